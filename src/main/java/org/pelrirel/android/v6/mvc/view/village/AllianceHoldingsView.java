/*
 * Collects a village's alliance castles and rally points into one array and fills row views for
 * those holdings. update() rebuilds the array from the holdings model of the owning HoldingsView
 * and also hands the raw castle and rally point arrays to PelriRelV6App. getItems() returns the
 * array, and prepareItem() binds one item's name, army, distance and two buttons to a row view.
 * The visit button sends its clicks to this class's onClick, which reads the holding id stored as
 * the button's tag. The donate button gets its own listener, which checks the current village type
 * and the item's fortress flag before asking HoldingsView to open the donation screen.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceHoldingsView implements View.OnClickListener {

	/**
	 * Starts as an empty array, so getItems never returns null before update runs. It keeps its
	 * old contents when the model has no alliance entry.
	 */
	private IAllianceHolding[] allianceHoldings = new IAllianceHolding[0];

	private HoldingsView holdingsView;

    /**
     * Copied from the model only when an alliance entry exists, and read by isInAllianceHoldding;
     * it stays 0 until then.
     */
    private int villageType;

	/**
	 * Castles come first and rally points follow. For example, 2 castles and 3 rally points give a
	 * five-element array with castles at indexes 0–1 and rally points at 2–4. A null array counts
	 * as length zero.
	 */
	private void initAllianceHoldings() {
		VillageEntity.Holdings.Alliance alliance = holdingsView.getModel().getHoldings().getAlliance();
		if (alliance != null) {
            villageType = holdingsView.getModel().getVillageType();
			VillageEntity.Holdings.Alliance.CastlesItem[] castles = alliance.getCastles();
			// The raw arrays, which may be null, are stored before the null checks below.
			PelriRelV6App.setCastles(castles);
			VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = alliance
					.getRallyPoints();
			PelriRelV6App.setRallyPoints(rallyPoints);
			int castlesCount = 0;
			int rallyPointCount = 0;
			if (castles != null) {
				castlesCount = castles.length;
			}
			if (rallyPoints != null) {
				rallyPointCount = rallyPoints.length;
			}
			allianceHoldings = new IAllianceHolding[castlesCount
					+ rallyPointCount];
			if (castles != null) {
				System.arraycopy(castles, 0, allianceHoldings, 0, castlesCount);
			}
			if (rallyPoints != null) {
				System.arraycopy(rallyPoints, 0, allianceHoldings,
						castlesCount, rallyPointCount);
			}
		}
	}

	AllianceHoldingsView(HoldingsView holdingsView) {
		this.holdingsView = holdingsView;
	}

	protected void update() {
		initAllianceHoldings();
	}

	/**
	 * Rewrites every text, tag and listener on the row, so a reused row view shows only the
	 * current item.
	 */
	protected void prepareItem(View convertView, int pos,
			final IAllianceHolding item) {
		setName(item.getName(), convertView);
		setArmy(item.getArmy(), convertView);
		setDistance(item.getDistance(), convertView);
		setButtons(item.getId(), convertView, item);

	}

	private void setButtons(int id, View convertView,
			final IAllianceHolding item) {
		Button visit = (Button) convertView
				.findViewById(R.id.alliance_holding_visit_button);
		visit.setText(holdingsView.getRealString(R.string.visit));
		// The holding id travels as the tag, and onClick unboxes it with an Integer cast.
		visit.setTag(id);
		visit.setOnClickListener(this);
		Button donate = (Button) convertView
				.findViewById(R.id.alliance_holding_donate_button);
		donate.setText(holdingsView.getRealString(R.string.donate_army_tab_title));
		donate.setTag(id);
		// The anonymous listener captures this row's item, so a click acts on the holding bound
		// most recently to the row.
		donate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holdingsView.playButtonSound();
				// The checks run in order: the current village type first, then the fortress flag.
				// Only when both pass are the id and distance passed on.
				if(isInAllianceHoldding()){
                    holdingsView.showErrorMessage(R.string.alliance_holdings_cant_donate_army);
                } else if (!item.getHasFortress()) {
                    holdingsView.showErrorMessage(R.string.alliance_holdings_donate_no_fortress);
                } else {
                    int id = item.getId();
                    int distance = item.getDistance();
                    holdingsView.goToDonate(id, distance);
                }
			}
		});
	}

	private void setDistance(int distance, View convertView) {
		TextView distanceTextView = (TextView) convertView
				.findViewById(R.id.alliance_holding_distance_lbl);
		distanceTextView.setText(holdingsView.getRealString(R.string.distance));
		distanceTextView = (TextView) convertView
				.findViewById(R.id.alliance_holding_distance_txt_view);
		distanceTextView.setText(NumberUtils.formatNumberWithSpaces(distance));

	}

	private void setArmy(int army, View convertView) {
		TextView armyTextView = (TextView) convertView
				.findViewById(R.id.alliance_holding_army_lbl);
		armyTextView.setText(holdingsView.getRealString(R.string.army));
		armyTextView = (TextView) convertView
				.findViewById(R.id.alliance_holding_army_txt_view);
		armyTextView.setText(NumberUtils.formatNumberWithSpaces(army));

	}

	private void setName(String name, View convertView) {
		TextView nameTextView = (TextView) convertView
				.findViewById(R.id.alliance_holding_name_txt_view);
		nameTextView.setText(name);
	}

	protected IAllianceHolding[] getItems() {
		return allianceHoldings;
	}

	@Override
	public void onClick(View v) {
		holdingsView.playButtonSound();
		// Only clicks from the visit button act; any other view only plays the sound.
		if (v.getId() == R.id.alliance_holding_visit_button) {
			holdingsView.goToHolding((Integer) v.getTag(), 2, true);
		}
	}

    // village types from which army cannot be donated
    private boolean isInAllianceHoldding() {
        // Any village type other than these four constants lets a donation go on to the fortress
        // check.
        return VillageView.VILLAGE_ALLIANCE_CASTLE == villageType
                || VillageView.VILLAGE_ALLIANCE_CASTLE_WITH_FORTIFICATIONS == villageType
                || VillageView.VILLAGE_ALLIANCE_RALLY_POINT == villageType
                || VillageView.VILLAGE_ALLIANCE_RALLY_POINT_WITH_FORTIFICATIONS == villageType;
    }

}

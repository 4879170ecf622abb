/*
 * Shows the alliance-influence state of nine castles laid out as a compass grid and lets the
 * player pick one and jump to it on the global map. initUI binds the nine buttons, tags each with
 * its castle id and creates the countdown timer. updateUI writes each castle's owner, influence
 * share and color onto the button whose tag matches the castle id, and shows the remaining time as
 * whole days plus a running countdown. onClick stores the picked castle's coordinates in point,
 * which the view-on-map button later passes to the controller.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.InfluenceCastlesController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class InfluenceCastlesView extends
		AbstractView<InfluenceCastlesEntity, InfluenceCastlesController>
		implements View.OnClickListener, BroadcastTimer.OnBroadcastSubscriberFinished {

	/**
	 * Indexed by the slot constants below, not by layout order; every lookup goes through these
	 * nine indices.
	 */
	private Button[] buttons = new Button[9];
	private RelativeLayout rl;
	private Button bViewOnMap;
	private TextView tvTime;
	private TextView tvName;
	private TextView tvLordsOfTheRealm;
	/**
	 * Shared countdown; the castle countdown always uses subscriber key 1, and the timer is
	 * cleared when leaving through the map button or back.
	 */
	private BroadcastTimer timer;
	/**
	 * Coordinates of the last picked castle; stays at (0,0) until a castle button is clicked.
	 */
	private Point point;
	private TextView daysLeft;
	private int days;

	/**
	 * Slot indices into buttons; the values only need to be distinct and within 0..8.
	 */
	private static final int NORTH = 0;
	private static final int NORTH_WEST = 1;
	private static final int NORTH_EAST = 2;
	private static final int WEST = 3;
	private static final int CENTER = 4;
	private static final int EAST = 5;
	private static final int SOUTH_EAST = 6;
	private static final int SOUTH_WEST = 7;
	private static final int SOUTH = 8;

	/**
	 * Splits the remaining time into whole days plus a remainder under one day.
	 */
	private static final int DAY_IN_SECONDS = 86400;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.castles_alliance_castles);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_alliance_castles;
	}

	@Override
	protected void initUI(View view) {
		// Footer block holding the name and the map button; onClick makes it visible on the first
		// tap.
		rl = (RelativeLayout) view.findViewById(R.id.footers);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new IOButton(getActivity());
		}

		// Each button's tag holds the id of the castle it shows
		buttons[NORTH] = (Button) view.findViewById(R.id.north);
		String northernCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.NORTHERN_CASTLE);
		buttons[NORTH].setTag(northernCastle);

		buttons[NORTH_WEST] = (Button) view.findViewById(R.id.north_west);
		String northWesternCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.NORTH_WESTERN_CASTLE);
		buttons[NORTH_WEST].setTag(northWesternCastle);

		buttons[NORTH_EAST] = (Button) view.findViewById(R.id.north_east);
		String northEasternCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.NORTH_EASTERN_CASTLE);
		buttons[NORTH_EAST].setTag(northEasternCastle);

		buttons[WEST] = (Button) view.findViewById(R.id.west);
		String westernCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.WESTERN_CASTLE);
		buttons[WEST].setTag(westernCastle);

		buttons[CENTER] = (Button) view.findViewById(R.id.center);
		String centralCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.CENTRAL_CASTLE);
		buttons[CENTER].setTag(centralCastle);

		buttons[EAST] = (Button) view.findViewById(R.id.east);
		String easternCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.EASTERN_CASTLE);
		buttons[EAST].setTag(easternCastle);

		buttons[SOUTH] = (Button) view.findViewById(R.id.south);
		String southernCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.SOUTHERN_CASTLE);
		buttons[SOUTH].setTag(southernCastle);

		buttons[SOUTH_EAST] = (Button) view.findViewById(R.id.south_east);
		String southEasternCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.SOUTH_EASTERN_CASTLE);
		buttons[SOUTH_EAST].setTag(southEasternCastle);

		buttons[SOUTH_WEST] = (Button) view.findViewById(R.id.south_west);
		String southWesternCastle = CustomLocaleUtil.formatWithLocale("%s",
				CastleCoordinates.SOUTH_WESTERN_CASTLE);
		buttons[SOUTH_WEST].setTag(southWesternCastle);

		// Every slot now holds a layout button, so all nine share this view as their click
		// handler.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(this);
		}

		// Every castle starts in the neutral look; updateUI later overrides the text color of
		// castles the model reports.
		int defaultTextColor = getResources().getColor(
				R.color.TextColorInDefaultBackground);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i]
					.setBackgroundResource(R.drawable.view_map_neutral_castle_buttons_selector);
			buttons[i].setTextColor(defaultTextColor);
		}

		bViewOnMap = (Button) view.findViewById(R.id.viewInMap);
		bViewOnMap.setOnClickListener(this);

		tvTime = (TextView) view.findViewById(R.id.time);

		tvName = (TextView) view.findViewById(R.id.name);

		tvLordsOfTheRealm = (TextView) view.findViewById(R.id.tvLords);

		daysLeft = (TextView) view.findViewById(R.id.days_left);

		point = new Point();
		timer = new BroadcastTimer(this);
	}

	@Override
	public void onTimerFinished(int key) {
	}

	@Override
	protected void updateUI() {

		// Only castles in the model's array are restyled; any slot not in it keeps the neutral
		// look from initUI.
		InfluenceCastlesEntity.CastlesItem[] castles = model.getCastles();
		if (castles != null) {
			for (int i = 0; i < castles.length; i++) {
				InfluenceCastlesEntity.CastlesItem currentCastle = castles[i];
				String owner = currentCastle.getAllianceName();
				double influence = currentCastle.getInfluence();
				double totalInfluence = currentCastle
						.getTotalAllianceInfluence();
				// For example, owner "Alpha" with influence 12.5 and total 40 gives
				// "Alpha\n12.50/40.00%", where %% produces the literal percent sign.
				String castleText = CustomLocaleUtil.formatWithLocale(
						"%s\n%.2f/%.2f%%", owner, influence, totalInfluence);
				int targetCastle = getCastle(currentCastle);
				buttons[targetCastle].setText(castleText);
				// The model color comes without a leading '#', so "FF8800" becomes "#FF8800";
				// Color.parseColor throws IllegalArgumentException on text it cannot read.
				buttons[targetCastle].setTextColor(Color
						.parseColor(String.format("#%s",
								currentCastle.getColor())));
			}
		}
		// When the feature is inactive, the label and tvTime keep whatever visibility the layout
		// gives them.
		if (model.getIsLordsOfTheRealmActivated()) {
			tvLordsOfTheRealm.setVisibility(View.VISIBLE);
			tvTime.setVisibility(View.VISIBLE);

			int timeLeft = model.getLordOfTheRealmTimeLeft();
			// Strictly greater, so exactly 86400 seconds takes the else branch as a full-day
			// countdown with no day count. Example 200000 s: days = 200000 / 86400 = 2 by integer
			// division, the plural label is used, and 200000 - 172800 = 27200 s goes to the timer.
			if (timeLeft > DAY_IN_SECONDS) {
				days = (int) Math.floor(timeLeft / DAY_IN_SECONDS);

				String s = "";
				if (days > 1) {
					s = getRealString(R.string.alliance_casle_days);
				} else {
					s = getRealString(R.string.alliance_casle_day);
				}
				daysLeft.setText(String.format("%d %s", days, s));
				daysLeft.setVisibility(View.VISIBLE);
				timeLeft -= days * DAY_IN_SECONDS;
				// The remainder here is always below 86400, so the millisecond value built in
				// asignTimer stays under 86,400,000 and fits in an int.
				asignTimer(timeLeft);

			} else {
				asignTimer(timeLeft);
				daysLeft.setVisibility(View.GONE);
			}

		}

		checkViewOnMapVisibillity();

	}

	/**
	 * Disables the map button, rather than hiding it, when the view was opened with the
	 * "from_end_realm_view" param.
	 */
	private void checkViewOnMapVisibillity() {
		if (params != null
				&& params.containsKey("from_end_realm_view")) {
			bViewOnMap.setEnabled(false);
		} else {
			bViewOnMap.setEnabled(true);
		}
	}

	/**
	 * Converts seconds to milliseconds and replaces the key-1 subscriber, so each updateUI
	 * restarts the tvTime countdown from the fresh value.
	 */
	private void asignTimer(int timeLeft) {
		int time = timeLeft * 1000;
		timer.removeSubscriber(1);
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(time,
				1, tvTime);
		timer.subscribe(subscriber);
	}

	/**
	 * Linear search by tag; the loop stops only on a match, so each id from the model must equal
	 * one of the nine tags set in initUI.
	 */
	private int getCastle(InfluenceCastlesEntity.CastlesItem currentCastle) {
		String castleId = currentCastle.getId();

		int i = 0;
		while (!(castleId.equals(buttons[i].getTag()))) {
			i++;
		}
		return i;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		rl.setVisibility(View.VISIBLE);
		deselectAll();
		switch (v.getId()) {
		case R.id.center:
			point = getBTag(CENTER);

			buttons[CENTER].setSelected(true);
			tvName.setText(R.string.castles_central_castle);
			break;
		case R.id.north:
			point = getBTag(NORTH);

			buttons[NORTH].setSelected(true);
			tvName.setText(R.string.castles_northern_castle);
			break;
		case R.id.south_east:
			point = getBTag(SOUTH_EAST);

			buttons[SOUTH_EAST].setSelected(true);
			tvName.setText(R.string.castles_south_eastern_castle);
			break;
		case R.id.north_east:
			point = getBTag(NORTH_EAST);

			buttons[NORTH_EAST].setSelected(true);
			tvName.setText(R.string.castles_north_eastern_castle);
			break;
		case R.id.west:
			point = getBTag(WEST);

			buttons[WEST].setSelected(true);
			tvName.setText(R.string.castles_western_castle);
			break;
		case R.id.east:
			point = getBTag(EAST);

			buttons[EAST].setSelected(true);
			tvName.setText(R.string.castles_eastern_castle);
			break;
		case R.id.north_west:
			point = getBTag(NORTH_WEST);

			buttons[NORTH_WEST].setSelected(true);
			tvName.setText(R.string.castles_north_western_castle);
			break;
		case R.id.south_west:
			point = getBTag(SOUTH_WEST);

			buttons[SOUTH_WEST].setSelected(true);
			tvName.setText(R.string.castles_south_western_castle);
			break;
		case R.id.south:
			point = getBTag(SOUTH);

			buttons[SOUTH].setSelected(true);
			tvName.setText(R.string.castles_southern_castle);
			break;

		// Uses the point from the last castle tap; the timer is cleared first because the view is
		// being left.
		case R.id.viewInMap:
			timer.clear();
			controller.openGlobalMapOnPosition(point.x, point.y);
			break;

		default:
			break;
		}
	}

	private void deselectAll() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(false);
		}
	}

	/**
	 * Turns the slot's tag back into map coordinates through CastleCoordinates.
	 */
	private Point getBTag(int slot) {
		String id = (String) buttons[slot].getTag();
		return CastleCoordinates.getCastleCoordinates(id);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cleared after the base back handling so no countdown keeps running for this view.
		timer.clear();
	}
}

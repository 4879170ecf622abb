/*
 * Shows an alliance castle or an unowned fortress in a dialog. initView stores the coordinates and
 * holding id from the arguments and displays them with the distance, the owner or fortress level,
 * and the garrisoned units when present; it then calls the base initView. getButtons picks the
 * action set by who owns the castle. onClick routes each button id to a controller call that uses
 * the stored fields, then closes the dialog. The private helpers pack the extras for the attack
 * and donate flows.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.UnitsGridAdapterFortress;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class AllianceCastleDialog extends
		EntityDialog<AllianceCastleEntity, AllianceCastleController> {

	private int x;
	private int y;
	private String id;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title is left empty here and is replaced by the model's name at the start of
		// initView.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_neutral_castle);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		setDialogTitle(model.getName());

		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");

		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));

		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));

		TextView alliance = (TextView) dialogView.findViewById(R.id.allinces);
		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.alliances_castles);
		// A null owner marks an unowned fortress. That row then shows the fortress label and level
		// in normal type, while an owned castle shows the alliance label and owner name in bold.
		String owner = model.getOwner();
		if (owner == null) {
			alliance.setText(R.string.alliance_possesions_fortress);
			alliance.setTypeface(null, Typeface.NORMAL);
			int level = model.getFortressLevel();
			allianceName.setText(String.valueOf(level));
			allianceName.setTypeface(null, Typeface.NORMAL);
		} else {
			alliance.setText(R.string.alliance);
			alliance.setTypeface(null, Typeface.BOLD);
			allianceName.setText(owner);
			allianceName.setTypeface(null, Typeface.BOLD);
		}

		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));

		AllianceCastleEntity.UnitsItem[] units = model.getUnits();
		// The army section is made visible only when the model carries a units array. The array is
		// copied into an ArrayList for the grid adapter, and an empty array still shows the
		// section with an empty grid.
		if (units != null) {
			ScrollView army = (ScrollView) dialogView.findViewById(R.id.army);
			army.setVisibility(View.VISIBLE);
			ExpandableHeightGridView gView = (ExpandableHeightGridView) dialogView
					.findViewById(R.id.gridView);
			ArrayList<AllianceCastleEntity.UnitsItem> holdings = new ArrayList<AllianceCastleEntity.UnitsItem>();
			for (int i = 0; i < units.length; i++) {
				holdings.add(units[i]);
			}
			UnitsGridAdapterFortress adapter = new UnitsGridAdapterFortress(
					getActivity(), R.layout.holder_units_grid_view, holdings);
			gView.setAdapter(adapter);
		}

		super.initView(dialogView);
	}

	@Override
	protected List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(2);
		// Three cases give different buttons. The player's own castle gets donate (if allowed) and
		// go there. An unowned fortress gets attack and bookmark, each only if allowed. Another
		// alliance's castle gets attack and spy if allowed, always view alliance, then bookmark if
		// allowed. For example, another alliance's castle with every flag true yields four buttons
		// in the order attack, spy, view alliance, bookmark. The initial capacity of two is only a
		// sizing hint.
		if (model.getIsOwn()) {
			if (model.getCanDonate()) {
				Button donateArmy = new IOButton(getActivity());
				donateArmy.setText(R.string.alliance_possesions_donate_army);
				donateArmy.setId(ViewConstants.DONATE_BUTT_ID);
				donateArmy.setOnClickListener(this);
				buttonsList.add(donateArmy);
			}
			Button goThere = new IOButton(getActivity());
			goThere.setText(R.string.go_there);
			goThere.setId(ViewConstants.GO_THERE_BUTT_ID);
			goThere.setOnClickListener(this);
			buttonsList.add(goThere);
		} else if (model.getOwner() == null) {
			if (model.getCanAttack()) {
				Button bAttack = new IOButton(getActivity());
				bAttack.setText(R.string.alliance_possesions_attack);
				bAttack.setId(ViewConstants.ATTACK_BUTT_ID);
				bAttack.setOnClickListener(this);
				buttonsList.add(bAttack);
			}
			if (model.getCanAddBookmark()) {
				Button bBookmark = new IOButton(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
		} else {
			if (model.getCanAttack()) {
				Button bAttack = new IOButton(getActivity());
				bAttack.setText(R.string.alliance_possesions_attack);
				bAttack.setId(ViewConstants.ATTACK_BUTT_ID);
				bAttack.setOnClickListener(this);
				buttonsList.add(bAttack);
			}
			if (model.getCanSpy()) {
				Button spy = new IOButton(getActivity());
				spy.setText(R.string.alliance_possesions_spy);
				spy.setId(ViewConstants.SPY_BUTT_ID);
				spy.setOnClickListener(this);
				buttonsList.add(spy);
			}

			Button viewAlliance = new IOButton(getActivity());
			viewAlliance.setText(R.string.alliance_possesions_view_alliance);
			viewAlliance.setId(ViewConstants.VIEW_ALLIANCE_BUTT_ID);
			viewAlliance.setOnClickListener(this);
			buttonsList.add(viewAlliance);
			if (model.getCanAddBookmark()) {
				Button bBookmark = new IOButton(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case ViewConstants.ATTACK_BUTT_ID:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		case ViewConstants.BOOKMARK_BUTT_ID:
			controller.addBookmark(id, x, y);
			dismiss();
			break;
		case ViewConstants.DONATE_BUTT_ID:
			controller.openDonate(id, getDonateParams());
			dismiss();
			break;
		case ViewConstants.GO_THERE_BUTT_ID:
			controller.visitHolding(id, 2);
			dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			// The spy call takes an int id, so the stored string id is converted first; the
			// coordinates come from the arguments read in initView.
			int holdingId = NameUtils.holdingIdToInt(id);
			controller.openSpyCastle(holdingId, x, y);
			dismiss();
			break;
		case ViewConstants.VIEW_ALLIANCE_BUTT_ID:
			// The alliance id is taken from the model rather than from the dialog arguments.
			int allianceId = model.getAllianceId();
			controller.openOtherAlliance(allianceId);
			dismiss();
			break;
		default:
			break;
		}

	}

	private Bundle getAttackParams() {
		Bundle args = new Bundle();
		args.putInt("attack_holding_type", GlobalMapView.ALLIANCE_CASTLE);
		args.putString("attack_target_id", id);
		args.putBoolean("attack_from_global_map", true);
		return args;
	}

	/**
	 * Packs the model's distance and the holding id for the donate flow opened through openDonate.
	 */
	private Bundle getDonateParams() {
		Bundle args = new Bundle();
		int distance = model.getDistance();
		args.putInt("distance", distance);
		args.putString("holdingId", id);
		return args;
	}

}

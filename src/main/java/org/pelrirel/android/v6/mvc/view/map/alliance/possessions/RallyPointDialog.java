/*
 * Popup for a rally point on the global map, showing its name, coordinates, distance and owning
 * alliance, with actions that depend on whether the rally point is the player's own. Arguments
 * supply x, y and the holding id, and the model supplies the rest. Each action button calls one
 * controller method and then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class RallyPointDialog extends
		EntityDialog<RallyPointEntity, RallyPointController> {
	private int x, y;
	private String id;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// Empty placeholder title; initView replaces it with the model's name.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_rally_point_dialog);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		// Kept as a String for bookmark, visit, donate and attack; only the spy action converts it
		// to an int.
		id = arguments.getString("holdingId");

		setDialogTitle(model.getName());

		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));
		TextView tvDistance = (TextView) dialogView.findViewById(R.id.tvDistance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));
		TextView allianceName = (TextView) dialogView.findViewById(R.id.tvAlliance);
		String owner = model.getAllianceName();

		allianceName.setText(owner);

		// Base initView runs after this dialog's own fields are filled.
		super.initView(dialogView);
	}

	@Override
	protected List<Button> getButtons() {
		// 2 is only the initial capacity; a foreign rally point can yield up to four buttons.
		ArrayList<Button> buttonsList = new ArrayList<Button>(2);
		// Own rally points get donate when allowed plus go-there; any other rally point gets
		// attack and spy when allowed, view-alliance always, and bookmark when allowed.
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
		// Base handling runs first for every tap, then this dialog's own ids.
		super.onClick(v);
		switch (v.getId()) {
		case ViewConstants.VIEW_ALLIANCE_BUTT_ID:
			int allianceId = model.getAllianceId();
			controller.openOtherAlliance(allianceId);
			dismiss();
			break;
		case ViewConstants.BOOKMARK_BUTT_ID:
			controller.addBookmark(id, x, y);
			dismiss();
			break;
		case ViewConstants.ATTACK_BUTT_ID:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			int holdingId = NameUtils.holdingIdToInt(id);
			controller.loadSendSpy(holdingId, x, y);
			dismiss();
			break;
		case ViewConstants.GO_THERE_BUTT_ID:
			// Passes the holding id with a fixed second argument of 2.
			controller.visitHolding(id,
					2);
			dismiss();
			break;
		case ViewConstants.DONATE_BUTT_ID:
			controller.openDonate(id, getDonateParams());
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The donate request carries the model's distance along with the holding id.
	 */
	private Bundle getDonateParams() {
		Bundle bundle = new Bundle();
		int distance = model.getDistance();
		bundle.putInt("distance", distance);
		bundle.putString("holdingId", String.valueOf(id));
		return bundle;
	}

	/**
	 * Marks the target as a rally point opened from the global map; no attack_type key is set in
	 * this bundle.
	 */
	private Bundle getAttackParams() {
		Bundle bundle = new Bundle();
		bundle.putInt("attack_holding_type",
				GlobalMapView.RALLY_POINT);
		bundle.putString("attack_target_id", id);
		bundle.putBoolean("attack_from_global_map", true);
		return bundle;
	}
}

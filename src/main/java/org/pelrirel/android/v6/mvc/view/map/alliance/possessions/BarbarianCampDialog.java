/*
 * Shows a barbarian camp in a dialog. initView stores the coordinates, the camp's sub id and its
 * holding id from the arguments. It then fills in the coordinates, distance, type, level, army
 * size, the optional camp type name, and a title built from the camp id. getButtons lays out
 * attack and spy, enabled only by the model's available actions, plus an optional bookmark.
 * onClick sends each press to the controller. The two ids are kept apart: bookmarking uses the
 * holding id, while attack and spy target the sub id.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.BarberianCampController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackConstants;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class BarbarianCampDialog extends
		EntityDialog<BarbarianCampEntity, BarberianCampController> {

	private int xCords;
	private int yCords;
	private String subId;
	private String holdingId;
	private static final String JOLLY_CAMP_TYPE_NAME = "Jolly Camp";

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.barbaric_camp);
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_barbaric_camp_dialog);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		Bundle arguments = getArguments();
		xCords = arguments.getInt("x");
		yCords = arguments.getInt("y");
		subId = arguments.getString("subId");
		holdingId = arguments.getString("holdingId");

		TextView tvX = (TextView) dialogView.findViewById(R.id.barbaric_x_cords);
		tvX.setText(String.valueOf(xCords));

		TextView tvY = (TextView) dialogView.findViewById(R.id.barbaric_y_cords);
		tvY.setText(String.valueOf(yCords));

		TextView tvDistance = (TextView) dialogView.findViewById(R.id.barbaric_camp_distance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));

		TextView tvType = (TextView) dialogView.findViewById(R.id.barbaric_camp_type);
		// The type arrives as a string and is parsed as an int to look up both its label and its
		// colour. A non-numeric value makes Integer.parseInt throw NumberFormatException, and a
		// null type leaves the view as laid out.
		if (model.getType() != null) {
			int type = Integer.parseInt(model.getType());
			String typeString = UIUtils.getNomadCampType(type, getActivity());
			int color = UIUtils.getNomadCampColor(type, getActivity());
			tvType.setTextColor(color);
			tvType.setText(typeString);
		}

		TextView view = (TextView) dialogView.findViewById(R.id.barbaric_camp_relation);

		TextView levelText = (TextView) dialogView.findViewById(R.id.barbaric_camp_level);
		String level = model.getLevel();
		levelText.setText(level);

		TextView tvArmyCount = (TextView) dialogView.findViewById(R.id.barbaric_camp_army);
		int armyCount = model.getTotalArmyCount();
		// The army total is formatted by NumberUtils with space separators rather than shown as a
		// raw number.
		String armyCountString = NumberUtils.formatNumberWithSpaces(Integer.valueOf(armyCount));
		tvArmyCount.setText(armyCountString);

		String nomadCampTypeName = model.getNomadCampTypeName();
		// The camp type name row is made visible only when the model supplies a name; otherwise
		// its visibility stays as the layout sets it.
		if (nomadCampTypeName != null) {
			RelativeLayout jollyCampOuterLayout = (RelativeLayout) dialogView.findViewById(R.id.jolly_camp_outer_layout);
			TextView jollyCampLabel = (TextView) dialogView.findViewById(R.id.jolly_camp_str);
			jollyCampLabel.setText(nomadCampTypeName);
			jollyCampOuterLayout.setVisibility(View.VISIBLE);
		}
		
		// The title is the localized camp-name format string filled with the model's camp id
		// through CustomLocaleUtil.
		String title = CustomLocaleUtil.formatWithLocale(getRealString(R.string.barbaric_camp_name),model.getNomadCampId());
		setDialogTitle(title);
	}

	@Override
	protected List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(5);
		// Attack and spy are always present, in that order, and start disabled. With a null
		// actions object the dialog shows just these two inactive buttons, and a bookmark button
		// is appended only when allowed.
		Button bAttack = new IOButton(getActivity());
		bAttack.setEnabled(false);
		bAttack.setText(R.string.alliance_possesions_attack);
		bAttack.setId(ViewConstants.ATTACK_BUTT_ID);
		bAttack.setOnClickListener(this);
		buttonsList.add(bAttack);

		Button spy = new IOButton(getActivity());
		spy.setEnabled(false);
		spy.setText(R.string.alliance_possesions_spy);
		spy.setId(ViewConstants.SPY_BUTT_ID);
		spy.setOnClickListener(this);
		buttonsList.add(spy);

		BarbarianCampEntity.AvailableActions availableActions = model.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.getCanAddBookmark()) {
				Button bBookmark = new IOButton(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
			if (availableActions.getCanAttack()) {
				bAttack.setEnabled(true);
			}
			if (availableActions.getCanSpy()) {
				spy.setEnabled(true);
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
			controller.addBookmark(holdingId, xCords, yCords);
			dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			// The spy call takes an int, so the sub id string is converted first.
			int iHoldingId = NameUtils.holdingIdToInt(subId);
			controller.loadSpyBarbaricCamp(iHoldingId, xCords, yCords);
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts from the vassal extras and then replaces attack_type. putInt on an existing Bundle
	 * key overwrites it, so the vassal type set in getTurnToVassalParams never reaches the
	 * controller on this path.
	 */
	private Bundle getAttackParams() {
		Bundle args = getTurnToVassalParams();
		args.putBoolean("attack_from_global_map_on_barbaric_camp", true);
		args.putInt("attack_type", AttackConstants.ATTACK_TYPE_ATTACK_BARBARIC_CAMP);
		return args;
	}

	private Bundle getTurnToVassalParams() {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", subId);
		bundle.putInt("attack_holding_type", GlobalMapView.BARBARIAN_CAMP);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_type", AttackConstants.ATTACK_TYPE_VASSAL);
		return bundle;
	}

}

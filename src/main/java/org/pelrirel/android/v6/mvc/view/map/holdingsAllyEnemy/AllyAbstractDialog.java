/*
 * Shows a popup for another player's holding on the map and routes its buttons to the controller.
 * initView fills the title, coordinates, distance, alliance, points and special resource from the
 * model and the launch arguments. getButtons builds a fixed order of buttons, with empty protected
 * hooks that subclasses override to add action buttons based on the model's available actions.
 * onClick maps each button id to one controller call and then dismisses, using the holding id,
 * coordinates and type read in initView.
 */
package org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class AllyAbstractDialog extends
		EntityDialog<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> {

	/**
	 * Coordinates, holding id and holding type come from the dialog arguments, not the model, and
	 * are only set when initView takes its non-success branch; onClick relies on them.
	 */
	private int x;
	private int y;
	private String holdingId;
	private int holdingType;

	/**
	 * Filled in getButtons before any hook runs, so subclass hooks can read it; if the model has
	 * no actions it keeps its old value, null at first, and the hooks then add nothing.
	 */
	protected AllyEnemyHoldingsEntity.AvailableActions actions;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title starts empty because setTitle replaces it once the model is available.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_ally_enemy_holding);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		// A successful model closes the dialog at once and skips all field filling, so x, y,
		// holdingId and holdingType stay at their defaults.
		if (model.getSuccess()) {
			dismiss();
		} else {
			Bundle arguments = getArguments();
			x = arguments.getInt("x");
			y = arguments.getInt("y");
			holdingId = arguments.getString("holdingId");
			holdingType = arguments.getInt("holdingType");
			setTitle();
			setCoordinatesAndDistance(dialogView);
			setAllianceName(dialogView);
			setPoints(dialogView);
			setSpecialResource(dialogView);
		}
	}

	private void setSpecialResource(View dialogView) {
		TextView specialResourceName = (TextView) dialogView
				.findViewById(R.id.dialog_special_resource_name);
		TextView specialResourceDescription = (TextView) dialogView
				.findViewById(R.id.dialog_special_resource_bonus);

		if (model.getSpecialResource() != null) {
			AllyEnemyHoldingsEntity.SpecialResource sr = model.getSpecialResource();

			String name = sr.getName();
			specialResourceName.setText(name);

			String description = sr.getDescription();
			specialResourceDescription.setText(description);

			specialResourceName.setVisibility(View.VISIBLE);
			specialResourceDescription.setVisibility(View.VISIBLE);

		} else {
			specialResourceName.setVisibility(View.GONE);
			specialResourceDescription.setVisibility(View.GONE);
		}

	}

	private void setPoints(View dialogView) {
		int points = model.getPoints();
		String pointsFormmated = NumberUtils.formatNumberWithSpaces(points);
		TextView pointsTxtV = (TextView) dialogView
				.findViewById(R.id.points_txt);
		pointsTxtV.setText(pointsFormmated);

	}

	private void setCoordinatesAndDistance(View dialogView) {
		TextView tvX = (TextView) dialogView.findViewById(R.id.x);

		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);

		tvY.setText(String.valueOf(y));
		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));
	}

	private void setAllianceName(View dialogView) {
		String allainceNameStr = model.getAllianceName();
		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.tvAlliance);
		// A null or empty name falls back to the localized missing-alliance text, matching
		// checkForAlliance, which offers the view-alliance button only in the opposite case.
		if (allainceNameStr != null && allainceNameStr.length() != 0) {
			allianceName.setText(allainceNameStr);
		} else {
			allianceName
					.setText(getRealString(R.string.map_missing_alliance_name));
		}
	}

	private void setTitle() {
		String userName = model.getUserName();
		String holdingName = model.getHoldingName();
		// Joins the two strings with one space, so user name U and holding name H give the title
		// "U H".
		String dialogTitle = String.format("%s %s", userName, holdingName);
		setDialogTitle(dialogTitle);

	}

	@Override
	protected List<Button> getButtons() {

		if (model.getAvailableActions() != null) {
			actions = model.getAvailableActions();
		}

		// Buttons appear in this order: profile, alliance if any, the attack and spy hooks,
		// message, then the bookmark, invite and diplomacy hooks.
		List<Button> buttonList = new ArrayList<Button>();

		Button viewProfileButton = new IOButton(getActivity());
		viewProfileButton.setOnClickListener(this);
		viewProfileButton.setId(ViewConstants.VIEW_PROFILE_BUTT_ID);
		String viewProfileString = getRealString(R.string.dialog_view_profile);
		viewProfileButton.setText(viewProfileString);
		buttonList.add(viewProfileButton);

		checkForAlliance(buttonList);
		checkForAttack(buttonList);

		checkForSpy(buttonList);

		Button sendMessage = new IOButton(getActivity());
		sendMessage.setOnClickListener(this);
		sendMessage.setId(ViewConstants.SEND_MESSAGE_BUTT_ID);
		String sendMessageString = getRealString(R.string.dialog_send_message);
		sendMessage.setText(sendMessageString);
		buttonList.add(sendMessage);

		checkForBookmark(buttonList);

		checkForInvite(buttonList);

		checkForDiplomacy(buttonList);

		return buttonList;
	}

	private void checkForAlliance(List<Button> buttonList) {
		// Same rule as setAllianceName: the button is added only for a non-null, non-empty
		// alliance name.
		if (!(model.getAllianceName() == null)
				&& !model.getAllianceName().equals("")) {
			Button viewAlliance = new IOButton(getActivity());
			viewAlliance.setOnClickListener(this);
			viewAlliance.setId(ViewConstants.VIEW_ALLIANCE_BUTT_ID);
			String viewAllianceString = getRealString(R.string.dialog_view_alliance);
			viewAlliance.setText(viewAllianceString);
			buttonList.add(viewAlliance);
		}
	}

	/**
	 * Empty in this class; subclasses add their button to the list here, and the list order sets
	 * the on-screen order.
	 */
	protected void checkForBookmark(List<Button> buttonList) {

	}

	protected void checkForInvite(List<Button> buttonList) {

	}

	protected void checkForDiplomacy(List<Button> buttonList) {

	}

	protected void checkForSpy(List<Button> buttonList) {

	}

	protected void checkForAttack(List<Button> buttonList) {

	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click, before the id switch below.
		super.onClick(v);
		int viewId = v.getId();
		// Read for every click, even when the chosen case does not use them.
		int userId = model.getUserId();
		int allianceId = model.getAllianceId();
		switch (viewId) {
		case ViewConstants.BOOKMARK_BUTT_ID:
			controller.addBookmark(holdingId, x, y);
			dismiss();
			break;
		case ViewConstants.ATTACK_BUTT_ID:
			controller.loadAttack(holdingId, holdingType);
			dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			// The spy flow needs the holding id as an int, so the string id is converted here
			// rather than passed as is.
			int iHoldingId = NameUtils.holdingIdToInt(holdingId);
			String playerName = model.getUserName();
			controller.loadSendSpies(userId, playerName, holdingType,
					iHoldingId, x, y);
			dismiss();
			break;
		case ViewConstants.VIEW_ALLIANCE_BUTT_ID:
			controller.openOtherAlliance(allianceId);
			dismiss();
			break;
		case ViewConstants.VIEW_PROFILE_BUTT_ID:
			String userName = model.getUserName();
			controller.openProfile(userName, userId);
			dismiss();
			break;
		case ViewConstants.SEND_MESSAGE_BUTT_ID:
			String playerNameStr = model.getUserName();
			controller.openSendMessage(userId, playerNameStr);
			dismiss();
			break;
		case ViewConstants.DIPLOMACY_BUTT_ID:
			controller.openDiplomacy(allianceId);
			dismiss();
			break;
		case ViewConstants.INVITE_BUTT_ID:
			controller
					.sendInvitation(holdingType, holdingId, x, y, model.getUserId());
			dismiss();
			break;
		// Ids not listed here, such as the base dialog's own buttons, leave the dialog open.
		default:
			break;
		}
	}
}

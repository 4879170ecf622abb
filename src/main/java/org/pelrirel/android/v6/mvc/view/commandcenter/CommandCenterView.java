/*
 * Builds the command center home screen for an army. getItems picks the menu entries from the
 * model's holding type, the user's alliance position and several model flags, and navigateTo turns
 * a click into the matching controller load or open call. Each updateUI refreshes a footer that
 * shows either a fortress repair panel or a retreat toggle. When the user has no rights in an
 * alliance holding, updateUI also sends them on to deployment. initUI must run before any footer
 * update, since it looks up the two footer layouts that updateFooter switches between.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class CommandCenterView extends
		HomeScreenView<CommandCenterEntity, CommandCenterController> {

	/**
	 * Bundle key set to true when updateUI forwards to deployment, so the deployment screen can
	 * tell it was opened this way and not from the menu.
	 */
	public static final String FROM_COMMAND_CENTER = "from_command_center";

	// Menu item IDs
	public static final int DEPLOYMENT_ID = 0;
	/**
	 * navigateTo matches on these ids, so each must stay distinct or a click reaches the wrong
	 * controller call.
	 */
	private static final int MOVE_ID = 1;
	private static final int AGGRESSORS_ID = 2;
	private static final int ATTACK_ID = 3;
	private static final int ESPIONAGE_ID = 4;
	private static final int GOVERNOR_HERE_ID = 5;
	private static final int GENERAL_IN_DEFENSE_HERE_ID = 6;
	private static final int CAMPAIGN_ID = 7;
	private static final int CAPITULATION_ID = 8;
	private static final int DISBAND_ID = 9;
	private static final int SIMULATOR_ID = 10;

	/**
	 * Alliance positions
	 */
	public static final int ALLIANCE_POSITION_LEADER = 0;
	public static final int ALLIANCE_POSITION_FIRST_OFFICER = 1;
	public static final int ALLIANCE_POSITION_FINANCIER = 2;
	public static final int ALLIANCE_POSITION_SCIENTIST = 3;
	public static final int ALLIANCE_POSITION_BUILDER = 4;
	public static final int ALLIANCE_POSITION_DIPLOMAT = 5;
	public static final int ALLIANCE_POSITION_COMMANDER = 6;
	public static final int ALLIANCE_POSITION_MEMBER = 7;
	/**
	 * getPosition is compared against these values; the rights checks in this class use only
	 * LEADER, FIRST_OFFICER and COMMANDER.
	 */
	public static final int ALLIANCE_POSITION_ASSIGNED_MEMBER = 8888;
	public static final int ALLIANCE_POSITION_GUEST = 100;
	public static final int ALLIANCE_POSITION_SELF = 9999;

	// Footer related
	private RelativeLayout retreatLayout;
	private RelativeLayout repairLayout;

	@Override
	protected HomeScreenListItem[] getItems() {
		// Entries appear in the order they are added here.
		List<HomeScreenListItem> items = new ArrayList<HomeScreenView.HomeScreenListItem>();

		boolean canMoveArmy = model.getCanMoveArmy();
		int armyHoldingType = model.getHoldingType();
		// holding types 21 and 22 are alliance holdings
		if (armyHoldingType == 21
				|| armyHoldingType == 22) {
			items.add(new HomeScreenListItem(R.string.deployment,
					R.drawable.img_home_deployment, DEPLOYMENT_ID));
			// In an alliance holding, move needs the model's move flag and the role of leader,
			// commander or first officer; a plain member (position 7) gets only deployment.
			if (canMoveArmy && (isAllianceLeader() || isCommanderOrOfficer()))
				items.add(new HomeScreenListItem(R.string.move,
						R.drawable.img_home_move, MOVE_ID));
			if (isAllianceLeader()) {
				items.add(new HomeScreenListItem(R.string.disband_army,
						R.drawable.img_home_disband, DISBAND_ID));
			}
			if (isAllianceLeader() || isCommanderOrOfficer()) {
				items.add(new HomeScreenListItem(R.string.attack,
						R.drawable.img_home_attack, ATTACK_ID));
				items.add(new HomeScreenListItem(R.string.espionage,
						R.drawable.img_home_espionage, ESPIONAGE_ID));
			}
		} else {
			items.add(new HomeScreenListItem(R.string.deployment,
					R.drawable.img_home_deployment, DEPLOYMENT_ID));
			if (canMoveArmy) {
				items.add(new HomeScreenListItem(R.string.move,
						R.drawable.img_home_move, MOVE_ID));
			}
			// Holding type 4 gets only espionage and governor, then capitulation.
			if (4 == armyHoldingType) {
				items.add(new HomeScreenListItem(R.string.espionage,
						R.drawable.img_home_espionage, ESPIONAGE_ID));
				items.add(new HomeScreenListItem(R.string.governor_here,
						R.drawable.img_home_governor_here, GOVERNOR_HERE_ID));
			}
			if (4 != armyHoldingType) {
				items.add(new HomeScreenListItem(R.string.aggressors,
						R.drawable.img_home_aggressors, AGGRESSORS_ID));
				items.add(new HomeScreenListItem(R.string.attack,
						R.drawable.img_home_attack, ATTACK_ID));
				items.add(new HomeScreenListItem(R.string.espionage,
						R.drawable.img_home_espionage, ESPIONAGE_ID));
				if (!isInTutorial)
					items.add(new HomeScreenListItem(R.string.simulator_title,
							R.drawable.img_home_simulator, SIMULATOR_ID));
				// Example: type 3 with a palace gets both governor and general in defense, while
				// type 5 with a palace gets general in defense only.
				if ((armyHoldingType == 2
						|| armyHoldingType == 1 || 3 == armyHoldingType)
						&& model.getHasPalace()) {
					items.add(new HomeScreenListItem(R.string.governor_here,
							R.drawable.img_home_governor_here, GOVERNOR_HERE_ID));
				}

				if (model.getHasPalace()) {
					items.add(new HomeScreenListItem(
							R.string.general_in_defense_here,
							R.drawable.img_home_general_in_defense_here,
							GENERAL_IN_DEFENSE_HERE_ID));
				}

				boolean isCampaignAvailable = model.getIsCampaignAvailable();
				if (!isInTutorial && isCampaignAvailable)
					items.add(new HomeScreenListItem(R.string.campaign,
							R.drawable.img_home_campain, CAMPAIGN_ID));
			}
			// Every non-alliance holding ends with capitulation.
			items.add(new HomeScreenListItem(R.string.capitulation,
					R.drawable.img_home_capitulation, CAPITULATION_ID));
		}

		// The list is copied into an array sized to match because the base class takes an array.
		HomeScreenListItem[] itemsArray = new HomeScreenListItem[items.size()];

		for (int i = 0; i < itemsArray.length; i++) {
			itemsArray[i] = items.get(i);
		}

		return itemsArray;
	}

	private boolean isCommanderOrOfficer() {
		int position = model.getPosition();
		return (position == ALLIANCE_POSITION_FIRST_OFFICER || position == ALLIANCE_POSITION_COMMANDER);
	}

	private boolean isInAllianceHolding() {
		return (model.getHoldingType() == 21 || model
				.getHoldingType() == 22);
	}

	private boolean isAllianceLeader() {
		return model.getPosition() == ALLIANCE_POSITION_LEADER;
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			HomeScreenListItem itemClicked) {
		// The base handling runs first, then the click is routed by item id.
		super.dispatchListItemClick(view, position, itemClicked);
		navigateTo(itemClicked);
	}

	private void navigateTo(HomeScreenListItem clickedItem) {
		switch (clickedItem.itemId) {
		case DEPLOYMENT_ID:
			// A null bundle marks a normal menu entry, unlike the flagged bundle that updateUI
			// passes.
			controller.loadDeployment(null);
			break;
		case CAPITULATION_ID:
			controller.loadCapitulation();
			break;
		case ESPIONAGE_ID:
			controller.loadEspionage();
			break;
		case GOVERNOR_HERE_ID:
			controller.loadGovernors();
			break;
		case DISBAND_ID:
			controller.loadDisband();
			break;
		case AGGRESSORS_ID:
			controller.loadAggressors();
			break;
		case SIMULATOR_ID:
			controller.loadSimulator();
			break;
		case ATTACK_ID:
			// Attack opens only when the model reports gold; otherwise the error dialog is shown
			// and no controller call is made.
			if (model.getHasGold())
				controller.loadAttack();
			else
				openErrorDialog();
			break;
		case MOVE_ID:
			controller.openMove();
			break;
		case CAMPAIGN_ID:
			controller.openCampaign();
			break;
		case GENERAL_IN_DEFENSE_HERE_ID:
			controller.loadGeneralsInDefense();
			break;
		default:
			break;
		}
	}

	private void openErrorDialog() {
		BaseDialog errorDialog = DialogFactory
				.createErrorDialog(R.string.command_center_attack_error_message);
		errorDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

					@Override
					public void onClose(DialogInterface dialog) {
						// No navigation follows on the error path, so closing the dialog turns the
						// root view and the list items back on.
						enableRoot();
						setItemsEnabled(true);
					}
				});
		errorDialog.show(getFragmentManager(), "CommandCenterAttackError");
	}

	@Override
	protected void initUI(View mainView) {
		super.initUI(mainView);
		// Kept in fields so that later updates can switch the footer without looking the views up
		// again.
		retreatLayout = (RelativeLayout) mainView
				.findViewById(R.id.command_center_army_retreat_layout);
		repairLayout = (RelativeLayout) mainView
				.findViewById(R.id.command_center_broken_fortress_layout);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		updateFooter();

		boolean hasRights = model.getHasRights();
		// The forward needs both conditions; a rightless user outside an alliance holding stays on
		// this screen.
		if (!hasRights && isInAllianceHolding()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(FROM_COMMAND_CENTER, true);
			controller.loadDeployment(bundle);
		}
	}

	private void updateFooter() {
		// A broken fortress takes precedence, so a broken fortress in holding type 5 shows the
		// repair panel, not the retreat toggle.
		if (model.getIsFortressBroken()) {
			showFooter();
			showBrokenFortressFooter();

		} else if (model.getHoldingType() == 5) {
			showFooter();
			showMilitaryPostFooter();
		} else {
			hideFooter();
		}
	}

	private void showMilitaryPostFooter() {
		retreatLayout.setVisibility(View.VISIBLE);
		repairLayout.setVisibility(View.GONE);
		CheckBox checkBox = (CheckBox) retreatLayout
				.findViewById(R.id.command_center_army_retreat_toggle_button);
		// The checked state is set while no listener is attached, so loading the model does not
		// send a retreat change.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(model.getIsArmyRetreatOn());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The controller receives 1 for checked and 0 for unchecked.
				int choice = isChecked ? 1 : 0;
				controller.retreatChange(choice);
			}
		});
	}

	private void showBrokenFortressFooter() {
		retreatLayout.setVisibility(View.GONE);
		repairLayout.setVisibility(View.VISIBLE);
		String brokenFortressMessage = getRealString(R.string.command_center_broken_castle_message);
		TextView tv = (TextView) repairLayout
				.findViewById(R.id.command_center_broken_castle_message_tv);
		tv.setText(brokenFortressMessage);

		TextView repairCost = (TextView) repairLayout
				.findViewById(R.id.command_center_repair_cost);
		// The stone amount is turned into a locale-formatted string before the spaces formatter is
		// applied.
		String cost = CustomLocaleUtil.formatWithLocale("%s",
				model.getNeededStone());
		cost = NumberUtils.formatNumberWithSpaces(cost);
		repairCost.setText(cost);

		Button repairButton = (Button) repairLayout
				.findViewById(R.id.command_center_repair_button);
		// The flag changes only the label; without it the button keeps the text from the layout.
		if (model.getMoveAndRepair()) {
			String repairText = getRealString(R.string.command_center_move_and_repair);
			repairButton.setText(repairText);
		}

		// disable buttons if there is no needed stone resource and set color
		// according to resources availability
		if (model.getIsNeededStoneAvailable()) {
			repairButton.setEnabled(true);
			repairCost.setTextColor(getResources().getColor(
					R.color.TextColorInDefaultBackground));
		} else {
			repairButton.setEnabled(false);
			repairCost.setTextColor(getResources().getColor(
					R.color.TextColorRed));
		}

		// The listener is set again on each footer update; a click plays the button sound and then
		// asks the controller to repair.
		repairButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				controller.repairFortress();
			}
		});
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.command_center);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.footer_command_center_home;
	}

	@Override
	public void onBackPressed() {
		// Back behaves the same as the title bar button.
		onTitleBarButtonClick();
	}

	@Override
	public void refresh(Bundle savedInstanceStateBundle) {
		super.refresh(savedInstanceStateBundle);
		// List items are re-enabled before the controller reloads the screen data.
		setItemsEnabled(true);
		controller.reloadCommandCenter();
	}
}

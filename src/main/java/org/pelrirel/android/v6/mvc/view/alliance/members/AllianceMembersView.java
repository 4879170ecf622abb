/*
 * Shows an alliance's members as a tab list and turns each member's server-supplied action codes
 * into footer buttons. prepareItem binds each row through one helper per field. Tapping a name
 * opens player info; tapping the options icon stores that row in currentItem and builds the footer
 * from its actions. Footer clicks call the controller, some only after a confirmation dialog whose
 * bundle carries the action type back to confirmDialogPositiveButton. Replies arrive in
 * updateReceived, which either closes the view, drops or reloads members, or opens a player or
 * position-picker dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceMembersView extends
		TabListView<AllianceMembersEntity, AllianceMembersController, AllianceMembersEntity.MembersItem>
		implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Action codes as they appear in a member's getActions array; the same values serve as footer
	 * button view ids, so onClick can switch on v.getId() for both footer buttons and row views.
	 */
	private interface Actions {
		int CLOSE = -1;
		int ECONOMY = 2;
		int BATTLES = 3;
		int ARMIES = 7;
		int MISSIONS = 8;
		int EXPEL = 10;
		int CHANGE_POSITION = 12;
		int ASSIGN = 13;
		int GROUPS = 20;
		int APPLY_FOR_LEADER = 16;
		int LEAVE = 17;
		int UNASSIGN = 18;
	}

	private static final String PARAM_USER_ID = "userId";
	private static final String CONFIRMATION_TYPE = "confirmationMessageType";
	/**
	 * Working copy of the model's members, rebuilt in updateUI and edited locally after an expel;
	 * getItems hands it to the list.
	 */
	private List<AllianceMembersEntity.MembersItem> items;
	private boolean isOtherAlliance = false;
	private TwoColumnsLayout footer;
	/**
	 * Row whose options icon was tapped last; footer actions, the picker callback and the own-row
	 * check all act on it.
	 */
	private AllianceMembersEntity.MembersItem currentItem;
	/**
	 * Remembered across bind calls so the inactive-players header stays on one row only.
	 */
	private AllianceMembersEntity.MembersItem firstInactivePlayer;
	int currUserId;
	/**
	 * Options icon currently shown as activated, so it can be switched off when another row's icon
	 * is tapped or the footer is closed.
	 */
	private View activeSettingsButton = null;

	@Override
	public void initUI(View view) {
		// The base setup runs first, so params, controller and the footer view are available for
		// the lines below.
		super.initUI(view);
		if (params != null) {
			isOtherAlliance = params.getBoolean("other_alliance");
		}
		controller.setUpdateReceivedListener(this);
		// Whole rows are not clickable; interaction goes only through the name text and the
		// options icon.
		setItemsEnabled(false);
		// Created here, so updateUI must not run before initUI.
		items = new ArrayList<AllianceMembersEntity.MembersItem>();
		currUserId = UserSingleton.getInstance().getUserId();
		hideFooter();
	}

	@Override
	protected void updateUI() {
		// Refills the copy from the model before the base class rebuilds the list, so local
		// removals are discarded on each update.
		items.clear();
		for (AllianceMembersEntity.MembersItem item : model.getMembers()) {
			items.add(item);
		}
		super.updateUI();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Any loading or progress dialog is closed before the reply is handled, including replies
		// that carry an error or no entity.
		hideLoadingDialog();
		hideProgressDialog();
		if (update != null) {
			BaseEntity entity = (BaseEntity) update;
			showMessagesAndErros(entity);

			if (!hasError(entity)) {
				if (update instanceof MessageEntity) {
					if (param != null) {

						// The param key names the request that produced this message: leaving
						// closes the view only on a positive message, expelling removes the row
						// locally without a reload, and position or group changes reload the whole
						// list.
						if (param.containsKey("laeveAlliance")) {
							if (hasPositiveMessage(entity)) {
								closeView();
							}
						} else if (param.containsKey("expelUser")) {
							// Removes the row stored when the options icon was tapped, not a row
							// looked up from the reply.
							items.remove(currentItem);
							refreshListView();
						} else if (param.containsKey("changeMemberPosition") || param
								.containsKey("expelMemberFromGroupe")) {
							refresh(null);
						}

					}
				} else if (update instanceof RankingPlayersDialogEntity) {
					RankingPlayersDialogEntity playerInfo = (RankingPlayersDialogEntity) update;
					createPlayerDialog(playerInfo, param);
				} else if (update instanceof AvailablePositionsEntity) {
					AvailablePositionsEntity positionsEntity = (AvailablePositionsEntity) update;
					createPickerDialog(positionsEntity, param);
				}
			}
		}
	}

	/**
	 * Opens the player info dialog, wiring its controller to the hosting activity as callback so
	 * the dialog's own requests report there.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo, Bundle param) {
		@SuppressWarnings("unchecked")
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		@SuppressWarnings("unchecked")
		BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, playerInfo, dialogController,
				param, null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Every click closes the footer first; an options tap may reopen it straight away through
		// updateFooter.
		hideFooter();
		String userId = null;
		String name = null;
		if (currentItem != null) {
			userId = currentItem.getId();
			name = currentItem.getName();
		}

		switch (v.getId()) {
		// The close button is given no id in updateFooter; a view without an id reports
		// View.NO_ID, which is -1 and so matches CLOSE.
		case Actions.CLOSE:
			deactivateCurrentSetting();
			break;
		case Actions.ECONOMY:
			controller.loadEconomy(userId);
			break;
		case Actions.BATTLES:
			controller.loadBattles(userId, name);
			break;
		case Actions.ARMIES:
			controller.loadArmies(userId);
			break;
		case Actions.MISSIONS:
			// Member ids are kept as strings; these calls parse them, so a non-numeric id throws
			// NumberFormatException.
			controller.loadMissions(Integer.parseInt(userId), name);
			break;
		case Actions.EXPEL:
			onExpel(userId, name);
			break;
		case Actions.CHANGE_POSITION:
			controller.availablePositions(userId, name);
			break;
		case Actions.APPLY_FOR_LEADER:
			onApplyForLeader();
			break;
		case Actions.LEAVE:
			onLeave();
			break;
		case Actions.UNASSIGN:
			controller.unassign(Integer.parseInt(userId));
			break;
		case Actions.ASSIGN:
			controller.loadGroups(Integer.parseInt(userId));
			break;
		case Actions.GROUPS:
			controller.loadMyGroup();
			break;
		case R.id.player_name:
			onPlayerName(v);
			break;
		case R.id.player_options:
			onPlayerOptions(v);
			break;
		}
	}

	private void onPlayerName(View v) {
		// The name view's tag holds the member id string set in prepareName.
		String id = (String) v.getTag();
		int userId = Integer.parseInt(id);
		controller.openPlayerInfo(userId);
	}

	private void onPlayerOptions(View v) {
		// The activated state works as a toggle: a second tap on the same icon closes the footer,
		// while a tap on another icon switches the previous one off and shows this row's actions.
		boolean hasBeenActivated = v.isActivated();
		if (hasBeenActivated) {
			activeSettingsButton = null;
			hideFooter();
		} else {
			deactivateCurrentSetting();
			activeSettingsButton = v;
			// The options view's tag holds the whole member item, set in prepareOptions.
			currentItem = (AllianceMembersEntity.MembersItem) v.getTag();
			Integer[] actions = currentItem.getActions();
			updateFooter(actions);
		}

		v.setActivated(!hasBeenActivated);
	}

	private void deactivateCurrentSetting() {
		if (activeSettingsButton != null) {
			activeSettingsButton.setActivated(false);
		}
	}

	private void onApplyForLeader() {
		// With confirmations on, the action type goes into the dialog bundle and the request is
		// sent from confirmDialogPositiveButton; otherwise it is sent at once.
		if (OthersSettings.isConfimationEnabled()) {
			Bundle args = new Bundle();
			args.putInt(CONFIRMATION_TYPE, Actions.APPLY_FOR_LEADER);
			String text = getRealString(R.string.alliance_members_apply_for_leader_confirmation);
			showConfirmationMessage(text, args);
		} else {
			controller.applyForLeader();
		}
	}

	private void onExpel(String userId, String name) {
		if (OthersSettings.isConfimationEnabled()) {
			Bundle args = new Bundle();
			args.putInt(CONFIRMATION_TYPE, Actions.EXPEL);
			// The target id travels in the bundle, so the confirm step does not read currentItem
			// again.
			args.putString(PARAM_USER_ID, userId);
			String msgText = getRealString(R.string.alliance_members_throw_out_msg);
			String fullMsg = String.format(msgText, name);
			showConfirmationMessage(fullMsg, args);
		} else {
			controller.expelMember(userId);
		}
	}

	private void onLeave() {
		if (OthersSettings.isConfimationEnabled()) {
			Bundle args = new Bundle();
			args.putInt(CONFIRMATION_TYPE, Actions.LEAVE);
			String msgText = getRealString(R.string.alliance_members_leave_msg);
			boolean canJoinAgain = currentItem.getCanJoinAllianceAgain();
			// A member who cannot rejoin sees the stronger final warning instead of the ordinary
			// leave text.
			if (!canJoinAgain) {
				msgText = getRealString(R.string.alliance_members_leave_final_msg);
			}
			showConfirmationMessage(msgText, args);
		} else {
			controller.leave();
		}
	}

	/**
	 * Builds a name-to-id map and a parallel list of picker values, one per position in server
	 * order. Example: positions Officer (5) and Member (9) give the map Officer→5, Member→9 and
	 * values indexed 0 and 1. Duplicate names keep the id of the later entry.
	 */
	private void createPickerDialog(AvailablePositionsEntity positionsEntity, Bundle param) {
		AvailablePositionsEntity.AvailablePositionsItem[] availablePositions = positionsEntity.getAvailablePositions();
		Map<String, Integer> positions = new HashMap<String, Integer>();
		List<PickerDialogValue> values = new ArrayList<PickerDialogValue>();
		for (int i = 0; i < availablePositions.length; i++) {
			String name = availablePositions[i].getName();
			int id = availablePositions[i].getId();
			positions.put(name, id);
			values.add(new PickerDialogValue(name, i));
		}
		int length = values.size();
		PickerDialogValue[] pickerOptions = values.toArray(new PickerDialogValue[length]);
		String dialogTitle = getRealString(R.string.campaign_time);
		// The member name, when the request supplied it, replaces the default title.
		if (param != null && param.containsKey("userName")) {
			dialogTitle = param.getString("userName");
		}
		showPickerDialog(positions, pickerOptions, dialogTitle);
	}

	private void showPickerDialog(final Map<String, Integer> positions, PickerDialogValue[] pickerOptions, String title) {
		BaseDialog dialog = DialogFactory.createPickerDialog(title, R.string.campaign_set, pickerOptions, 0,
				new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
						// The picked value's string is the map key; with the example above,
						// choosing Member sends changePosition(currentItem id, 9).
						String id = currentItem.getId();
						PickerDialogValue result = (PickerDialogValue) resultBundle.getParcelable("result");
						String choice = result.getValue();
						int positionId = positions.get(choice);
						controller.changePosition(id, positionId);
						dialog.dismiss();
					}
				});

		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// The root view is re-enabled however the picker is closed.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "dialog");
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		// Reads back the action type stored when the confirmation was shown; types with no case
		// here do nothing.
		Bundle args = dialog.getResult();
		int type = args.getInt(CONFIRMATION_TYPE);
		switch (type) {
		case Actions.APPLY_FOR_LEADER:
			controller.applyForLeader();
			break;
		case Actions.EXPEL:
			String userId = args.getString(PARAM_USER_ID);
			controller.expelMember(userId);
			break;
		case Actions.LEAVE:
			controller.leave();
			break;
		}
	}

	/**
	 * For other members every action with a known text becomes a button; on the user's own row
	 * only apply-for-leader, leave and groups do. Codes with no text, such as CLOSE or unknown
	 * values, are skipped.
	 */
	private void updateFooter(Integer[] actions) {
		List<Button> buttons = new ArrayList<Button>();
		for (int action : actions) {
			int stringId = getButtonText(action);
			if (stringId != 0) {
				if (!isMyOptions() || (action == Actions.APPLY_FOR_LEADER || action == Actions.LEAVE
						|| action == Actions.GROUPS)) {
					Button button = new IOButton(getActivity());
					button.setId(action);
					button.setText(stringId);
					button.setOnClickListener(this);
					// Leave and expel get the negative style.
					if (isRedButton(action)) {
						button.setBackgroundResource(R.drawable.button_negative_selector);
					}
					buttons.add(button);
				}
			}
		}
		// The footer opens only when at least one action button was built, and a close button is
		// always appended last.
		if (!buttons.isEmpty()) {
			// add a close button
			Button close = new IOButton(getActivity());
			close.setText(R.string.close);
			close.setOnClickListener(this);
			close.setTag(Actions.CLOSE);
			buttons.add(close);

			footer.setViews(buttons);
			showFooter();
		}
	}

	/**
	 * True only when the selected row's parsed id equals the id of the logged-in user read in
	 * initUI; false when no row is selected.
	 */
	private boolean isMyOptions() {
		boolean isMine = false;
		if (currentItem != null) {
			int id = Integer.parseInt(currentItem.getId());
			if (id == currUserId) {
				isMine = true;
			}
		}
		return isMine;
	}

	private boolean isRedButton(int action) {
		return (action == Actions.LEAVE || action == Actions.EXPEL);
	}

	@Override
	protected void prepareItem(View view, int position, AllianceMembersEntity.MembersItem item) {
		prepareInactivePlayerHeader(view, item);
		preparePlayerStatus(view, item);
		prepareMilitaryRank(view, item);
		prepareOnlineStatus(view, item);
		prepareName(view, item);
		prepareOptions(view, item);
		prepareAllianceRank(view, item);
		prepareNetPoints(view, item);
		prepareMilitaryPoints(view, item);
		prepareHoner(view, item);
		prepareDistance(view, item);
	}

	private void prepareInactivePlayerHeader(View view, AllianceMembersEntity.MembersItem item) {
		TextView inactivePlayersHeader = (TextView) view.findViewById(R.id.alliance_members_not_logged_in_yet);
		// the header is shown only above the first inactive player
		if (item.isInactivePlayer() && firstInactivePlayer == null
				|| (firstInactivePlayer != null && firstInactivePlayer == item)) {
			inactivePlayersHeader.setVisibility(View.VISIBLE);
			firstInactivePlayer = item;
		} else {
			inactivePlayersHeader.setVisibility(View.GONE);
		}
	}

	private void preparePlayerStatus(View view, AllianceMembersEntity.MembersItem item) {
		ImageView playerStatus = (ImageView) view.findViewById(R.id.player_status);
		int status = item.getStatus();
		// Inactive players always get the not-created icon; active ones show a status icon only
		// when status is nonzero.
		if (status == 0 && !item.isInactivePlayer()) {
			playerStatus.setVisibility(View.GONE);
		} else {
			if (item.isInactivePlayer()) {
				playerStatus.setImageResource(R.drawable.img_member_not_created);
				playerStatus.setVisibility(View.VISIBLE);
			} else {
				int statusIcon = IconUtils.getProfileStatusIcon(status);
				playerStatus.setImageResource(statusIcon);
				playerStatus.setVisibility(View.VISIBLE);
			}
		}
	}

	private void prepareMilitaryRank(View view, AllianceMembersEntity.MembersItem item) {
		ImageView militaryRank = (ImageView) view.findViewById(R.id.military_rank_img);
		int rankLevel = item.getRankLevel();
		// Rank 0 or below, and any inactive player, hides the rank image.
		if (rankLevel > 0 && !item.isInactivePlayer()) {
			int militaryRankImg = IconUtils.getMilitaryRank(rankLevel);
			militaryRank.setImageResource(militaryRankImg);
			militaryRank.setVisibility(View.VISIBLE);
		} else {
			militaryRank.setVisibility(View.GONE);
		}
	}

	private void prepareOnlineStatus(View view, AllianceMembersEntity.MembersItem item) {
		ImageView onlineStatus = (ImageView) view.findViewById(R.id.active_player_indicator);
		boolean isOnline = item.getIsOnline();
		// Online sets the selected state without touching visibility; offline hides the indicator
		// only for inactive players. For another alliance it is always hidden.
		if (isOnline) {
			onlineStatus.setSelected(true);
		} else {
			onlineStatus.setSelected(false);
			if (item.isInactivePlayer()) {
				onlineStatus.setVisibility(View.GONE);
			} else {
				onlineStatus.setVisibility(View.VISIBLE);
			}
		}
		if (isOtherAlliance) {
			onlineStatus.setVisibility(View.GONE);
		}
	}

	private void prepareName(View view, AllianceMembersEntity.MembersItem item) {
		TextView playerName = (TextView) view.findViewById(R.id.player_name);
		String name = item.getName();
		String id = item.getId();
		playerName.setText(name);
		playerName.setTag(id);
		UIUtils.initClickableText(getActivity(), playerName, this, true);
	}

	private void prepareOptions(View view, AllianceMembersEntity.MembersItem item) {
		ImageView options = (ImageView) view.findViewById(R.id.player_options);
		Integer[] actions = item.getActions();
		boolean isMyAlliance = model.getIsMyAlliance();
		// The options icon shows only in the user's own alliance and only if the row has at least
		// one action that isOptionsVisible counts.
		if (isMyAlliance && isOptionsVisible(actions)) {
			options.setTag(item);
			options.setOnClickListener(this);
			options.setVisibility(View.VISIBLE);
		} else {
			options.setVisibility(View.GONE);
		}
	}

	private void prepareAllianceRank(View view, AllianceMembersEntity.MembersItem item) {
		TextView allianceRank = (TextView) view.findViewById(R.id.alliance_rank);
		allianceRank.setText(item.getPosition());
	}

	private void prepareNetPoints(View view, AllianceMembersEntity.MembersItem item) {
		TextView netPoints = (TextView) view.findViewById(R.id.player_net_points);
		TextView points = (TextView) view.findViewById(R.id.poits_view);
		// Inactive players hide both the value and its label; the same rule holds for military
		// points, honor and distance below.
		if (item.isInactivePlayer()) {
			netPoints.setVisibility(View.GONE);
			points.setVisibility(View.GONE);
		} else {
			netPoints.setVisibility(View.VISIBLE);
			points.setVisibility(View.VISIBLE);
			netPoints.setText(NumberUtils.formatNumberWithSpaces(item.getPoints()));
		}
	}

	private void prepareMilitaryPoints(View view, AllianceMembersEntity.MembersItem item) {
		TextView militaryPoints = (TextView) view.findViewById(R.id.player_military_points);
		TextView points = (TextView) view.findViewById(R.id.military_poits_view);
		if (item.isInactivePlayer()) {
			militaryPoints.setVisibility(View.GONE);
			points.setVisibility(View.GONE);
		} else {
			militaryPoints.setVisibility(View.VISIBLE);
			points.setVisibility(View.VISIBLE);
			militaryPoints.setText(NumberUtils.formatNumberWithSpaces(item.getMilitaryPoints()));
		}
	}

	private void prepareHoner(View view, AllianceMembersEntity.MembersItem item) {
		TextView honor = (TextView) view.findViewById(R.id.player_honer);
		TextView honorView = (TextView) view.findViewById(R.id.honer_view);
		if (item.isInactivePlayer()) {
			honor.setVisibility(View.GONE);
			honorView.setVisibility(View.GONE);
		} else {
			honor.setVisibility(View.VISIBLE);
			honorView.setVisibility(View.VISIBLE);
			honor.setText(NumberUtils.formatNumberWithSpaces(item.getHonor()));
		}
	}

	private void prepareDistance(View view, AllianceMembersEntity.MembersItem item) {
		TextView distance = (TextView) view.findViewById(R.id.player_distance);
		TextView distanceView = (TextView) view.findViewById(R.id.distance_view);
		if (item.isInactivePlayer()) {
			distance.setVisibility(View.GONE);
			distanceView.setVisibility(View.GONE);
		} else {
			distance.setVisibility(View.VISIBLE);
			distanceView.setVisibility(View.VISIBLE);
			distance.setText(NumberUtils.formatNumberWithSpaces(item.getDistance()));
		}
	}

	/**
	 * Counts eight action codes; assign, unassign and groups alone do not make the options icon
	 * visible. A null array gives false.
	 */
	private boolean isOptionsVisible(Integer[] actions) {
		boolean isVisible = false;
		if (actions != null) {
			for (int action : actions) {
				if (action == Actions.ECONOMY || action == Actions.BATTLES || action == Actions.ARMIES
						|| action == Actions.MISSIONS || action == Actions.EXPEL || action == Actions.CHANGE_POSITION
						|| action == Actions.APPLY_FOR_LEADER || action == Actions.LEAVE) {
					isVisible = true;
					break;
				}
			}
		}
		return isVisible;
	}

	/**
	 * Returns 0 for any code without a button text, which updateFooter uses to skip it.
	 */
	private int getButtonText(int action) {
		int stringId;
		switch (action) {
		case Actions.ECONOMY:
			stringId = R.string.alliance_members_economy;
			break;
		case Actions.BATTLES:
			stringId = R.string.alliance_members_battles;
			break;
		case Actions.ARMIES:
			stringId = R.string.alliance_members_armies;
			break;
		case Actions.MISSIONS:
			stringId = R.string.alliance_members_missions;
			break;
		case Actions.EXPEL:
			stringId = R.string.alliance_members_throw_out;
			break;
		case Actions.CHANGE_POSITION:
			stringId = R.string.alliance_members_change_position;
			break;
		case Actions.ASSIGN:
			stringId = R.string.alliance_members_assign;
			break;
		case Actions.APPLY_FOR_LEADER:
			stringId = R.string.alliance_members_apply_for_leader;
			break;
		case Actions.LEAVE:
			stringId = R.string.alliance_members_leave;
			break;
		case Actions.UNASSIGN:
			stringId = R.string.alliance_members_unassign;
			break;
		case Actions.GROUPS:
			stringId = R.string.alliance_member_groups_btn;
			break;
		default:
			stringId = 0;
			break;
		}
		return stringId;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.footer_two_columns;
	}

	@Override
	protected void setFooterListeners(View view) {
		// The footer field is set here, before updateFooter can use it.
		footer = (TwoColumnsLayout) view.findViewById(R.id.footer_views);
	}

	@Override
	protected AllianceMembersEntity.MembersItem[] getItems() {
		// Converts the working copy to an array on each call.
		return items.toArray(new AllianceMembersEntity.MembersItem[items.size()]);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_alliance_member;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_members_title);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		onRefresh();
	}

	protected void onRefresh() {
		// Reloads the alliance whose id the current model holds.
		int allianceId = model.getAllianceId();
		controller.refresh(params, allianceId);
	}
}

/*
 * Shows a short player profile dialog built from the model's Player. It hides the realm,
 * description and imperial-status views and fills in the avatar, name, alliance, points and level
 * progress. getButtons builds the action buttons from the arguments bundle ("userId" and the
 * optional "fromAllianceMembers") and from model flags. onClick uses the button id to call the
 * matching controller navigation. getResult hands back the same arguments bundle.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity.Player;
import org.pelrirel.android.v6.util.NumberUtils;

public class RankingPlayersDialog extends EntityDialog<RankingPlayersDialogEntity, RankingPlayersDialogController>
		implements View.OnClickListener {

	public static final String TAG = "playerDialog";
	/**
	 * These constants become the button view ids through setId and are matched in onClick. INVITE
	 * has no case of its own there, so it falls through to the default branch after super.onClick.
	 */
	private static final int VIEW_PROFILE = 0;
	private static final int VIEW_ALLIANCE = 1;
	public static final int INVITE = 2;
	private static final int WRITE_MESSAGE = 3;
	private static final int SHOW_ON_MAP = 4;
	private static final int PALACE = 5;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title starts empty; initView later sets the real title with setDialogTitle.
		params.putString("title_txt", "");
		params.putInt("layout_r_id", R.layout.dialog_ranking_player);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		// Padding, the lower divider and the profile views not used in this short form are hidden
		// first.
		clearContentPadding();
		setDownDividerVisibility(View.GONE);

		View realmLabel = dialogView.findViewById(R.id.player_profile_label_realm);
		realmLabel.setVisibility(View.GONE);

		View description = dialogView.findViewById(R.id.player_profile_container_description);
		description.setVisibility(View.GONE);

		View descriptionToggle = dialogView.findViewById(R.id.player_profile_description_toggle);
		descriptionToggle.setVisibility(View.GONE);

		View descriptionPlaceholder = dialogView.findViewById(R.id.player_profile_description_placeholder);
		descriptionPlaceholder.setVisibility(View.GONE);

		View realmTv = dialogView.findViewById(R.id.player_profile_tv_realm);
		realmTv.setVisibility(View.GONE);
		View imperialStatus = dialogView.findViewById(R.id.player_profile_tv_imperial_status);
		imperialStatus.setVisibility(View.GONE);

		Player player = model.getPlayer();
		LevelInfo levelInfo = player.getLevelInfo();
		setDialogTitle(R.string.dialog_title_short_profile);

		URLImageView avatar = (URLImageView) dialogView.findViewById(R.id.player_profile_avatar);
		String url = player.getAvatarUrl();
		avatar.load(url, getActivity(), true);

		TextView tvName = (TextView) dialogView.findViewById(R.id.player_profile_tv_name);
		tvName.setText(player.getName());

		TextView tvAlliance = (TextView) dialogView.findViewById(R.id.player_profile_tv_alliance);
		String allianceName = player.getAllianceName();
		// A null or empty alliance name shows the "none" string instead.
		if (allianceName == null || allianceName.equals("")) {
			tvAlliance.setText(getRealString(R.string.profile_military_none));
		} else {
			tvAlliance.setText(allianceName);
		}

		TextView tvNetPoints = (TextView) dialogView.findViewById(R.id.player_profile_tv_points);
		// Net points are a long formatted with spaces, while military points and honour are ints
		// formatted through formatResource.
		long points = player.getPoints();
		tvNetPoints.setText(NumberUtils.formatNumberWithSpaces(points));

		TextView tvMilitaryPoints = (TextView) dialogView.findViewById(R.id.player_profile_tv_military);
		tvMilitaryPoints.setText(formatNumber(player.getMilitaryPoints()));

		TextView tvHoner = (TextView) dialogView.findViewById(R.id.player_profile_tv_honor);
		tvHoner.setText(formatNumber(player.getHonor()));

		PlayerLevelProgressBar progressBar = (PlayerLevelProgressBar) dialogView.findViewById(R.id.player_profile_level_progress);
		// The bar is given the current experience and the experience needed for the next level,
		// then the level number.
		progressBar.setProgressXp(levelInfo.getExperience(), levelInfo.getExperienceToNextLevel());
		progressBar.setLevel(levelInfo.getLevel());

		// The superclass initView runs only after every field has been filled in.
		super.initView(dialogView);
	}

	private String formatNumber(int number) {
		return NumberUtils.formatResource(number);
	}

	@Override
	protected List<Button> getButtons() {
		// The capacity of 3 is only a starting size; up to six buttons can be added.
		ArrayList<Button> buttonsList = new ArrayList<Button>(3);

		Button viewProfile = new IOButton(getActivity());
		viewProfile.setText(R.string.ranking_view_profile);
		viewProfile.setId(VIEW_PROFILE);
		viewProfile.setOnClickListener(this);
		buttonsList.add(viewProfile);

		Bundle args = getArguments();
		// When opened from alliance members, the View alliance and Invite buttons are left out.
		// View alliance also needs a non-empty alliance name, and Invite needs getCanInvite.
		if (!args.containsKey("fromAllianceMembers")) {
			String allianceName = model.getPlayer().getAllianceName();
			if (allianceName != null && !allianceName.equals("")) {
				Button viewAlliance = new IOButton(getActivity());
				viewAlliance.setText(R.string.ranking_view_alliance);
				viewAlliance.setId(VIEW_ALLIANCE);
				viewAlliance.setOnClickListener(this);
				buttonsList.add(viewAlliance);
			}
			if (model.getCanInvite()) {
				Button invite = new IOButton(getActivity());
				invite.setText(R.string.ranking_invite);
				invite.setId(INVITE);
				invite.setOnClickListener(this);
				buttonsList.add(invite);
			}
		}
		// A missing "userId" reads as 0. Write message appears only when the id differs from the
		// logged-in user's id.
		int userId = args.getInt("userId");
		int currentUserId = UserSingleton.getInstance().getUserId();
		if (userId != currentUserId) {
			Button writeMessage = new IOButton(getActivity());
			writeMessage.setText(R.string.ranking_write_message);
			writeMessage.setId(WRITE_MESSAGE);
			writeMessage.setOnClickListener(this);
			buttonsList.add(writeMessage);
		}
		Button showOnMap = new IOButton(getActivity());
		showOnMap.setText(R.string.ranking_show_on_map);
		showOnMap.setId(SHOW_ON_MAP);
		showOnMap.setOnClickListener(this);
		buttonsList.add(showOnMap);
		// The Great People button appears only when the model reports a palace.
		if (model.getHasPalace()) {
			Button palace = new IOButton(getActivity());
			palace.setText(R.string.ranking_great_people);
			palace.setId(PALACE);
			palace.setOnClickListener(this);
			buttonsList.add(palace);
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click first, then the id picks the navigation.
		super.onClick(v);
		Bundle args = getArguments();
		int userId = args.getInt("userId");
		int currentUserId = UserSingleton.getInstance().getUserId();
		Player player = model.getPlayer();
		switch (v.getId()) {
		case VIEW_PROFILE:
			// The user's own id opens their own profile. Any other id opens that player's profile
			// with a bundle holding the name as title, the id and a fromRanking flag.
			if (userId == currentUserId) {
				controller.openMyProfile();
			} else {
				Bundle params = new Bundle();
				params.putString("title", player.getName());
				params.putInt("userId", userId);
				params.putBoolean("fromRanking", true);
				controller.openOtherProfile(userId, params);
			}
			break;

		case VIEW_ALLIANCE:
			int allianceId = player.getAllianceId();
			controller.openOtherAlliance(allianceId);
			break;

		case WRITE_MESSAGE:
			String playerName = player.getName();
			controller.openSendMessage(userId, playerName);
			break;

		case SHOW_ON_MAP:
			controller.openGlobalMapOnPosition(player.getX(), player.getY());
			break;

		case PALACE:
			// The palace button opens the user's own palace, or the palace of the player with this
			// id.
			if (userId == currentUserId) {
				controller.openPalace();
			} else {
				controller.openOtherPalace(userId);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public Bundle getResult() {
		// The result is the same arguments bundle the dialog was opened with, not a copy.
		return getArguments();
	}
}

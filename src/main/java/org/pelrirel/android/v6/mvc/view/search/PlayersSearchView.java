/*
 * Searches players by the typed text and, when one is tapped, acts on that player according to the
 * origin stored under arg_from in the view's params. Depending on the origin, it returns the
 * player as the view result, buys diamonds for them, opens their ranking, starts espionage,
 * continues an attack, opens a private chat or runs a marriage check. initUI must run first, since
 * it copies the params into the working bundle, fixes the origin and registers this view for
 * controller updates. Server replies come back through updateReceived, which chains the espionage
 * and marriage steps. An appropriateness check leads to marryAbroad, either directly or through a
 * confirmation dialog, and a sent marriage opens the emperor view.
 */
package org.pelrirel.android.v6.mvc.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

/**
 * View for searching players; the action on a selected player depends on
 * the screen it was opened from.
 */
public class PlayersSearchView extends
		MapSearchPlayersAndAlliancesView implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Copy of params that gains PLAYER_ID and PLAYER_NAME on each click; checkForAppropriateMember
	 * also reads it, and getViewResult returns it.
	 */
	private Bundle bundle;
	/**
	 * Origin code read from ARG_FROM. It is 0 when absent, which matches none of the constants
	 * below, so clicks then only store the player.
	 */
	private int viewFrom;
	public static final String PLAYER_ID = "PLAYER_ID";
	public static final String PLAYER_NAME = "PLAYER_NAME";
	public static final String ARG_FROM = "arg_from";
	public static final int FROM_BABYSITTERS = 1;
	public static final int FROM_PREMIUM = 2;
	public static final int FROM_GREAT_PERSON_PROFILE = 3;
	public static final int RANKING_PLAYERS = 4;
	public static final int FROM_ESPIONAGE_TAB = 5;
	public static final int FROM_ATTACK_STEP_2 = 6;
	public static final int FROM_PRIVATE_MSG = 7;

	@Override
	protected void initUI(View view) {
		super.initUI(view);

		// The cloned copy collects the picked player's id and name without touching the caller's
		// params; with no params, bundle starts empty and viewFrom stays 0.
		if (params != null) {
			bundle = (Bundle) params.clone();
			viewFrom = bundle.getInt(ARG_FROM);
		} else {
			bundle = new Bundle();
		}
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
	}

	@Override
	protected void serverRequest(String text) {
		controller.searchPlayers(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Serializable item = (Serializable) parent.getItemAtPosition(position);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {

			MapSearchPlayersAndAlliancesEntity.UsersItem user = ((MapSearchPlayersAndAlliancesEntity.UsersItem) item);
			int idPlayer = user.getId();
			String namePlayer = user.getName();

			bundle.putInt(PLAYER_ID, idPlayer);
			bundle.putString(PLAYER_NAME, namePlayer);

			// The origin constants are distinct, so at most one of these independent checks runs
			// per click. From babysitters the view just goes back, and getViewResult returns the
			// bundle holding the stored player.
			if (FROM_BABYSITTERS == viewFrom) {
				onBackPressed();
			}
			if (FROM_PREMIUM == viewFrom) {
				controller.openBuyDiamondsForFriend(idPlayer, bundle);
			}

			if (RANKING_PLAYERS == viewFrom) {
				controller.loadRankingUser(namePlayer);
			}

			if (FROM_ESPIONAGE_TAB == viewFrom) {
				// Espionage gets a fresh bundle holding only personId, the key openSendSpies later
				// requires.
				Bundle b = new Bundle();
				b.putInt("personId", idPlayer);
				controller.checkCanSpyPlayer(namePlayer, b);
			}

			if (FROM_ATTACK_STEP_2 == viewFrom) {
				controller.loadAttackStep2(bundle);
			}

			if (FROM_PRIVATE_MSG == viewFrom) {
				controller.loadPrivateMessageConversation(idPlayer, namePlayer, 1);
			}

			if (FROM_GREAT_PERSON_PROFILE == viewFrom) {

				checkForAppropriateMember(idPlayer);
			}
		}
	}

	private void checkForAppropriateMember(int idPlayer) {

		// personId and userName come from the caller's params; Bundle.getInt gives 0 and getString
		// gives null when they are missing.
		int personId = bundle.getInt("personId");
		String userName = bundle.getString("userName");

		// args carries playerId and personId, the keys marryAbroad insists on, plus userName for
		// the no-candidate message.
		Bundle args = new Bundle();
		args.putInt("personId", personId);
		args.putInt("playerId", idPlayer);
		args.putString("userName", userName);

		controller.checkForAppropriateMember(idPlayer, personId, args);
	}

	@Override
	protected Bundle getViewResult() {
		Bundle result;
		// The babysitters origin returns the picked player as the view result, with ARG_FROM
		// dropped first.
		if (FROM_BABYSITTERS == viewFrom) {
			bundle.remove(ARG_FROM);
			result = bundle;
		} else {
			result = super.getViewResult();
		}
		return result;
	}

	@Override
	public <E extends Serializable, C extends IOController>
	void updateReceived(Object entity, Bundle bundle) {
		// The progress dialog is hidden and messages are shown for every reply, but the follow-up
		// step runs only when the entity reports no error.
		hideProgressDialog();
		BaseEntity baseEntity = (BaseEntity) entity;
		showMessagesAndErros(baseEntity);
		if (!hasError(baseEntity)) {
			if (entity instanceof CheckForAppropriatePersonEntity) {
				handleChekForAppropriatePerson(entity, bundle);
			} else if (entity instanceof MarryAbroadEntity) {
				openEmperrorView(entity);
			} else if (entity instanceof SearchPlayerEntity) {
				openSendSpies(bundle);
			}
		}
	}

	private void openSendSpies(Bundle bundle) {
		// A null bundle, or one without personId, throws IllegalArgumentException instead of
		// opening with a default id.
		if (bundle != null && bundle.containsKey("personId")) {
			int personId = bundle.getInt("personId");
			controller.loadSendSpies(personId);
		} else {
			throw new IllegalArgumentException("Param is missing");
		}
	}

	private void openEmperrorView(Object entity) {
		MarryAbroadEntity m = (MarryAbroadEntity) entity;
		// Only a successfully sent marriage opens the emperor view, flagged with closeEmperorView;
		// otherwise nothing happens beyond the messages already shown.
		if (m.getIsSuccessfullySent()) {
			Bundle b = new Bundle();
			b.putBoolean("closeEmperorView", true);
			controller.openEmperor(b);
		}
	}

	private void handleChekForAppropriatePerson(Object entity, Bundle bundle) {
		CheckForAppropriatePersonEntity check = (CheckForAppropriatePersonEntity) entity;
		// With a suitable member the marriage is sent at once. Otherwise the user is asked to
		// confirm, and the message names the player through String.format with userName.
		if (check.getHasAppropriateMember()) {
			marryAbroad(bundle);
		} else {
			String msg = getRealString(R.string.msg_great_people_no_suitable_candiate);
			String userName = bundle.getString("userName");
			msg = String.format(msg, userName);
			showConfirmationMessage(msg, bundle);
		}
	}

	@Override
	public void refresh(Bundle bundle) {
		super.refresh(bundle);
		if(bundle != null){
			if (bundle.containsKey("skip_view")) {
				// Removing skip_view before going back makes the flag take effect once per bundle.
				bundle.remove("skip_view");
				super.onBackPressed();
			} 
		}
	}

	// [CONFIRM MESSAGE METHODS]-----------------------------
	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		// The dialog's result bundle must carry playerId and personId, or marryAbroad throws.
		Bundle args = dialog.getResult();
		marryAbroad(args);
	}

	private void marryAbroad(Bundle args) {
		// Both keys are checked because getInt would silently return 0 for a missing one.
		if (args != null && args.containsKey("playerId")
				&& args.containsKey("personId")) {

			int playerId = args.getInt("playerId");
			int personId = args.getInt("personId");
			controller.marryAbroad(playerId, personId);
		} else {
			throw new IllegalArgumentException("Missing param");
		}
	}
	// END CONFIRM METHODS--------------------------------

}

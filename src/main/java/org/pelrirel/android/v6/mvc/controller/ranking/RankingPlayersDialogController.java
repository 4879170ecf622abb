/*
 * Navigation actions for a player entry in the ranking. Each method starts one async service
 * request. Its result callback hands the outer callback a ViewAndModel that names the screen to
 * open, uses the result as the model and, in most cases, adds a Bundle of display arguments. The
 * targets are the emperor family tree (the player's own or another player's), the profile tab host
 * (own or another's), another alliance's tab host, and private messaging. openMyProfile,
 * openOtherAlliance, openSendMessage and openPalace deliver nothing when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

/**
 * The Class RankingPlayersDialogController.
 * 
 */
public class RankingPlayersDialogController extends AbstractDialogController {

	/**
	 * Open other palace.
	 * 
	 * @param userId
	 *            the user id
	 */
	public void openOtherPalace(final int userId) {
		// Uses the request for another player's family tree. The same userId is also placed in the
		// Bundle for EmperorView.
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle params = new Bundle();
								params.putInt("userId", userId);
								ViewAndModel<EmperorEntity> emperorVam = new ViewAndModel<EmperorEntity>(
										EmperorView.class,
										(EmperorEntity) result, params);
								callback.onResult(emperorVam);
							}
						});
		service.loadOtherFamilyTree(userId);
	}

	/**
	 * Open my profile.
	 */
	public void openMyProfile() {
		// Loads the current player's profile. No id is sent.
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A null result opens nothing. openOtherProfile, by contrast,
								// forwards any result.
								if (callback != null && result != null) {
									Bundle params = new Bundle();
									// These two flags tell MyProfileTabHostView that it was opened
									// from the ranking and shows the player's own profile. In
									// openOtherProfile the same view class receives a Bundle
									// supplied by the caller.
									params.putString(
											"fromRanking",
											"yes");
									params.putBoolean(
											"is_own_profile",
											true);
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											MyProfileTabHostView.class, result,
											params);
									callback.onResult(vam);
								}
							}
						});
		service.loadMyProfile();
	}

	/**
	 * Open other alliance.
	 * 
	 * @param allianceId
	 *            the alliance id
	 */
	public void openOtherAlliance(final int allianceId) {
		// Same flow as RankingAllianceDialogController.openOtherAlliance. alliance_id is always
		// present, while alliance_name and isAlly are added only for an AllianceMembersEntity
		// result.
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"alliance_id",
											allianceId);
									if (result != null
											&& result instanceof AllianceMembersEntity) {
										AllianceMembersEntity entity = (AllianceMembersEntity) result;
										String allianceName = entity
												.getAllianceName();
										bundle.putString(
												"alliance_name",
												allianceName);
										bundle.putBoolean(
												"isAlly",
												entity.getIsMyAlliance());
									}
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											OtherAllianceTabHostView.class,
											result, bundle);
									callback.onResult(vam);
								}
							}
						});
		service.loadMembers(allianceId);
	}

	/**
	 * Open other profile.
	 * 
	 * @param userId
	 *            the user id
	 * @param params
	 *            the params
	 */
	public void openOtherProfile(final int userId, final Bundle params) {
		// The caller's params Bundle is kept and passed unchanged to MyProfileTabHostView, so the
		// caller decides which flags the view sees.
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
										MyProfileTabHostView.class, result,
										params);
								callback.onResult(vam);
							}
						});
		service.loadOtherProfile(userId);
	}

	/**
	 * Open send message.
	 * 
	 * @param userId
	 *            the user id
	 * @param playerName
	 *            the player name
	 */
	public void openSendMessage(final int userId, final String playerName) {
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// userId and userName go into the Bundle whichever of the two
								// message screens opens.
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"userId",
											userId);
									bundle.putString(
											"userName",
											playerName);
									// The item list decides the screen. A null list opens
									// MessagesNewMessageView, and a non-null list, even an empty
									// one, opens MessagesPrivateConversationView. The result is
									// cast to MessagesPrivateConversationEntity before this test.
									if (((MessagesPrivateConversationEntity) result)
											.getItems() == null) {
										ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
												MessagesNewMessageView.class,
												result, bundle);
										callback.onResult(vam);
									} else {
										ViewAndModel<MessagesPrivateConversationEntity> vam = new ViewAndModel<MessagesPrivateConversationEntity>(
												MessagesPrivateConversationView.class,
												(MessagesPrivateConversationEntity) result,
												bundle);
										callback.onResult(vam);
									}
								}
							}
						});
		// PAGE_FIRST asks for the first page of the thread.
		service.openPrivateMessageThread(userId, MessagesPrivateAsyncService.PAGE_FIRST);

	}

	/**
	 * Open palace.
	 */
	public void openPalace() {
		// Loads the current player's own family tree. No id is sent and no Bundle is attached,
		// unlike openOtherPalace.
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// EmperorView gets the result only. A missing callback makes this
								// a no-op.
								if (callback != null) {
									ViewAndModel<EmperorEntity> emperorVam = new ViewAndModel<EmperorEntity>(
											EmperorView.class,
											(EmperorEntity) result);
									callback.onResult(emperorVam);
								}
							}
						});
		service.loadFamilyTree();
	}

}

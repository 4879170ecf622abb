/*
 * Opens the screens reachable from a vassal dialog on the map. Most methods create an async
 * service through AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback and start a
 * load. When the result arrives, the callback wraps it with a view class and a Bundle of
 * parameters into a ViewAndModel and passes that to callback.onResult. The Bundle is either
 * supplied by the caller or built from the method's own arguments, which is why those arguments
 * are declared final. addBookmark instead forwards its result to updateListener and returns the
 * service's direct return value. Both fields are inherited from AbstractDialogController.
 */
package org.pelrirel.android.v6.mvc.controller.map.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class VassalDialogController extends AbstractDialogController {

	/**
	 * params is passed through unchanged to VassalTributeView, and vassalUserId is used only to
	 * select what the service loads. A result that is not a VassalTributeEntity would throw
	 * ClassCastException in the cast below.
	 */
	public void openVassalTribute(int vassalUserId, final Bundle params) {
		VassalTributeAsyncService vassalTributeAsyncService = AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							VassalTributeEntity entity = (VassalTributeEntity) result;
							ViewAndModel<VassalTributeEntity> viewAndModel = new ViewAndModel<VassalTributeEntity>(
									VassalTributeView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		vassalTributeAsyncService.load(vassalUserId);
	}

	/**
	 * allianceId is captured by the callback so that the Bundle can be built only once the members
	 * result arrives.
	 */
	public void openOtherAlliance(final int allianceId) {
		AllianceMembersAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("alliance_id", allianceId);
							// The alliance name and ally flag are added only when the result is an
							// AllianceMembersEntity. Otherwise the view receives just alliance_id
							// together with the raw result, which may be null.
							if (result != null && result instanceof AllianceMembersEntity) {
								String allianceName = ((AllianceMembersEntity) result).getAllianceName();
								bundle.putString("alliance_name", allianceName);
								bundle.putBoolean("isAlly",
										((AllianceMembersEntity) result).getIsMyAlliance());
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									OtherAllianceTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadMembers(allianceId);
	}

	/**
	 * Works the same way as the terrain dialog's addBookmark: the returned MessageEntity comes
	 * straight from the service, and any asynchronous result goes to updateListener if one is
	 * attached.
	 */
	public MessageEntity addBookmark(String terrainId, int x, int y) {
		TerrainDialogService terrainDialogService = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		return terrainDialogService.addBookmark(terrainId, x, y);
	}

	/**
	 * title and userId are copied into the Bundle when the result arrives. userId also selects
	 * which profile loadOtherProfile fetches.
	 */
	public void openProfile(final String title, final int userId) {
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// This callback calls callback.onResult without first checking callback
						// for null.
						Bundle params = new Bundle();
						params.putString("title", title);
						params.putInt("userId", userId);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
								MyProfileTabHostView.class, result, params);
						callback.onResult(viewAndModel);
					}
				});
		profileAsyncService.loadOtherProfile(userId);
	}

	/**
	 * The caller's bundle is handed unchanged to AttackView. The attack service load takes no
	 * arguments, so the bundle is the only per-call input for the view.
	 */
	public void loadAttack(final Bundle bundle) {
		AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							AttackEntity entity = (AttackEntity) result;
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									AttackView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		attackAsyncService.load();
	}

	public void loadSendSpies(int userId, int holdingId, int x, int y) {
		// params is created before the service starts and is captured by the callback. It holds
		// only the holdingType entry, while userId and holdingId are passed only to loadSendSpies.
		final Bundle params = new Bundle();
		params.putInt("holdingType", 6);
		SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ISendSpies entity = (ISendSpies) result;
							ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(
									SendSpiesView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		sendSpiesAsyncService.loadSendSpies(userId, holdingId);
	}

	public void openSendMessage(final int userId, final String playerName) {
		MessagesPrivateAsyncService messagesPrivateAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							final Bundle bundle = new Bundle();
							bundle.putInt("userId", userId);
							bundle.putString("userName", playerName);
							// The view is chosen by the conversation's items. A null items list
							// opens MessagesNewMessageView with the raw result, and anything else
							// opens MessagesPrivateConversationView. For example, a first
							// conversation with a player who has no thread yet returns null items
							// and shows the new-message screen. A null result, or one of another
							// type, throws at this cast.
							if (((MessagesPrivateConversationEntity) result).getItems() == null) {
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										MessagesNewMessageView.class, result, bundle);
								callback.onResult(viewAndModel);
							} else {
								ViewAndModel<MessagesPrivateConversationEntity> viewAndModel = new ViewAndModel<MessagesPrivateConversationEntity>(
										MessagesPrivateConversationView.class,
										(MessagesPrivateConversationEntity) result, bundle);
								callback.onResult(viewAndModel);
							}
						}
					}
				});
		// The second argument is always PAGE_FIRST for threads opened from here.
		messagesPrivateAsyncService.openPrivateMessageThread(userId, MessagesPrivateAsyncService.PAGE_FIRST);
	}
}

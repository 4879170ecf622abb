/*
 * Handles the actions offered on another player's holding on the map: bookmarking a tile, sending
 * an alliance invitation, and opening the alliance, profile, attack, spying, messaging or
 * diplomacy screens. Every method follows one pattern: it creates an async service through
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback built on the inherited
 * callback, then starts the request. Most callbacks turn the reply into a ViewAndModel of the
 * matching view class plus a Bundle and pass it to callback.onResult. The bookmark and invitation
 * methods push the raw reply to the inherited updateListener instead. Bundles built before the
 * request are declared final because the anonymous callbacks capture them.
 */
package org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class AllyEnemyHoldingController extends AbstractDialogController {

	/**
	 * The bookmark request goes through TerrainDialogService, and no screen is opened afterwards.
	 */
	public void addBookmark(String name, int x, int y) {
		TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (updateListener != null) {
					// The result is forwarded to updateListener only when one is attached.
					updateListener.updateReceived(result, null);
				}
			}
		});
		terrainDialogService.addBookmark(name, x, y);
	}

	/**
	 * Sends an alliance invitation to the given user.
	 */
	public void sendInvitation(int holdingType, String name, int x, int y, int userId) {
		// Of the arguments only userId reaches the service. The reply is forwarded cast to
		// AllianceInviteEntity and dropped when it is null.
		AllyEnemyService service = AsyncServiceFactory.createAsyncService(AllyEnemyService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (updateListener != null && result != null) {
					updateListener.updateReceived((AllianceInviteEntity) result, null);
				}
			}
		});
		service.sendInvitation(userId);
	}

	public void openOtherAlliance(final int allianceId) {
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// alliance_id is always put in the Bundle, so the alliance view gets an id
					// even when the reply is not an AllianceMembersEntity.
					Bundle params = new Bundle();
					params.putInt("alliance_id", allianceId);
						
					String allianceName = null;
					// alliance_name and isAlly are added only for an AllianceMembersEntity reply.
					// For any other reply the view receives the raw result without those keys.
					if(result!=null && result instanceof AllianceMembersEntity) {
						AllianceMembersEntity entity = ((AllianceMembersEntity) result);
						allianceName = entity.getAllianceName();
						params.putString("alliance_name", allianceName);
						params.putBoolean("isAlly",entity.getIsMyAlliance());
					}
					
					ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(OtherAllianceTabHostView.class, result, params);
					callback.onResult(data);
				}
			}

		});
		service.loadMembers(allianceId);
	}

	public void openProfile(final String name, final int id) {

		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// A new Bundle is built for each reply. It carries the name as title and the id as
				// userId, both captured from the method arguments.
				Bundle b = new Bundle();
				b.putString("title", name);
				b.putInt("userId", id);
				ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(MyProfileTabHostView.class, result, b);
				callback.onResult(data);
			}
		});
		service.loadOtherProfile(id);
	}

	public void loadAttack(String name, int type) {
		final Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", name);
		bundle.putInt("attack_type", type); 
		
		// attack_holding_type is added only for types 3, 4 and 5. For example, type 4 yields
		// attack_type 4 and attack_holding_type 4, while type 1 yields attack_type 1 alone.
		if ((type == 3) || (type == 5)||(type==4)) {
			bundle.putInt("attack_holding_type", type);
		} 
		bundle.putBoolean("attack_from_global_map", true);
		
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					AttackEntity attackEntity = (AttackEntity) result;
					ViewAndModel<AttackEntity> data = new ViewAndModel<AttackEntity>(
							AttackView.class, attackEntity, bundle);
					callback.onResult(data);
				}
			}
		});
		// load() takes no target. The target name and type reach AttackView only through the
		// captured bundle.
		service.load();
	}

	public void loadSendSpies(int id, String name, int holdingType, int holdingId, int holdingX, int holdingY) {
		final Bundle bundle = new Bundle();
		// The bundle is filled before the request, so both branches of the callback hand the same
		// keys to their view.
		bundle.putInt("holdingType", holdingType);
		bundle.putString("userName", name);
		bundle.putBoolean("attack_from_global_map", true);
		
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The view is chosen by the reply's runtime type. An EspionageCastleEntity
					// opens SendSpiesCastleView, and any other reply is cast to ISendSpies and
					// opens SendSpiesView.
					if (result instanceof EspionageCastleEntity ) {
						EspionageCastleEntity s = (EspionageCastleEntity) result;
						ViewAndModel<EspionageCastleEntity> data = new ViewAndModel<EspionageCastleEntity>(SendSpiesCastleView.class, s, bundle);
						callback.onResult(data);
					} else {
						ISendSpies s = (ISendSpies)result;
						ViewAndModel<ISendSpies> data = new ViewAndModel<ISendSpies>(SendSpiesView.class, s, bundle);
						callback.onResult(data);
					}
				}
			}
		});
		// The request depends on holdingType. Values 22, 21 and 7 pass holdingId and the
		// coordinates to the castle, rally-point and NPC loaders, 1 and 2 pass only id, and any
		// other value passes id with holdingId. For example, holdingType 21 with holdingId 9 calls
		// loadSendSpiesRallyPoint(9, holdingX, holdingY).
		switch (holdingType) {
	    case 22:  //castle
	    	service.loadSendSpiesCastle(holdingId, holdingX, holdingY);
	    	break;
	    case 21: //rally
	    	service.loadSendSpiesRallyPoint(holdingId, holdingX, holdingY);
	    	break;
	    case 1:
	    case 2:
	    	service.loadSendSpies(id);
	    	break;
	    case 7://npc
	    	service.loadSendSpiesNPC(holdingId, holdingX, holdingY);
	    	break;
	    default:
	    	service.loadSendSpies(id, holdingId);
	    }
	}
	
	public void openSendMessage(final int id, final String name) {
		MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("userId", id);
					bundle.putString("userName", name);
					// The branch depends on the items of the conversation reply. Null items open
					// MessagesNewMessageView, and otherwise the thread is shown in
					// MessagesPrivateConversationView; both get the same userId and userName
					// bundle.
					if (((MessagesPrivateConversationEntity) result).getItems() == null) {
						ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(
								MessagesNewMessageView.class, result, bundle);
						callback.onResult(data);
					} else {
						ViewAndModel<MessagesPrivateConversationEntity> data = new ViewAndModel<MessagesPrivateConversationEntity>(MessagesPrivateConversationView.class,
								(MessagesPrivateConversationEntity) result,
								bundle);
						callback.onResult(data);
					}
				}
			}

		});
		// The second argument is fixed at PAGE_FIRST for every thread opened from the map.
		service.openPrivateMessageThread(id, MessagesPrivateAsyncService.PAGE_FIRST);
	}

	public void openDiplomacy(int id) {
		SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(
				SetStandingAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// This view gets no Bundle. The two-argument ViewAndModel constructor
							// is used, and only the reply cast to SetStandingEntity is passed.
							ViewAndModel<SetStandingEntity> data = new ViewAndModel<SetStandingEntity>(SetStandingView.class,(SetStandingEntity) result);
							callback.onResult(data);
						}
					}
				});
		service.load(id);
	}
}

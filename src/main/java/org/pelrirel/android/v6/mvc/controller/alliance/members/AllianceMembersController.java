/*
 * Gathers the alliance-member actions. Some methods load member lists, economy, groups, armies,
 * battles, missions and profiles; others send expel, leave, leader, position and group changes.
 * Each method builds an AllianceMembersAsyncService, or a ranking, missions or profile service,
 * with a one-off callback and then fires the request. Loads that open a screen wrap the result in
 * a ViewAndModel naming the target view and pass it to the inherited callback. Actions that change
 * state hand the raw result to updateListener, with a Bundle of flags or names that tells the
 * listener which action finished.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberAssignToGroupView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

/**
 * The Class AllianceMembersController.
 * 
 * @noinspection ALL
 */
public class AllianceMembersController extends AbstractController {
	/**
	 * Loads the members of the alliance with the given id and shows them in
	 * OtherAllianceTabHostView. The caller's bundle is passed through unchanged as the view
	 * arguments, so any keys the caller put in it reach the view.
	 */
	public void refresh(final Bundle bundle, int id) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback == null) {
									return;
								}
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
										OtherAllianceTabHostView.class, result,
										bundle);
								callback.onResult(viewAndModel);
							}
						});
		service.loadMembers(id);
	}
	
	/**
	 * Uses the no-argument loadMembers, unlike refresh, which passes an alliance id. The result is
	 * shown in MyAllianceMembersView and must be an AllianceMembersEntity for the cast to succeed.
	 */
	public void refreshMyAlliance() {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback == null) {
									return;
								}
								ViewAndModel<AllianceMembersEntity> viewAndModel = new ViewAndModel<AllianceMembersEntity>(
										MyAllianceMembersView.class,
										(AllianceMembersEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.loadMembers();
	}
	
	/**
	 * Shows the user's economy in AllianceMemberEconomyView without extra arguments; the result
	 * must be an AllianceMemberEconomyEntity.
	 */
	public void loadEconomy(String userId) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								ViewAndModel<AllianceMemberEconomyEntity> viewAndModel = new ViewAndModel<AllianceMemberEconomyEntity>(
										AllianceMemberEconomyView.class,
										(AllianceMemberEconomyEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.loadUserEconomy(userId);
	}
	
	/**
	 * Requests loadMyGroup, which takes no id, and shows the AllianceMemberGroupsEntity result in
	 * AllianceMemberGroupsView.
	 */
	public void loadMyGroup() {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								ViewAndModel<AllianceMemberGroupsEntity> viewAndModel = new ViewAndModel<AllianceMemberGroupsEntity>(
										AllianceMemberGroupsView.class,
										(AllianceMemberGroupsEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.loadMyGroup();
	}

	public void expelMember(final String id) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// The expelUser flag tells updateListener which action produced
								// this result, since several methods here share the same listener.
								args.putBoolean("expelUser", true);
								updateListener.updateReceived(result, args);
							}
						});
		service.expelMember(id);
	}
	
	/**
	 * Sends the same arguments as AllianceElectionsController.openPlayerInfo: the person id as
	 * userId and fromAllianceMembers set to true. The listener is skipped entirely when no
	 * callback is set.
	 */
	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						params.putBoolean("fromAllianceMembers", true);
						updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(personId);
	}
	
	public void leave() {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// The laeveAlliance key must be read back with this exact
								// spelling. Bundle.getBoolean on any other key returns false.
								args.putBoolean("laeveAlliance", true);	
								updateListener.updateReceived(result, args);
							}
						});
		service.leave();
	}
	
	public void applyForLeader() {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {								
								// No flag is sent, so the listener receives a null Bundle for this
								// action.
								updateListener.updateReceived(result, null);
							}
						});
		service.applyForLeader();
	}
	
	public void changePosition(String userId, int positionId) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// changeMemberPosition marks the result as coming from a position
								// change; the chosen positionId itself is not echoed back.
								args.putBoolean("changeMemberPosition", true);							
								updateListener.updateReceived(result, args);
							}
						});
		service.changePosition(userId, positionId);
	}

	/**
	 * Only userId goes to the service. The name is kept for the listener as userName, so the
	 * positions result arrives with the display name it belongs to.
	 */
	public void availablePositions(final String userId, final String name) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle bundle = new Bundle();
								bundle.putString("userName", name);
								updateListener.updateReceived(result, bundle);
							}
						});
		service.availablePositions(userId);
	}
	public void loadArmies(final String userId) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								
								// The result must be an AllianceMemberAmiesEntity. A null result
								// passes the cast but makes getTrainings throw
								// NullPointerException.
								AllianceMemberAmiesEntity entity = (AllianceMemberAmiesEntity) result;
								AllianceMemberAmiesEntity.TrainingsItem[] trainings = entity.getTrainings();
								// The flag tests only for a null array, so a null array gives
								// false and a zero-length array gives true.
								boolean allianceMemberHasTrainings = trainings != null;
								
								Bundle args = new Bundle();
								args.putString("userId", userId);
								args.putBoolean("allianceMemberHasTrainings",allianceMemberHasTrainings);
								// The view arguments carry the user id and the trainings flag
								// alongside the army data for AllianceMemberArmiesTabHostView.
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										AllianceMemberArmiesTabHostView.class,
										result, args);
								callback.onResult(viewAndModel);
							}
						});
		service.loadArmies(userId);
	}
	
	public void unassign(final int id) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// expelMemberFromGroupe identifies this unassignment to
								// updateListener, distinct from the expelUser flag that
								// expelMember sends.
								args.putBoolean("expelMemberFromGroupe", true);
								updateListener.updateReceived(result, args);
							}
						});
		service.unassign(id);
	}
	
	public void loadGroups(int id) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// The id goes to the request and also into the view arguments as
								// an int userId. Other methods in this class store userId as a
								// String.
								args.putInt("userId", id);
																		
								ViewAndModel<AllianceMemberAssignToGroupEntity> viewAndModel = new ViewAndModel<AllianceMemberAssignToGroupEntity>(
										AllianceMemberAssignToGroupView.class,
										(AllianceMemberAssignToGroupEntity) result, args);
								callback.onResult(viewAndModel);
							}
						});
		service.loadGroups(id);
	}
	
	/**
	 * Opens the battles list at page 1. Later pages are fetched by
	 * AllianceMemberBattlesController.nextPage, which takes the userId as a String.
	 */
	public void loadBattles(final String userId, String name) {
		AllianceMembersAsyncService service = AsyncServiceFactory
		 .createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			 
			 @Override
			 public <E extends Serializable> void onServiceResult(E result) {
				Bundle args = new Bundle();
				args.putString("userName",name);
				args.putString("userId", userId);
				ViewAndModel<AllianceMemberBattlesEntity> viewAndModel = new ViewAndModel<AllianceMemberBattlesEntity>(
						AllianceMemberBattlesView.class,
						(AllianceMemberBattlesEntity) result, args);
				callback.onResult(viewAndModel);
			 } }); service.loadBattles(userId, 1); 
	}
			
	public void loadMissions(int userId, final String userName) {
		MissionsPersonalService missionsService = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback == null) {
									return;
								}
								Bundle params = new Bundle();
								// missionType 3 and arg_selected_tab 1 are fixed values passed to
								// MissionsTabHostView together with the user's id and name.
								params.putInt("missionType", 3);
								params.putInt("userId", userId);
								params.putString("userName", userName);
								params.putBoolean("fromAllianceMembers", true);
								params.putInt("arg_selected_tab", 1);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
										MissionsTabHostView.class,
										result, params);
								callback.onResult(viewAndModel);
							}
						});
		missionsService.loadAllyMissions(userId);
	}
	
	/**
	 * Overrides the inherited openMyProfile to load another user's profile with loadOtherProfile
	 * and show it in MyProfileTabHostView with from_groups set.
	 */
	@Override
	public void openMyProfile(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						Bundle params = new Bundle();
						// The title comes from the loaded profile's user name. The result must
						// therefore be a non-null MyProfileTabEntity, or the cast or the
						// getUserName call throws.
						params.putString("title", entity.getUserName());
						params.putInt("userId", userId);
						params.putBoolean("from_groups", true);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
								MyProfileTabHostView.class, result, params);
						callback.onResult(viewAndModel);
					}
				});
		service.loadOtherProfile(userId);
	}
	
}

/*
 * Routes actions from a castle's map dialog to asynchronous services and turns each reply into a
 * ViewAndModel for the next screen. Each public method except addBookmark creates an
 * AbstractAsyncServiceCallback that wraps the inherited callback. It gets a service from
 * AsyncServiceFactory with that callback and then starts the request. When the service replies,
 * the anonymous callback pairs the result with a view class and, where needed, a Bundle, then
 * passes the pair to callback.onResult. addBookmark instead sends its reply to updateListener and
 * also returns a MessageEntity to the caller.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class AllianceCastleController extends AbstractDialogController {

	/**
	 * Returns the MessageEntity that TerrainDialogService.addBookmark gives back; separately, the
	 * reply delivered to bookmarkCallback is passed on as updateReceived(entity, null).
	 */
	public MessageEntity addBookmark(String name, int x, int y) {
		AbstractAsyncServiceCallback bookmarkCallback = new AbstractAsyncServiceCallback(
				this.callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// The reply is forwarded to updateListener only when one is attached.
				if (AllianceCastleController.this.updateListener != null) {
					AllianceCastleController.this.updateListener.updateReceived(entity, null);
				}
			}
		};
		TerrainDialogService service = AsyncServiceFactory
				.getTerrainService(bookmarkCallback);
		return service.addBookmark(name, x, y);
	}

	/**
	 * Map View
	 */
	public void openOtherAlliance(final int allianceID) {
		// Loads the members of the alliance with allianceID and opens OtherAllianceTabHostView on
		// the reply; allianceID is final so the anonymous callback can capture it for the Bundle.
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// alliance_id is always set, so the view receives the id even
									// when the reply carries no members entity.
									Bundle args = new Bundle();
									args.putInt("alliance_id",
											allianceID);
									// A null result also fails the instanceof test; for a null or
									// foreign result, alliance_name and isAlly are left out of
									// args and the view still opens.
									if ((result != null)
											&& (result instanceof AllianceMembersEntity)) {
										AllianceMembersEntity members = (AllianceMembersEntity) result;
										String allianceName = members
												.getAllianceName();
										args.putString(
												"alliance_name",
												allianceName);
										boolean isMyAlliance = members.getIsMyAlliance();
										args.putBoolean(
												"isAlly",
												isMyAlliance);
									}
									// Typed as Serializable because result is not cast on this
									// path, so a null or unexpected entity reaches the view
									// unchanged.
									ViewAndModel viewModel = new ViewAndModel<Serializable>(
											OtherAllianceTabHostView.class,
											result, args);
									callback.onResult(viewModel);
								}
							}
						});
		service.loadMembers(allianceID);
	}

	/**
	 * Searches for players by alliance name and shows the matches in MapSearchPlayersView.
	 */
	public void loadAlliance(final String name) {
		MapSearchPlayersFromAlliancesService service = AsyncServiceFactory
				.createAsyncService(MapSearchPlayersFromAlliancesService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The cast expects a MapSearchPlayersEntity; a null result
									// passes through the cast, while any other type throws
									// ClassCastException inside the callback.
									ViewAndModel viewModel = new ViewAndModel<MapSearchPlayersEntity>(
											MapSearchPlayersView.class,
											(MapSearchPlayersEntity) result);
									callback.onResult(viewModel);
								}
							}
						});
		service.mapSearchPlayersView(name);
	}

	/**
	 * Switches the map to the holding given by terrainID and holdingID and shows the returned
	 * VillageEntity in VillageView.
	 */
	public void visitHolding(String terrainID, int holdingID) {
		final GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewModel = new ViewAndModel<VillageEntity>(
											VillageView.class,
											(VillageEntity) result);
									callback.onResult(viewModel);
								}
							}
						});

		globalMapLoadService.switchToVillage(terrainID, holdingID);
	}

	/*
	 * Command Center View
	 */
	public void loadAttack(final Bundle bundle) {
		// The request is made with no arguments; the caller's bundle is not sent to the service
		// but is handed unchanged to AttackView with the reply, which is why it must be final to
		// be captured.
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									AttackEntity entity = (AttackEntity) result;
									ViewAndModel viewModel = new ViewAndModel<AttackEntity>(
											AttackView.class, entity, bundle);
									callback.onResult(viewModel);
								}
							}
						});
		service.load();
	}

	/*
	 * Spy View
	 */
	public void openSpyCastle(final int holdingID, final int x, final int y) {
		// holdingID, x and y go to the request and are also copied into a new Bundle under
		// holdingId, x and y for SendSpiesCastleView.
		SendSpiesAsyncService service = AsyncServiceFactory
				.createAsyncService(SendSpiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle args = new Bundle();
									args.putInt("holdingId",
											holdingID);
									args.putInt("x", x);
									args.putInt("y", y);
									ViewAndModel viewModel = new ViewAndModel<EspionageCastleEntity>(
											SendSpiesCastleView.class,
											(EspionageCastleEntity) result,
											args);
									callback.onResult(viewModel);
								}
							}
						});
		service.loadSendSpiesCastle(holdingID, x, y);
	}

	/*
	 * Donate View
	 */
	public void openDonate(String holdingID, final Bundle params) {
		// Only holdingID goes to the service; params is passed along untouched to DonateArmyView
		// with the loaded entity.
		DonateArmyAsyncService service = AsyncServiceFactory
				.createAsyncService(DonateArmyAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							// Like the other callbacks here, this one checks callback
							// for null before calling it.
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									DonateArmyEntity donateArmyEntity = (DonateArmyEntity) entity;
									ViewAndModel viewModel = new ViewAndModel<DonateArmyEntity>(
											DonateArmyView.class, donateArmyEntity,
											params);
									callback.onResult(viewModel);
								}
							}
						});
		service.load(holdingID);
	}

}

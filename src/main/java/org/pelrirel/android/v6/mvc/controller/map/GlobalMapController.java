package org.pelrirel.android.v6.mvc.controller.map;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.BarberianCampController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.controller.map.terrain.TerrainDialogController;
import org.pelrirel.android.v6.mvc.controller.map.vassal.VassalDialogController;
import org.pelrirel.android.v6.mvc.controller.village.MissionsController;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.WorldBossMapService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.AllianceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.BarbarianCampService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.NpcService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.map.WorldBossDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.AllianceCastleDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.BarbarianCampDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.RallyPointDialog;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksTabHostView;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.AllyAbstractDialog;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.AllyVassalDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.EnemyVassalDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.MyVassalDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Map controller that loads map data and per-tile dialog data through async services. Whole-screen
 * results (village, search, castles, bookmarks, messages) go to callback.onResult as a
 * ViewAndModel. Map updates and tile dialogs go to updateListener.updateReceived instead, so
 * nothing is delivered there while updateListener is null.
 */
public class GlobalMapController extends MissionsController {

	/**
	 * Receiver for map data and dialog models. The entityModel is either a raw service result or a
	 * DialogAndModel, so implementations must check its type. controllerArgs is null for raw map
	 * loads and holds the tile params for dialogs.
	 */
	public static interface OnUpdateReceivedListener {
		public <E extends Serializable, C extends IOController> void updateReceived(
				Object entityModel, Bundle controllerArgs);
	}

	/**
	 * Bundle provider for controller method calls
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 * 
	 * @return Bundle containing the above data
	 */
	public static Bundle createTerrainParams(String holdingId, int x, int y) {
		// Keys "holdingId", "x" and "y" are read back by name by the dialog controllers, so
		// renaming any of them breaks those lookups. A null holdingId is stored as null without
		// error.
		Bundle params = new Bundle();
		params.putString("holdingId", holdingId);
		params.putInt("x", x);
		params.putInt("y", y);
		return params;
	}
	
	/**
	 * Bundle provider for controller method calls
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 * @param subId
	 *          - The sub id of the loaded holding
	 * @return Bundle containing the above data
	 */
	
	public static Bundle createTerrainParams(String holdingId, int x, int y, String subId) {
		// Same keys as the three-argument overload plus "subId". Only the NPC and barbarian camp
		// dialogs use this overload.
		Bundle params = new Bundle();
		params.putString("holdingId", holdingId);
		params.putInt("x", x);
		params.putInt("y", y);
		params.putString("subId", subId);
		return params;
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * @param blocksCoordinates
	 */
	public void loadBlocks(final Set<Integer> blocksCoordinates) {
		// The result is passed on unchanged with null args, so the listener gets the raw map
		// entity, not a DialogAndModel. Nothing is delivered unless both callback and
		// updateListener are set when the response arrives.
		GlobalMapLoadService loadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {

								if (callback != null
										&& updateListener != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		// Each call starts a fresh request. An empty set is passed on as is, and repeated calls
		// are not merged.
		loadService.load(blocksCoordinates);
	}

	/**
	 * Switch to village functionality <br />
	 * {@link org.pelrirel.android.v6.mvc.service.village.VillageAsyncService}
	 */
	public void openVillage() {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The cast assumes the service returns a VillageEntity. A different result
						// type fails here with a ClassCastException.
						if (callback != null) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VillageView.class, (VillageEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadCurrentVillage();
	}

	/**
	 * Visit holding functionality <br />
	 * {@link org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService}
	 */
	public void visitHolding(String holdingId, int context) {
		// Uses the same service as map loading but goes through switchToVillage. The result
		// replaces the screen with VillageView rather than updating the map.
		GlobalMapLoadService loadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
											VillageView.class,
											(VillageEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		// The meaning of the context value is left to the service and is passed on unchanged.
		loadService.switchToVillage(holdingId, context);
	}

	/**
	 * Search functionality <br />
	 * {@link org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService}
	 */
	public void openSearch() {
		MapSearchTabDetailsService service = AsyncServiceFactory
				.createAsyncService(MapSearchTabDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The result is passed through untyped, so MapSearchTabHost is
									// expected to cast it itself.
									final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MapSearchTabHost.class,
											result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.mapSearchDetails();
	}

	/**
	 * Load influence castles functionality <br />
	 * 
	 */
	public void openCastles() {
		InfluenceCastlesAsyncService service = AsyncServiceFactory
				.createAsyncService(InfluenceCastlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result must be an InfluenceCastlesEntity, otherwise the cast
								// throws.
								if (callback != null) {
									ViewAndModel<InfluenceCastlesEntity> viewAndModel = new ViewAndModel<InfluenceCastlesEntity>(
											InfluenceCastlesView.class,
											(InfluenceCastlesEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * Load bookmarks functionality <br />
	 * 
	 */
	public void openBookmarks() {
		BookmarksAsyncService loadService = AsyncServiceFactory
				.createAsyncService(BookmarksAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// Passed untyped, like search; BookmarksTabHostView is
									// expected to interpret the result.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											BookmarksTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		loadService.loadPersonalBookmarks();
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 */
	public void loadImagesMap() {
		// Delivered the same way as loadBlocks: the raw result with null args. The listener has to
		// tell the two apart by type.
		GlobalMapLoadService loadService = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {

								if (callback != null
										&& updateListener != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		loadService.loadImagesMap();
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showTerrainDialog(final String holdingId, final int x,
			final int y) {
		// Dialog pattern shared by the show* methods below: build params from the tile, wrap the
		// result in a DialogAndModel and send it with the same params to the listener. A null
		// result is dropped silently, so no dialog opens.
		final TerrainDialogService terrainService = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						// This check looks at updateListener, not callback, unlike the
						// screen-switching methods.
						if (updateListener != null && entityModel != null) {
							Class<TerrainDialog> viewClass = TerrainDialog.class;
							// The params are rebuilt from the captured arguments when the response
							// arrives. If the arguments were mutable this would still reflect the
							// values at call time, because they are final locals.
							Bundle params = createTerrainParams(holdingId, x,
									y);
							DialogAndModel<TerrainEntity, TerrainDialogController> model = new DialogAndModel<TerrainEntity, TerrainDialogController>(
									viewClass, (TerrainEntity) entityModel,
									params);
							// The same Bundle instance is both stored in the model and passed as
							// controllerArgs.
							updateListener.updateReceived(model, params);
						}
					}
				});
		terrainService.loadTerrainInfo(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showMyVassalDialog(final String holdingId, final int x,
			final int y) {
		final VassalDialogService vassalService = AsyncServiceFactory
				.getVassalService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						// The three vassal methods differ only in the dialog class, the entity
						// cast and the service method. These must stay paired, or the cast fails
						// at runtime.
						if (updateListener != null && entityModel != null) {
							Class<MyVassalDialog> viewClass = MyVassalDialog.class;
							Bundle params = createTerrainParams(holdingId, x, y);
							DialogAndModel<MyVassalEntity, VassalDialogController> model = new DialogAndModel<MyVassalEntity, VassalDialogController>(
									viewClass, (MyVassalEntity) entityModel,
									params);
							updateListener.updateReceived(model, params);
						}
					}
				});
		vassalService.loadMyVassal(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showAllyVassalDialog(final String holdingId, final int x,
			final int y) {
		final VassalDialogService vassalService = AsyncServiceFactory
				.getVassalService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						if (updateListener != null && entityModel != null) {
							Class<AllyVassalDialog> viewClass = AllyVassalDialog.class;
							Bundle params = createTerrainParams(holdingId, x, y);
							DialogAndModel<AllyVassalEntity, VassalDialogController> model = new DialogAndModel<AllyVassalEntity, VassalDialogController>(
									viewClass,
									(AllyVassalEntity) entityModel,
									params);
							updateListener.updateReceived(model, params);
						}
					}
				});
		vassalService.loadAllyVassal(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showEnemyVassalDialog(final String holdingId, final int x,
			final int y) {
		final VassalDialogService vassalService = AsyncServiceFactory
				.getVassalService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						if (updateListener != null && entityModel != null) {
							Class<EnemyVassalDialog> viewClass = EnemyVassalDialog.class;
							Bundle params = createTerrainParams(holdingId, x, y);
							DialogAndModel<EnemyVassalEntity, VassalDialogController> model = new DialogAndModel<EnemyVassalEntity, VassalDialogController>(
									viewClass,
									(EnemyVassalEntity) entityModel,
									params);
							updateListener.updateReceived(model, params);
						}
					}
				});
		vassalService.loadEnemyVassal(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService}
	 * <br>
	 * 
	 * @param vassalId
	 *            - The id of the vassal holding that is to be freed
	 * @param blocks
	 *            - Blocks to reload once the vassal is freed
	 */
	public void freeVassal(int vassalId, final Set<Integer> blocks) {

		VassalTributeAsyncService service = AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The listener gets the free result first. Only after that are the
								// blocks reloaded, so the map refresh follows the result notice.
								if (updateListener != null && result != null) {
									updateListener.updateReceived(result, null);
									// The reload runs only when the free call returned a non-null
									// result and a listener exists. Otherwise the map is not
									// refreshed.
									loadBlocks(blocks);
								}
							}
						});
		service.freeVassal(vassalId);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.alliance.possessions.AllianceCastlesAsyncService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showCastleDialog(final String holdingId, final int x,
			final int y) {
		AllianceCastlesAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceCastlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									Class<AllianceCastleDialog> viewClass = AllianceCastleDialog.class;
									Bundle params = createTerrainParams(
											holdingId, x, y);
									DialogAndModel<AllianceCastleEntity, AllianceCastleController> model = new DialogAndModel<AllianceCastleEntity, AllianceCastleController>(
											viewClass,
											(AllianceCastleEntity) entityModel,
											params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.load(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showRallyPointDialog(final String holdingId, final int x,
			final int y) {
		RallyPointsService service = AsyncServiceFactory
				.createAsyncService(RallyPointsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									Class<RallyPointDialog> viewClass = RallyPointDialog.class;
									Bundle params = createTerrainParams(
											holdingId, x, y);
									DialogAndModel<RallyPointEntity, RallyPointController> model = new DialogAndModel<RallyPointEntity, RallyPointController>(
											viewClass,
											(RallyPointEntity) entityModel,
											params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.load(holdingId, x, y);
	}

	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.alliance.possessions.NpcService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 * @param subId
	 */
	public void showNpcDialog(final String holdingId, final int x, final int y, final String subId) {
		NpcService service = AsyncServiceFactory.createAsyncService(
			NpcService.class,
			new AbstractAsyncServiceCallback(callback) {
				@Override
				public <E extends Serializable> void onServiceResult(
					E entityModel) {
				
	            	// subId goes only into the dialog params. The service load is called with
	            	// holdingId, x and y alone.
	            	if (updateListener != null && entityModel != null) {
		                Class<NpcDialog> viewClass = NpcDialog.class;
		                // Uses the four-argument overload, so the dialog controller can read
		                // "subId".
		                Bundle params = createTerrainParams(holdingId, x, y, subId);
		                DialogAndModel<NpcEntity, NpcController> model = new DialogAndModel<NpcEntity, NpcController>(
				                viewClass,
				                (NpcEntity) entityModel,
				                params);
				        updateListener.updateReceived(model, params);
		            }
				}
		});
			service.load(holdingId, x, y);
	}
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.alliance.possessions.BarbarianCampService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 * @param subId
	 */
	public void showBarbarianCampDialog(final String holdingId, final int x, final int y, 
			final String subId) {
		BarbarianCampService service =  AsyncServiceFactory.
				createAsyncService(BarbarianCampService.class, new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E entityModel) {
						if (updateListener!=null && entityModel != null) {
			                Class<BarbarianCampDialog> viewClass = BarbarianCampDialog.class;
			                // As with NPC, subId reaches the dialog only through its params, not
			                // through the service request.
			                Bundle params = createTerrainParams(holdingId, x, y, subId);
			                // The controller type is BarberianCampController, spelled as it stands
			                // in its class name.
			                DialogAndModel<BarbarianCampEntity, BarberianCampController> model = new DialogAndModel<BarbarianCampEntity, BarberianCampController>(
							                viewClass,
							                (BarbarianCampEntity) entityModel,
							                params);
							updateListener.updateReceived(model, params);
			            }
					}
				});
			service.load(holdingId, x, y);
	}	
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.WorldBossMapService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingId
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showWorldBossDialog(final String holdingId, final int x, final int y) {
		WorldBossMapService service = AsyncServiceFactory.
				createAsyncService(WorldBossMapService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entityModel) {
						if (updateListener!=null && entityModel != null) {
							Class<WorldBossDialog> viewClass = WorldBossDialog.class;
			                Bundle params = createTerrainParams(holdingId, x, y);
			                DialogAndModel<WorldBossMapEntity, WorldBossMapController> model = new DialogAndModel<WorldBossMapEntity, WorldBossMapController>(
							                viewClass,
							                (WorldBossMapEntity) entityModel,
							                params);
							updateListener.updateReceived(model, params);
			            }
					}
				});
			service.load(holdingId, x, y);
	}
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingType
	 *            - The type of the loaded holding
	 * @param id
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showMyHoldingDialog(final int holdingType, final String id, final int x, final int y) {

		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									Bundle params = createTerrainParams(
	                						id, x, y);
	                				// "holdingType" is added after the common keys. The dialog
	                				// controller reads it from the params because the entity alone
	                				// does not carry it.
	                				params.putInt("holdingType", holdingType);
	                				DialogAndModel<MyHoldingDialogEntity, MyHoldingDialogController> model = new DialogAndModel<MyHoldingDialogEntity, MyHoldingDialogController>(
	        									MyHoldingDialog.class,
	        									(MyHoldingDialogEntity) entityModel,
	        									params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.load(id, x, y);
	}
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingType
	 *            - The type of the loaded holding
	 * @param id
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showAllyHoldingDialog(final int holdingType, final String id, final int x, final int y) {

		AllyEnemyService service = AsyncServiceFactory
				.createAsyncService(AllyEnemyService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									Bundle params = createTerrainParams(
	                						id, x, y);
	                				// Ally and enemy holding dialogs share the same service,
	                				// entity and controller. Only the dialog class differs.
	                				params.putInt("holdingType", holdingType);
	                				DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> model = new DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController>(
	        									AllyAbstractDialog.class,
	        									(AllyEnemyHoldingsEntity) entityModel,
	        									params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.load(id, x, y);
	}
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingType
	 *            - The type of the loaded holding
	 * @param id
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showEnemyHoldingDialog(final int holdingType, final String id, final int x, final int y) {

		AllyEnemyService service = AsyncServiceFactory
				.createAsyncService(AllyEnemyService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									Bundle params = createTerrainParams(
	                						id, x, y);
	                				params.putInt("holdingType", holdingType);
	                				// EnemyHoldingDialog is the only difference from the ally
	                				// method.
	                				DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> model = new DialogAndModel<AllyEnemyHoldingsEntity, AllyEnemyHoldingController>(
	        									EnemyHoldingDialog.class,
	        									(AllyEnemyHoldingsEntity) entityModel,
	        									params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.load(id, x, y);
	}
	
	/**
	 * Controller method that hits
	 * {@link org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService}
	 * <br>
	 * The received data is sent to
	 * {@link OnUpdateReceivedListener#updateReceived(Object, Bundle)}
	 * 
	 * 
	 * @param holdingType
	 *            - The type of the loaded holding
	 * @param id
	 *            - The id of the loaded holding
	 * @param x
	 *            - x coordinate
	 * @param y
	 *            - y coordinate
	 */
	public void showUnderConstructionDialog(final int holdingType, final String id, 
			final int x, final int y) {
		
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entityModel) {
								if (updateListener != null && entityModel != null) {
									// Uses the same service as my holding but calls
									// loadUnderConstructionInfo, and expects an
									// UnderConstructionEntity.
									Bundle params = createTerrainParams(id, x, y);
									params.putInt("holdingType", holdingType);
									// A raw DialogAndModel is built, so the generic types are not
									// checked here. A mismatch would surface only where the model
									// is consumed.
									@SuppressWarnings({ "unchecked", "rawtypes" })
									DialogAndModel<UnderConstructionEntity, MyHoldingDialogController> model =
											new DialogAndModel(UnderConstructionDialog.class, 
											(UnderConstructionEntity) entityModel, params);
									updateListener.updateReceived(model, params);
								}
							}
						});
		service.loadUnderConstructionInfo(id, x, y);
	}

	/**
	 * Switch to Messages screen functionality (from map screen/dialogs) <br />
	 * {@link org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService}
	 */
	public void openMessages() {
		MessagesHomeAsyncService loadService = AsyncServiceFactory
				.createAsyncService(MessagesHomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The cast assumes a MessagesHomeViewEntity result.
								if (callback != null) {
									ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
											MessagesHomeView.class,
											(MessagesHomeViewEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		loadService.load();
	}
	
}

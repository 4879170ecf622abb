/*
 * Drives province annexation: loading selectable terrains, their modifiers, a resume, submitting
 * an annexation, city actions, and annexing through an attack. Each later call takes ids that the
 * earlier loads supply, such as terrain_id, then modifier_id and tile_type_id, then giftValue.
 * Most methods get an AnnexProvinceService from getAnnexLoadService with an anonymous callback
 * that casts the result and wraps it with the matching view and the caller's Bundle. annex chains
 * into openMyMissionsView on success, so one successful annexation triggers a second request whose
 * result opens MissionsTabHostView. openCommandCenterForAttack builds its Bundle with
 * getAnnexByForceParams before sending the attack request.
 */
package org.pelrirel.android.v6.mvc.controller.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceChooseTerrainBonusView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceChooseTerrainView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceResumeView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class AnnexController extends AbstractController {

	/**
	 * Loads the terrains that can be chosen for the province at x, y.
	 * 
	 * @param x
	 * @param y
	 * @param params
	 */
	public void loadProvinceTerrains(final int x, final int y, final Bundle params) {
		// The result is cast to AnnexTerrainsEntity and shown with AnnexProvinceChooseTerrainView;
		// params is forwarded untouched.
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AnnexTerrainsEntity> viewAndModel = new ViewAndModel<AnnexTerrainsEntity>(
							AnnexProvinceChooseTerrainView.class, (AnnexTerrainsEntity) result, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadTerrainsInformation(x, y);
	}

	/**
	 * Service that will provide all the available terrains modifiers, with
	 * their names for selected terrain (3rd parameter) in selected province(x&y)
	 * 
	 * @param x
	 * @param y
	 * @param terrain_id
	 * @param params
	 */
	public void loadProvinceTerrainBonuses(final int x, final int y, final int terrain_id, final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AnnexModifiersEntity> viewAndModel = new ViewAndModel<AnnexModifiersEntity>(
							AnnexProvinceChooseTerrainBonusView.class, (AnnexModifiersEntity) result, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		// The result is cast to AnnexModifiersEntity for AnnexProvinceChooseTerrainBonusView, with
		// the caller's params attached.
		service.loadTerrainsBonuses(x, y, terrain_id);
	}

	/**
	 * modifier_id and tile_type_id are passed in that order to service.loadAnnexResume, and the
	 * AnnexProvinceEntity result goes to AnnexProvinceResumeView.
	 */
	public void loadAnnexResume(final int x, final int y, final int modifier_id, final int tile_type_id,
			final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AnnexProvinceEntity> viewAndModel = new ViewAndModel<AnnexProvinceEntity>(
							AnnexProvinceResumeView.class, (AnnexProvinceEntity) result, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadAnnexResume(x, y, modifier_id, tile_type_id);
	}

	public void loadAnnexCityActions(final int x, final int y, final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					AnnexCityEntity annexEntity = (AnnexCityEntity) result;
					ViewAndModel<AnnexCityEntity> viewAndModel = new ViewAndModel<AnnexCityEntity>(AnnexCityView.class,
							annexEntity, params);
					callback.onResult(viewAndModel);
				}
			}
		});

		// Bundle.getInt returns 0 for a missing key, so only an explicit holdingType of 7 selects
		// loadAnnexNPCActions; 6, 0 or an absent key all go to loadAnnexVassalActions. params must
		// be non-null here, and both branches share the same AnnexCityView callback.
		if (params.getInt("holdingType") == 7) {
			service.loadAnnexNPCActions(x, y);
		} else {
			service.loadAnnexVassalActions(x, y);
		}
	}
	
	public void annex(final int x, final int y, final int modifier_id, final int tile_type_id, final int giftValue, final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					MessageEntity entity = (MessageEntity) result;
					// AbstractView.hasError decides the branch: an error opens the global map, and
					// anything else counts as success.
					if (AbstractView.hasError(entity)) {
						// handle errors
						Bundle bundle = new Bundle();
						bundle.putInt("x", x);
						bundle.putInt("y", y);
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class,
								entity, bundle);
						callback.onResult(viewAndModel);
					} else {
						// opening MyMissions if successful
						openMyMissionsView();
					}
				}
			}
		});
		service.annex(x, y, modifier_id, tile_type_id, giftValue);
	}
	
	/**
	 * Unlike annex, both error and success results go to GlobalMapView with the caller's params;
	 * no missions view follows.
	 */
	public void annexNPC(final int x, final int y, final int modifier_id, final int tile_type_id, final int giftValue, final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					MessageEntity messageEntity = (MessageEntity) result;
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class,
							messageEntity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.annexNPC(x, y, modifier_id, tile_type_id, giftValue);
	}
	
	/**
	 * Same flow as annexNPC but submitted through service.annexVassal.
	 */
	public void annexVassal(final int x, final int y, final int modifier_id, final int tile_type_id, final int giftValue, final Bundle params) {
		AnnexProvinceService service = AsyncServiceFactory.getAnnexLoadService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					MessageEntity messageEntity = (MessageEntity) result;
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class,
							messageEntity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.annexVassal(x, y, modifier_id, tile_type_id, giftValue);
	}
	
	/**
	 * hasAlliance is read from PelriRelV6App when the missions result arrives, not when the
	 * request starts, so the Bundle reflects the state at delivery time.
	 */
	public void openMyMissionsView() {
		MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							boolean hasAlliance;
							hasAlliance = PelriRelV6App.getHasAlliance();
							bundle.putBoolean("hasAlliance", hasAlliance);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadPersonalMissions();
	}

	/**
	 * The Bundle is computed before the request and captured by the callback; holdingId reaches
	 * only the Bundle as attack_target_id, while holdingType goes both to the Bundle and to
	 * annexWithAttack.
	 */
	public void openCommandCenterForAttack(String holdingId, int holdingType, int x, int y, int modifierId, int terrainId,
			int giftValue) {
		final Bundle bundle = getAnnexByForceParams(holdingId, holdingType, x, y, modifierId, terrainId, giftValue);
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							AttackEntity attackEntity = (AttackEntity) result;
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									AttackView.class, attackEntity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.annexWithAttack(x, y, modifierId, terrainId, giftValue, holdingType);
		
	}
	/**
	 * Four keys are always set; attack_type is added only for holdingType 6 or 7. For example, 7
	 * gives ATTACK_TYPE_ANNEX_NPC plus with_ATTACK_TYPE_ANNEX_NPC true, 6 gives ATTACK_TYPE_ANNEX
	 * alone, and 5 leaves attack_type unset.
	 */
	private Bundle getAnnexByForceParams(String holdingId, int holdingType, int x, int y, int modifierId, int terrainId,
			int giftValue) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_holding_type", holdingType);
		bundle.putString("attack_target_id", holdingId);
		bundle.putBoolean("attack_from_global_map", true);
		if (holdingType == 6) {
			bundle.putInt("attack_type", AttackConstants.ATTACK_TYPE_ANNEX);
		}
		else if (holdingType == 7) {
			bundle.putInt("attack_type", AttackConstants.ATTACK_TYPE_ANNEX_NPC);
			bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
		}
		return bundle;
	}
}

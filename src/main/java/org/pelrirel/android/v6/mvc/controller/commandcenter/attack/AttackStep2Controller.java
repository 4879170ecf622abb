/*
 * Drives the second attack step: it opens the player or alliance search screens, sends the
 * assembled attack, and loads the attack screen or the mission lists. Each search request writes
 * an origin marker into the caller's bundle and hands the search view to the shared callback with
 * no model. The other loads each create their own async service, and its callback wraps the server
 * result in a ViewAndModel for the callback. The one exception is the attack send, whose reply
 * goes to updateListener together with the original parameters.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.search.AllianceSearchView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class AttackStep2Controller extends AbstractController {

	public void openPlayersSearch(Bundle bundle) {
		// Writes into the caller's bundle, so the origin marker stays with every other argument
		// already in it when the search view receives it.
		bundle.putInt("arg_from", PlayersSearchView.FROM_ATTACK_STEP_2);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, (MapSearchPlayersAndAlliancesEntity) null, bundle);
		callback.onResult(viewAndModel);
	}

	public void openAllianceSearch(Bundle bundle) {
		bundle.putInt("search_alliances_from", AllianceSearchView.FROM_ATTACK_STEP_2_VIEW);

		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				AllianceSearchView.class, null, bundle);
		callback.onResult(viewAndModel);
	}

	public void loadAttackStep2(final Bundle params) {

		// If a required key is missing, the method returns silently and no callback or listener
		// fires. The holding type and item keys are not checked, so an absent holding type reads
		// as 0 and absent items as null, and that null reaches sendAttack unchanged.
		if (!isBundleWithWrongParameters(params)) {
			int provinceId = params
					.getInt("selected_province_for_attack");
			int holdingType = params.getInt("attack_holding_type");
			int attackType = params.getInt("attack_type");
			int commanderId = params.getInt("attack_general_id");
			int selectedFormationId = params
					.getInt("selected_formation_id");
			String[] types = params
					.getStringArray("selected_units_army_type");
			int[] counts = params
					.getIntArray("selected_units_army_count");
			int[] recipeIds = params
					.getIntArray("bundle_key_imperial_items");
			// The army is sized by counts and pairs types[i] with counts[i], so types {"a","b"}
			// and counts {3,5} give two entries, a×3 and b×5. When the lengths differ, nothing is
			// sent and nothing is reported.
			AttackerArmy[] army = new AttackerArmy[counts.length];
			if (types.length == counts.length) {
				for (int i = 0; i < army.length; i++) {
					int count = counts[i];
					String type = types[i];
					army[i] = new AttackerArmy();
					army[i].setCount(count);
					army[i].setType(type);
				}

				AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
						callback) {
	
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The reply bypasses callback and goes to updateListener along with the
						// original params, so the listener can see which province, commander and
						// army it belongs to.
						AttackStep2Controller.this.updateListener.updateReceived(result, params);

					}
				};
				AttackStep2AsyncService service = AsyncServiceFactory
						.createAsyncService(AttackStep2AsyncService.class,
								serviceCallback);
				service.sendAttack(provinceId, holdingType, attackType,
						commanderId, selectedFormationId, army, recipeIds);
			}
		}
	}

	public static boolean isBundleWithWrongParameters(Bundle bundle) {
		return !bundle.containsKey("attack_general_id")
				|| !bundle.containsKey("selected_province_for_attack")
				|| !bundle.containsKey("selected_formation_id")
				|| !bundle.containsKey("selected_units_army_type")
				|| !bundle.containsKey("selected_units_army_count")
				|| !bundle.containsKey("attack_type");
	}

	public void loadAttack(final Bundle bundle) {
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {

				// With no callback attached, the loaded attack entity is dropped rather than
				// shown.
				if(callback != null) {
					AttackEntity entity = (AttackEntity) result;
					ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, entity, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});

		service.load();
	}

	public void loadAllainceMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, 
				new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					// Picks the alliance tab by writing into the caller's bundle before the tab
					// host view is built from it.
					bundle.putInt("arg_selected_tab", MissionsTabHostController.ALLIANCE_TAB);
					ViewAndModel<Serializable> viewAndModel = 
							new ViewAndModel<Serializable>(MissionsTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}

			}
		});

		missionsService.loadAllianceMissions();		
	}

	public void loadPersonalMissionsList(final Bundle bundle) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, 
				new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					
					// Unlike the alliance variant, no tab key is added, so the tab host gets the
					// bundle exactly as the caller passed it.
					ViewAndModel<Serializable> viewAndModel = 
							new ViewAndModel<Serializable>(MissionsTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}

			}
		});

		missionsService.loadPersonalMissions();
	}
}

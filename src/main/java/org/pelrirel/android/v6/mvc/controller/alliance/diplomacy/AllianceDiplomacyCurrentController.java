/*
 * Drives the current-diplomacy tab: reloading the list, changing relations with another alliance,
 * opening alliance search, and opening a player profile or alliance info. Most actions send their
 * result through callback as a ViewAndModel; openAllianceInfo instead hands the entity and the
 * alliance id to updateListener, and openAllianceSearch builds its result at once without any
 * service call. Reload results carry a has_rights flag that the diplomacy view receives in its
 * Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.search.AllianceSearchView;

public class AllianceDiplomacyCurrentController extends AbstractController {

	public void reloadDiplomacy() {
		AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							// Defaults to false, so a result that is not an
							// AllianceDiplomacyCurrentEntity, including null, yields has_rights =
							// false.
							boolean hasRights = false;
							if (coreEntity instanceof AllianceDiplomacyCurrentEntity) {
								hasRights = ((AllianceDiplomacyCurrentEntity) coreEntity).getHasRights();
							}
							Bundle params = new Bundle();
							params.putBoolean("has_rights", hasRights);
							// The entity is passed uncast as Serializable, so any result type
							// reaches AllianceDiplomacyTabHostView.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AllianceDiplomacyTabHostView.class, coreEntity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	public void changeRelations(int allianceId, int relations) {
		AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							// Unlike reloadDiplomacy, no Bundle is passed, so has_rights is not
							// set for this result.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AllianceDiplomacyTabHostView.class, coreEntity);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.changeRelations(allianceId, relations);
	}

	public void openAllianceSearch() {
		Bundle params = new Bundle();
		// FROM_DIPLOMACY tells AllianceSearchView where the search was opened from; the view reads the
		// key "search_alliances_from".
		params.putInt("search_alliances_from", AllianceSearchView.FROM_DIPLOMACY);
		// The model is null; the search view gets only the origin flag and no entity.
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndEntity = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				AllianceSearchView.class, null, params);
		// Runs before this method returns, since no service is involved.
		callback.onResult(viewAndEntity);
	}

	/**
	 * params comes from the caller and is final so the callback can capture it; it is handed to
	 * MyProfileTabHostView together with the loaded profile.
	 */
	public void openOtherProfile(int playerId, final Bundle params) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						ViewAndModel<Serializable> viewAndEntity = new ViewAndModel<Serializable>(
								MyProfileTabHostView.class, coreEntity, params);
						callback.onResult(viewAndEntity);
					}
				});
		service.loadOtherProfile(playerId);
	}

	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						// The alliance id travels in the Bundle under allianceId so the listener
						// knows which alliance the entity belongs to.
						Bundle params = new Bundle();
						params.putInt("allianceId", allianceId);
						updateListener.updateReceived(coreEntity, params);
					}
				});
		service.openAlliance(allianceId);
	}
}

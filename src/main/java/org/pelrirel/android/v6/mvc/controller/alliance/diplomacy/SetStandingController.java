/*
 * Starts alliance diplomacy requests through services from AsyncServiceFactory and routes each
 * asynchronous result through the inherited callback or updateListener. Changing relations wraps
 * the result with a rights flag for AllianceDiplomacyTabHostView. Declaring war and opening
 * alliance info hand the raw result to updateListener. Each method builds its service with a
 * one-off callback and then fires the request, so results arrive after the method returns.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;

/**
 * @noinspection ALL
 */
public class SetStandingController extends AbstractController {

	public void changeRelations(int allianceId, int relationId){
		AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// With no callback set, the result is dropped before any Bundle or
						// ViewAndModel is built.
						if (callback == null) {
							return;
						}
						// The rights flag is read only when the result is an
						// AllianceDiplomacyCurrentEntity. Any other result type leaves has_rights
						// false but is still passed on to the view as the model.
						boolean hasRights = false;
						if (result instanceof AllianceDiplomacyCurrentEntity) {
							hasRights = ((AllianceDiplomacyCurrentEntity) result).getHasRights();
						}
						Bundle bundle = new Bundle();
						bundle.putBoolean("has_rights", hasRights);

						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
								AllianceDiplomacyTabHostView.class, result, bundle);
						callback.onResult(viewAndModel);
					
					}
				});
		service.changeRelations(allianceId, relationId);
		
	}
	
	public void changeRelationsToWar(int allianceId) {
		SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(
				SetStandingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Forwarding happens only when a callback is set, but the result goes
						// through updateListener with a null Bundle of arguments.
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.changeRelationsToWar(allianceId);

	}
	
	public void openAllianceInfo(int allianceId){
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						
						Bundle params = new Bundle();
						// The listener receives the requested alliance id alongside the result.
						// This callback runs without checking whether a callback is set.
						params.putInt("allianceId", allianceId);
						updateListener.updateReceived(result, params);
					}	
		});
		service.openAlliance(allianceId);
	}
}

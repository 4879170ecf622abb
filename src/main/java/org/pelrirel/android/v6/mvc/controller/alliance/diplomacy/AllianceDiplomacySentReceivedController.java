/*
 * Handles the received and sent invitation lists of alliance diplomacy: answering an invitation,
 * opening an alliance's info, and reloading either list. Results for answering and reloading are
 * shown in AllianceDiplomacyTabHostView through callback, while alliance info goes to
 * updateListener with the alliance id in its Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;

public class AllianceDiplomacySentReceivedController extends AbstractController {
	/**
	 * After the service answers, the tab host is reopened on RECEIVED_TAB, the index
	 * AllianceDiplomacyTabHostController also uses for that list.
	 */
	public void acceptDeclineInvitation(int allianceToAcceptDeclineId, int id, boolean remove,
			boolean acceptDeclineType) {
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							Bundle params = new Bundle();
							params.putInt("arg_selected_tab", AllianceDiplomacyTabHostController.RECEIVED_TAB);
							ViewAndModel<Serializable> viewAndEntity = new ViewAndModel<Serializable>(
									AllianceDiplomacyTabHostView.class, coreEntity,params);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.acceptDeclineInvitation(allianceToAcceptDeclineId, id, remove, acceptDeclineType);
	}

	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						Bundle params = new Bundle();
						// Uses the allianceId key, as
						// AllianceDiplomacyCurrentController.openAllianceInfo does.
						params.putInt("allianceId", allianceId);
						updateListener.updateReceived(coreEntity, params);
					}
				});
		service.openAlliance(allianceId);
	}

	/**
	 * isReceived picks the list: true for received, false for sent, matching the flag
	 * AllianceDiplomacyTabHostController passes for those tabs.
	 */
	public void reload(boolean isReceived) {
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							Bundle params = new Bundle();
							// has_rights is set to true unconditionally here, whereas
							// AllianceDiplomacyCurrentController reads it from the entity.
							params.putBoolean("has_rights", true);
							// No arg_selected_tab is set, unlike acceptDeclineInvitation.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									AllianceDiplomacyTabHostView.class, coreEntity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadReceivedSend(isReceived);
	}
}

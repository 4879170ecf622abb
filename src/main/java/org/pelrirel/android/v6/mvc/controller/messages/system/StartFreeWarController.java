/*
 * Drives the free war flow against an alliance: requesting the confirmation message, sending the
 * declaration, and opening the alliance's info. Each method starts a new async service through
 * AsyncServiceFactory and forwards the result to the inherited updateListener instead of switching
 * views.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public class StartFreeWarController extends AbstractController {

	/**
	 * Sends the declaration for allianceId. The result goes to the update listener with no Bundle.
	 */
	public void declareWar(final int allianceId) {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						updateListener.updateReceived(result, null);
					}
				});
		asyncService.declareWar(allianceId);
	}

	/**
	 * Requests the confirmation message for allianceId and delivers it the same way as declareWar,
	 * with no extra parameters.
	 */
	public void getConfirmationMsg(final int allianceId) {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						updateListener.updateReceived(result, null);
					}
				});
		asyncService.getConfirmationMsg(allianceId);
	}

	/**
	 * Loads the alliance through RankingAsyncService and sends the result on with the id under the
	 * allianceId key.
	 */
	public void openAllianceInfo(final int id) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						Bundle params = new Bundle();
						params.putInt("allianceId", id);
						updateListener.updateReceived(result, params);
					}
				});
		asyncService.openAlliance(id);
	}
}

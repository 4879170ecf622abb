/*
 * Claims war income and opens an alliance profile from the war income tab. Claim replies reopen
 * WarsTabHostView through the inherited callback. Profile replies go to updateListener with a
 * Bundle holding the alliance id.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;

public class WarIncomeController extends AbstractController {
	/**
	 * warId and incomeType are passed to the service unchanged; the reply is shown in
	 * WarsTabHostView with no extra parameters, whatever its entity type.
	 */
	public void receiveIncome(int warId, int incomeType) {
        AllianceWarsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WarsTabHostView.class, entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.receiveIncome(warId, incomeType);
	}

	public void openAllianceInfo(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // allianceId is final so this callback can store it under the allianceId key for
                // the listener.
                Bundle params = new Bundle();
                params.putInt("allianceId", allianceId);
                updateListener.updateReceived(entity, params);
            }
        });
        service.openAlliance(allianceId);
	}

}

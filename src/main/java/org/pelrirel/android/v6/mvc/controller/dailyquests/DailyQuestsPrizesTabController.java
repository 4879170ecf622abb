/*
 * Sends daily-quest prize claims. Both public methods get a fresh DailyQuestsAsyncService from
 * newService, which puts a claim source into the params bundle handed to the update callback.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsPrizesTabView;

public class DailyQuestsPrizesTabController extends AbstractController {
    public void claimAllPrizes() {
        newService(DailyQuestsPrizesTabView.PARAM_CLAIM_SOURCE_CLAIM_ALL).claimAllPrizes();
    }

    public void claimPrize(long prizeId) {
        newService(DailyQuestsPrizesTabView.PARAM_CLAIM_SOURCE_CLAIM).claimPrize(prizeId);
    }

    /**
     * Each call gets its own service and callback. The bundle carries "claim_source" alongside the
     * inherited callback and updateListener, and the start hook is overridden with an empty body.
     */
    private DailyQuestsAsyncService newService(int claimSource) {
        Bundle params = new Bundle();
        params.putInt("claim_source", claimSource);
        UpdateAsyncServiceCallback serviceCallback = new UpdateAsyncServiceCallback(
                callback, updateListener, params) {
            @Override
            public void onServiceCallStart() {
            }
        };
        return AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, serviceCallback);
    }
}

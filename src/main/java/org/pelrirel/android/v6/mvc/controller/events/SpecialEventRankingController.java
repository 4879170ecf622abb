/*
 * Handles actions on the special-event ranking: loading a page of the ranking and loading one
 * player's data. Each call builds its own service and anonymous callback. Results go to the
 * controller's updateListener instead of being wrapped as a view-and-model. The player lookup also
 * adds a Bundle that holds the requested id under "userId". Nothing is delivered unless the
 * controller's callback is non-null when the result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;

public class SpecialEventRankingController extends AbstractController {
    /**
     * The page number is passed through unchanged; the tab-host controllers open the ranking at
     * page 0 through this same service method.
     */
    public void loadRankingPage(final int page) {
        final SpecialEventAsyncService service = AsyncServiceFactory.createAsyncService(
                SpecialEventAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        if (callback != null) {
                            updateListener.updateReceived(model, null);
                        }
                    }
                });
        service.loadSpecialEventRanking(page);
    }

    public void openPlayerInfo(final int personId) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The id is taken from the captured method argument rather than from
                            // the result, so the listener learns which player was asked for.
                            Bundle params = new Bundle();
                            params.putInt("userId", personId);
                            updateListener.updateReceived(result, params);
                        }
                    }
                });
        service.loadPlayerData(personId);
    }
}

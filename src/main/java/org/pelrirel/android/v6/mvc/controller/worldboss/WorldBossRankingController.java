/*
 * Handles actions on the world boss ranking screen: loading a ranking page and opening a player's
 * or an alliance's details. Each method creates a service with its own callback and then calls it.
 * The callback forwards the raw result to the controller's updateListener rather than wrapping it
 * in a ViewAndModel, adding a Bundle that carries the requested id when one is needed.
 */
package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;

public class WorldBossRankingController extends AbstractController {

    public void loadRankingPage(int actionId, int page) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Nothing is forwarded when no callback is set; a page result goes out with null
                // params because the listener gets no id for it.
                if (callback != null) {
                    WorldBossRankingController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        service.loadActiveWorldBoss(actionId, page);
    }

    /**
     * playerId is final so the anonymous callback can still read it when the result arrives and
     * put it into the params under the key userId.
     */
    public void openPlayerInfo(final int playerId) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", playerId);
                    WorldBossRankingController.this.updateListener.updateReceived(result, params);
                }
            }
        });
        service.loadPlayerData(playerId);
    }

    public void openAllianceInfo(final int allianceId) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("allianceId", allianceId);
                    WorldBossRankingController.this.updateListener.updateReceived(result, params);
                }
            }
        });
        service.loadAllianceData(allianceId);
    }
}

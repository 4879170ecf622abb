/*
 * Drives the world boss tab host: for each tab index, changeTab picks either a server load through
 * the world boss service or a local switch that only notifies the tab-change listener, and for
 * tabs 0 and 1 that choice depends on the time status set beforehand. Server loads report back
 * through a TabHostAsyncServiceCallback carrying the tab index. reduce sends an action string and
 * wraps the returned entity with the tab host view's name for the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossTabHostView;

/**
 * Tab contents depend on currentTimeStatus: when it is TIME_STATUS_UPCOMING, tabs 0 and 1 switch to reward views
 * handled locally without a server call.
 */
public class WorldBossTabHostController extends TabHostController<WorldBossTabHostView> {
    /**
     * Holds 0 until setCurrentTimeStatus is called; changeTab reads it on every call, so the
     * status must be set before tabs are switched for the branch choice to match it.
     */
    private int currentTimeStatus;

    public WorldBossTabHostController() {
        super(WorldBossTabHostView.class);
    }

    @Override
    public void changeTab(int tabIndex) {
        // Indexes other than 0, 1 and 2 match no case and do nothing.
        switch (tabIndex) {
            case 0:
                // With TIME_STATUS_UPCOMING, tab 0 shows player rewards instead of loading from the server.
                if (currentTimeStatus == WorldBossAsyncService.TIME_STATUS_UPCOMING) {
                    openPlayerRewards();
                }
                else {
                    openRewards(tabIndex);
                }
                break;
            case 1:
                // With TIME_STATUS_UPCOMING, tab 1 shows alliance rewards instead of the personal ranking.
                if (currentTimeStatus == WorldBossAsyncService.TIME_STATUS_UPCOMING) {
                    openAllianceRewards();
                }
                else {
                    openPersonalRanking(tabIndex);
                }
                break;
            case 2:
                openAllianceRanking(tabIndex);
        }
    }

    /**
     * Both arguments go to loadActiveWorldBoss in the actionId, page order that
     * WorldBossRankingController also uses; this tab asks for action 1 at page 0, and the two
     * ranking tabs ask for actions 2 and 3 at page 1.
     */
    private void openRewards(int index) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new TabHostAsyncServiceCallback(index));
        service.loadActiveWorldBoss(1, 0);
    }

    private void openPersonalRanking(int index) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new TabHostAsyncServiceCallback(index));
        service.loadActiveWorldBoss(2, 1);
    }

    private void openAllianceRanking(int index) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new TabHostAsyncServiceCallback(index));
        service.loadActiveWorldBoss(3, 1);
    }

    private void openPlayerRewards() {
        // Without a listener nothing happens; the tab is reported with null data because no server
        // result exists for it.
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(0, null);
        }
    }

    private void openAllianceRewards() {
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(1, null);
        }
    }

    public void setCurrentTimeStatus(int status) {
        currentTimeStatus = status;
    }

    public void reduce(String action) {
        WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<WorldBossEntity> viewAndModel =
                            new ViewAndModel<WorldBossEntity>(WorldBossTabHostView.class.getCanonicalName(), (WorldBossEntity) result);
                    callback.onResult(viewAndModel);
                }

            }
        });
        service.reduce(action);
    }
}

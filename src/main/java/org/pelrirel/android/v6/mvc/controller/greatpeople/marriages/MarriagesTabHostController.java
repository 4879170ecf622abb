/*
 * Drives the marriages tab host: tab index 0 loads current marriages and index 1 loads the
 * history, both through MarriagesAsynService, and loadPalace opens the palace home screen. Tab
 * loads report through a TabHostAsyncServiceCallback given the tab index. loadPalace wraps its
 * result itself and sends it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.marriages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabHostView;

public class MarriagesTabHostController extends
        TabHostController<MarriagesTabHostView> {

    /**
     * MarriagesController and MarriagesHistoryController also store these indices under
     * fromMarriages when they open a profile. A profile opened from a tab therefore carries the
     * same value that changeTab dispatches on.
     */
    public static final int CURRENT_TAB = 0;
    public static final int HISTORY_TAB = 1;

    public MarriagesTabHostController() {
        super(MarriagesTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        // Indices other than 0 and 1 match no case and load nothing.
        switch (targetIndex) {
            case CURRENT_TAB:
                openCurrentTab();
                break;
            case HISTORY_TAB:
                openHistoryTab();
                break;
        }
    }

    private void openHistoryTab() {
        MarriagesAsynService service = AsyncServiceFactory.createAsyncService(
                MarriagesAsynService.class, new TabHostAsyncServiceCallback(
                        HISTORY_TAB));
        // Both tabs use the same service type; only the called method, loadHistory here and load
        // for the current tab, and the index given to the callback differ.
        service.loadHistory();
    }

    private void openCurrentTab() {
        MarriagesAsynService service = AsyncServiceFactory.createAsyncService(
                MarriagesAsynService.class, new TabHostAsyncServiceCallback(
                        CURRENT_TAB));
        service.load();
    }

    public void loadPalace() {
        PalaceHomeAsyncService service = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The palace view gets no bundle, only the cast PalaceHomeEntity, and
                            // nothing is delivered when callback is null.
                            ViewAndModel viewAndModel = new ViewAndModel(PalaceHomeView.class, (PalaceHomeEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );

        service.load();
    }
}

/*
 * Loads daily-quest data when a tab is chosen. changeTab asks a new DailyQuestsAsyncService to
 * load and gives the target index to a TabHostAsyncServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabHostView;

public class DailyQuestsTabHostController extends
        TabHostController<DailyQuestsTabHostView> {

    public DailyQuestsTabHostController() {
        super(DailyQuestsTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        requestViewModel(targetIndex);
    }

    /**
     * Every tab index runs the same load call; only the index passed to the callback differs.
     */
    private void requestViewModel(int targetIndex) {
        AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new TabHostAsyncServiceCallback(targetIndex))
               .load();
    }
}

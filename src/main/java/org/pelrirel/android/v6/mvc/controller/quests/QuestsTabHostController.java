/*
 * Makes each quest tab change fetch fresh data through QuestsAsyncService. The reply goes to a
 * TabHostAsyncServiceCallback holding the zero-based index, while the service is sent that index
 * plus one. For example, the first tab keeps index 0 in the callback and requests openTab(1).
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

public class QuestsTabHostController extends TabHostController<QuestsTabHostView> {

    public QuestsTabHostController() {
        super(QuestsTabHostView.class);
    }

    @Override
    public void changeTab(int selectedTab) {
        openQuestsTab(selectedTab);
    }

    private void openQuestsTab(int selectedTab) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new TabHostAsyncServiceCallback(selectedTab));
        // the service numbers tabs from 1
        service.openTab(selectedTab + 1);
    }

}

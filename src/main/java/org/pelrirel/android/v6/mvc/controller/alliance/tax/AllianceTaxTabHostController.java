/*
 * Loads the data for the two tabs of the alliance tax screen, the tax log at index 0 and the
 * change tab at index 1. Both tabs make the same loadAllianceTaxes request. Only the index on the
 * TabHostAsyncServiceCallback differs, and TabHostController uses it to send the reply to the
 * right tab.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabHostView;

public class AllianceTaxTabHostController extends TabHostController<AllianceTaxTabHostView> {

    /**
     * Public, so code outside this class can name a tab by constant; any other value passed to
     * changeTab loads nothing.
     */
    public static final int TAX_LOG_TAB = 0;
    public static final int CHANGE_TAB = 1;

    public AllianceTaxTabHostController() {
        super(AllianceTaxTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        switch (targetIndex) {
        case TAX_LOG_TAB:
            openTaxLogTab();
            break;
        case CHANGE_TAB:
            openChangeTab();
            break;
        }
    }

    private void openChangeTab() {
        AllianceTaxAsyncService service =
                AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class, new TabHostAsyncServiceCallback(
                        CHANGE_TAB));
        service.loadAllianceTaxes();
    }

    private void openTaxLogTab() {
        AllianceTaxAsyncService service =
                AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class, new TabHostAsyncServiceCallback(
                        TAX_LOG_TAB));
        service.loadAllianceTaxes();
    }
}

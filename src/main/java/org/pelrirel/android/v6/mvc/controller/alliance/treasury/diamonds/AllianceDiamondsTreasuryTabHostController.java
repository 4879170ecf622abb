/*
 * Loads the content of the diamond treasury's two tabs on demand. changeTab maps a tab index to a
 * loader, and each loader creates its service with a TabHostAsyncServiceCallback built with that
 * same index.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;

public class AllianceDiamondsTreasuryTabHostController extends
		TabHostController<AllianceDiamondsTreasuryTabHostView> {
	/**
	 * ACTIONS (0) and QUOTAS (1) are the only indexes changeTab handles.
	 */
	private static final int ACTIONS = 0;
	private static final int QUOTAS = 1;

	public AllianceDiamondsTreasuryTabHostController() {
		super(AllianceDiamondsTreasuryTabHostView.class);
	}

	@Override
	public void changeTab(int tabIndex) {
        // Any index other than 0 or 1 matches no case, so nothing is loaded and no request is
        // sent.
        switch (tabIndex){
            case ACTIONS:
                loadActions();
                break;
            case QUOTAS:
                loadQuotas();
                break;
        }
	}

    private void loadActions() {
        AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new TabHostAsyncServiceCallback(ACTIONS));
        service.load();
    }
    private void loadQuotas() {
        AllianceDiamondsTreasuryQuotasService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new TabHostAsyncServiceCallback(QUOTAS));
        service.load();
    }
}

/*
 * Sends alliance diamond quota changes to the server and shows each reply in the treasury tab host
 * view. All three public methods get their service from getService, so they share one reply path,
 * with a new service object for each call.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;

public class AllianceDiamondsTreasuryQuotasTabController extends AbstractController {

	public void setGlobalQuota(int globalQuota) {
        AllianceDiamondsTreasuryQuotasService service = getService();
		service.setGlobalQuota(globalQuota);
	}

	/**
	 * userId picks the member whose quota changes; both values are forwarded unchecked.
	 */
	public void setPersonalQuota(int userId, int personalQuota) {
        AllianceDiamondsTreasuryQuotasService service = getService();
		service.setPersonalQuota(userId, personalQuota);
	}

	public void resetAll() {
        AllianceDiamondsTreasuryQuotasService service = getService();
		service.resetAll();
	}

    /**
     * Any reply, whatever its entity type, is wrapped with AllianceDiamondsTreasuryTabHostView; if
     * the inherited callback is null, the reply is dropped.
     */
    private AllianceDiamondsTreasuryQuotasService getService() {
        return AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AllianceDiamondsTreasuryTabHostView.class, entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
    }
}

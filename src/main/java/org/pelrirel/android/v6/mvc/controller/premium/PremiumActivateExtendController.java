/*
 * Sends a premium activate-or-extend request and shows the response. activateOrExtend creates a
 * PremiumAsyncService whose callback casts the result to PremiumActivateExtendEntity and hands it,
 * together with PremiumActivateExtendView, to the controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateExtendView;

public class PremiumActivateExtendController extends AbstractController
{
	public PremiumActivateExtendController() 
	{
	}

	/**
	 * type is forwarded to the service unchanged, and no check is made here on its value,
	 * including null.
	 */
	public void activateOrExtend(String type) 
	{
		PremiumAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						(new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A result that arrives while callback is null is ignored.
								if (callback != null) {
									ViewAndModel<PremiumActivateExtendEntity> viewAndModel = new ViewAndModel<PremiumActivateExtendEntity>(
											PremiumActivateExtendView.class,
											(PremiumActivateExtendEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						}));
		asyncService.activateOrExtend(type);
	}

}

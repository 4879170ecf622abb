/*
 * Sends a diamond donation for a national team. The request goes through a service whose handler
 * wraps the reply for DiamondsDonationWordCupView. A fresh service and handler are built for every
 * donation.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;

public class DiamondsDonateController extends AbstractController {

    /**
     * Both numbers go to the service as given. Nothing here rejects a zero or negative diamond
     * count.
     */
    public void donate(int nationalTeamId, int diamondsCount) {
        DiamondsDonationAsyncService service = getDiamondsDonateSendAsyncService();
        service.donate(nationalTeamId, diamondsCount);
    }

    /**
     * Because this method is protected, a subclass can override it to supply a different service.
     * The returned service reports back through the handler built here, which casts the reply to
     * DiamondsDonateEntity.
     */
    protected DiamondsDonationAsyncService getDiamondsDonateSendAsyncService() {
        return AsyncServiceFactory.createAsyncService(
                DiamondsDonationAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Skipped when no callback is registered, so the reply is lost.
                        if (callback != null) {
                            ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel<DiamondsDonateEntity>(
                                    DiamondsDonationWordCupView.class, (DiamondsDonateEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
    }
}

/*
 * Sends new alliance tax amounts for wood, iron, stone and gold to AllianceTaxAsyncService. The
 * reply is handed to updateListener with a null Bundle instead of opening a view. Nothing is
 * passed on when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;

public class AllianceTaxController extends AbstractController {

    public void setNewTax(int wood, int iron, int stone, int gold) {
        AllianceTaxAsyncService service = AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        service.loadAllianceTaxChange(wood, iron, stone, gold);
    }

}

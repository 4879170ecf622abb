/*
 * Opens the battle simulator for a military report from the generals side. loadSimulator creates a
 * SimulatorAsyncService whose callback wraps the reply in a ViewAndModel for SimulatorTabHostView
 * and hands it to callback.onResult.
 */
package org.pelrirel.android.v6.mvc.controller.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;

public class MilitaryReportGeneralsController extends AbstractController {

    public void loadSimulator(int reportId) {
        SimulatorAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(
                SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The entity is passed through uncast with no extras. Nothing happens if
                        // the inherited callback is null.
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel =
                                    new ViewAndModel<Serializable>(SimulatorTabHostView.class, entity);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadSimulator(reportId);
    }
}

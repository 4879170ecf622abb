/*
 * Switches the alliance calculator between its two tabs without contacting a service.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceTabHostView;

/**
 * Tab indexes 0 and 1 are handled; changeTab ignores any other index.
 */
public class TechCalcAllianceTabHostController extends TabHostController<TechCalcAllianceTabHostView> {
    private static final int BUILDINGS_TAB = 0x0;
    private static final int TECHNOLOGY_TAB = 0x1;

    public TechCalcAllianceTabHostController() {
        super(TechCalcAllianceTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        switch (targetIndex) {
            case BUILDINGS_TAB:
                loadBuildings();
                break;
            case TECHNOLOGY_TAB:
                loadTechnologies();
                break;
        }
    }

    private void loadBuildings() {
        // The tab's callback is invoked directly and synchronously with a null result, so the
        // switch goes through the same callback path as a service response, without a request and
        // without data.
        new TabHostAsyncServiceCallback(BUILDINGS_TAB).onServiceResult(null);
    }

    private void loadTechnologies() {
        // Same direct null-result path as loadBuildings, keyed to index 1.
        new TabHostAsyncServiceCallback(TECHNOLOGY_TAB).onServiceResult(null);
    }
}

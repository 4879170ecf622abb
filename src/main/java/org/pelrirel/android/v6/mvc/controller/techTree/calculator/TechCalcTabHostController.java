/*
 * Switches the personal calculator between its two tabs without contacting a service.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcPersonalTabHostView;

/**
 * Tab indexes 0 and 1 are handled; changeTab ignores any other index.
 */
public class TechCalcTabHostController extends TabHostController<TechCalcPersonalTabHostView> {
    private static final int BUILDINGS_TAB = 0x0;
    private static final int TECHNOLOGY_TAB = 0x1;

    public TechCalcTabHostController() {
        super(TechCalcPersonalTabHostView.class);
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
        // The tab's callback is invoked at once with a null result, so no request is made and no
        // data arrives.
        new TabHostAsyncServiceCallback(BUILDINGS_TAB).onServiceResult(null);
    }

    private void loadTechnologies() {
        new TabHostAsyncServiceCallback(TECHNOLOGY_TAB).onServiceResult(null);
    }
}

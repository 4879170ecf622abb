/*
 * Opens the tech-tree screens: each public method creates a fresh TechTreeAsyncService, pairs it
 * with an AsyncServiceCallbackForView that wraps the inherited callback and the canonical class
 * name of the view to show, and fires one load request. The buildings and technologies trees share
 * one service call and differ only in the tree code they pass. The units tree, personal calculator
 * and alliance calculator each use their own load method.
 */
package org.pelrirel.android.v6.mvc.controller.techTree;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcPersonalTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeBuildingsTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTechnologiesTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeUnitsView;

public class TechTreeSelectionController extends AbstractController {
    /**
     * Tree codes 1 and 2 are the same values TechTreeTabHostController stores in its tab field and
     * sends as the first argument of loadDevelopmentAndResearchTree.
     */
    private static final int BUILDINGS_TAB = 0x1;
    private static final int TECHNOLOGIES_TAB = 0x2;
    /**
     * Value 1 equals ECONOMY_REQ_TAB in TechTreeTabHostController, so the first screen opens on
     * the economy branch.
     */
    private static final int PURPOSE_TYPE_ECONOMY = 0x1;
    private static final int PURPOSE_TYPE_MILITARY = 0x2;


    public void openBuildingsTree() {
        // The view's canonical class name travels with the callback, so the result is tied to
        // TechTreeBuildingsTabHost. A new service and callback are built on every call.
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(callback, TechTreeBuildingsTabHost.class.getCanonicalName()));
        service.loadDevelopmentAndResearchTree(BUILDINGS_TAB, PURPOSE_TYPE_ECONOMY);
    }

    public void openTechnologiesTree() {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(callback, TechTreeTechnologiesTabHost.class.getCanonicalName()));
        service.loadDevelopmentAndResearchTree(TECHNOLOGIES_TAB, PURPOSE_TYPE_ECONOMY);
    }

    public void openUnitsTree() {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(callback, TechTreeUnitsView.class.getCanonicalName()));
        // Unlike the two tree-code requests, the units load takes no arguments.
        service.loadUnitsTree();
    }

    public void openTechCalculator() {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(callback, TechCalcPersonalTabHostView.class.getCanonicalName()));
        service.loadCalculator();
    }

    public void openAllianceCalculator() {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AsyncServiceCallbackForView(callback, TechCalcAllianceTabHostView.class.getCanonicalName()));
        service.loadAllianceCalculator();
    }
}

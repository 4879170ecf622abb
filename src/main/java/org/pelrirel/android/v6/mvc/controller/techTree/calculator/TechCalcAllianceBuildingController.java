/*
 * Sends alliance building calculations to calculateAllianceBuilding.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public class TechCalcAllianceBuildingController extends TechCalcAbstractController {
    @Override
    protected void doCalculate(TechTreeAsyncService service, int context, int type, int firstMod, int calcLevel,
                               int currentLevel, int id, int secondMod, String purposeType) {
        // secondMod is not passed on, because the alliance building call takes one modifier fewer
        // than calculateBuilding.
        service.calculateAllianceBuilding(context, type, firstMod, calcLevel, currentLevel, id, purposeType);
    }
}

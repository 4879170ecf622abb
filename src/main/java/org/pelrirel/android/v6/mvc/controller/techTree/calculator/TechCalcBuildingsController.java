/*
 * Sends personal building calculations to calculateBuilding, forwarding every input, including
 * both modifiers.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public class TechCalcBuildingsController extends TechCalcAbstractController {
    @Override
    protected void doCalculate(TechTreeAsyncService service, int context, int type, int firstMod, int calcLevel,
                               int currentLevel, int id, int secondMod, String purposeType) {
        service.calculateBuilding(context, type, firstMod, calcLevel, currentLevel, id, secondMod, purposeType);
    }
}

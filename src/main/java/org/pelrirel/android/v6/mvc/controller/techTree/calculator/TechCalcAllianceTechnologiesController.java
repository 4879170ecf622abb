/*
 * Sends alliance technology calculations to calculateAllianceTechnology.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public class TechCalcAllianceTechnologiesController extends TechCalcAbstractController {
    @Override
    protected void doCalculate(TechTreeAsyncService service, int context, int type, int firstMod, int calcLevel,
                         int currentLevel, int id, int secondMod, String purposeType) {
        // As with alliance buildings, secondMod is dropped and only one modifier is sent.
        service.calculateAllianceTechnology(context, type, firstMod, calcLevel, currentLevel, id, purposeType);
    }
}

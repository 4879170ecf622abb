/*
 * Sends personal research calculations to either the economic or the military service call, chosen
 * by the purposeType string.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public class TechCalcTechnologiesController extends TechCalcAbstractController {
    public static final String PURPOSE_TYPE_ECONOMIC = "economic";
    public static final String PURPOSE_TYPE_MILITARY = "military";

    @Override
    protected void doCalculate(TechTreeAsyncService service, int context, int type, int firstMod, int calcLevel,
                         int currentLevel, int id, int secondMod, String purposeType) {
        // purposeType must be non-null, since equals is called on it. Any value other than the two
        // constants starts no request, so the base class callback never fires.
        if (purposeType.equals(PURPOSE_TYPE_ECONOMIC)) {
            service.calculateEconomicResearch(context, type, firstMod, calcLevel, currentLevel, id, secondMod, purposeType);
        } else if (purposeType.equals(PURPOSE_TYPE_MILITARY)) {
            // The chosen string is still passed through as the last argument after selecting the
            // method.
            service.calculateMilitaryResearch(context, type, firstMod, calcLevel, currentLevel, id, secondMod, purposeType);
        }
    }
}

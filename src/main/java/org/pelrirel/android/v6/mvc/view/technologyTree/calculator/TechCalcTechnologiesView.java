/*
 * Runs the personal research tab: it offers the model's researches as technology type in personal
 * context and picks modifiers by each research's purpose. Economic research uses the university
 * and the science academy; military research uses the military university and the military
 * academy.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcTechnologiesController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;

public class TechCalcTechnologiesView extends TechCalcAbstractView<TechCalcModel, TechCalcTechnologiesController> {

    @Override
    protected int getCalculateType() {
        return CALCULATE_TYPE_TECHNOLOGY;
    }

    @Override
    protected int getCalculateContext() {
        return CALCULATE_CONTEXT_PERSONAL;
    }

    @Override
    protected TechCalcItemModel[] getNewNameSelectionList() {
        return model.getResearches();
    }

    /**
     * Any other purpose, or a null one, gives null, which hides the first modifier input and sends
     * 0 for it. The null check comes first because equals is called on the purpose.
     */
    @Override
    protected TechCalcItemModel getFistModItem(String selectedPurpose) {
        TechCalcItemModel item = null;

        if (selectedPurpose != null) {
            if (selectedPurpose.equals(PURPOSE_ECONOMIC)) {
                item = model.getUniversity();
            } else if (selectedPurpose.equals(PURPOSE_MILITARY)) {
                item = model.getMilitaryUniversity();
            }
        }

        return item;
    }

    /**
     * Mirrors getFistModItem with the academy items; an unmatched purpose again hides the input.
     */
    @Override
    protected TechCalcItemModel getSecondModItem(String selectedPurpose) {
        TechCalcItemModel item = null;

        if (selectedPurpose != null) {
            if (selectedPurpose.equals(PURPOSE_ECONOMIC)) {
                item = model.getScienceAcademy();
            } else if (selectedPurpose.equals(PURPOSE_MILITARY)) {
                item = model.getMilitaryAcademy();
            }
        }

        return item;
    }
}

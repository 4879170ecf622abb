/*
 * Runs the alliance research tab: it offers the model's researches and marks requests as
 * technology type in alliance context. It uses the university item as the first modifier for every
 * purpose and has no second modifier.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAllianceTechnologiesController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;

public class TechCalcAllianceTechnologiesView extends
		TechCalcAbstractView<TechCalcEntity, TechCalcAllianceTechnologiesController> {

	@Override
	protected TechCalcItemModel[] getNewNameSelectionList() {
		return model.getResearches();
	}

	@Override
	protected int getCalculateType() {
		return CALCULATE_TYPE_TECHNOLOGY;
	}

	@Override
	protected int getCalculateContext() {
		return CALCULATE_CONTEXT_ALLIANCE;
	}

	@Override
	protected TechCalcItemModel getFistModItem(String selectedPurpose) {
		return model.getUniversity();
	}

	/**
	 * The second modifier input stays hidden and sends 0.
	 */
	@Override
	protected TechCalcItemModel getSecondModItem(String selectedPurpose) {
		return null;
	}	

}

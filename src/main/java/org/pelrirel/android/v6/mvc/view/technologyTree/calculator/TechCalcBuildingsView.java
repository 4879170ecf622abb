/*
 * Runs the personal building tab: it offers the model's buildings and marks requests as building
 * type in personal context. It always applies two modifiers, the architecture item and the
 * getGildOfBuilders item, whatever the selected building's purpose.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcBuildingsController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;

public class TechCalcBuildingsView extends
		TechCalcAbstractView<TechCalcModel, TechCalcBuildingsController> {

	@Override
	protected int getCalculateType() {
		return CALCULATE_TYPE_BUILDING;
	}

	@Override
	protected int getCalculateContext() {
		return CALCULATE_CONTEXT_PERSONAL;
	}	

	@Override
	protected TechCalcItemModel[] getNewNameSelectionList() {
		return model.getBuildings();
	}	

	/**
	 * Purpose is ignored here, so the same modifiers apply to every building.
	 */
	@Override
	protected TechCalcItemModel getFistModItem(String selectedPurpose) {
		return model.getArchitecture();
	}

	@Override
	protected TechCalcItemModel getSecondModItem(String selectedPurpose) {
		return model.getGildOfBuilders();
	}	
}

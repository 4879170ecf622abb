/*
 * Runs the alliance building tab of the calculator: it offers the model's buildings and marks
 * requests as building type in alliance context. The architecture item is its only modifier, so
 * the second modifier input stays hidden and sends 0.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAllianceBuildingController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;

public class TechCalcAllianceBuildingView extends
		TechCalcAbstractView<TechCalcEntity, TechCalcAllianceBuildingController> {

	@Override
	protected TechCalcItemModel[] getNewNameSelectionList() {
		return model.getBuildings();
	}

	@Override
	protected int getCalculateType() {
		return CALCULATE_TYPE_BUILDING;
	}

	@Override
	protected int getCalculateContext() {
		return CALCULATE_CONTEXT_ALLIANCE;
	}

	@Override
	protected TechCalcItemModel getFistModItem(String selectedPurpose) {
		return model.getArchitecture();
	}

	/**
	 * No second modifier applies in this tab, whatever the purpose.
	 */
	@Override
	protected TechCalcItemModel getSecondModItem(String selectedPurpose) {
		return null;
	}	

}

/*
 * Military tab using three chart slots: battles, army and casualties. The fourth icon is hidden
 * and its getter returns null, so the base class reaches that slot only when none of the first
 * three is selected.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;

public class EvolutionMilitaryTabView extends EvolutionAbstractTabView {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		firstChart.setImageResource(R.drawable.evolution_battles);
		secondChart.setImageResource(R.drawable.evolution_army);
		thirdChart.setImageResource(R.drawable.evolution_casualties);
		// A view set to GONE gets no clicks, so the empty fourth slot cannot be selected.
		fourthChart.setVisibility(View.GONE);
	}

	@Override
	protected ThroneHallEvolutionChartEntity getFirstChart() {
		return model.getBattles();
	}

	@Override
	protected ThroneHallEvolutionChartEntity getSecondChart() {
		return model.getArmy();
	}

	@Override
	protected ThroneHallEvolutionChartEntity getThirdChart() {
		return model.getCasualties();
	}

	@Override
	protected ThroneHallEvolutionChartEntity getFourthChart() {
		return null;
	}
}

/*
 * Economic tab of the evolution screen: sets the four chart icons and maps each chart slot to an
 * entity from the shared model. The icons are set after super.initUI, because that is where the
 * image views are looked up.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;

public class EvolutionEconomicTabView extends EvolutionAbstractTabView {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        firstChart.setImageResource(R.drawable.evolution_income);
        secondChart.setImageResource(R.drawable.evolution_holdings);
        thirdChart.setImageResource(R.drawable.evolution_user_evolution);
        fourthChart.setImageResource(R.drawable.evolution_development);
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFirstChart() {
        return model.getIncome();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getSecondChart() {
        return model.getHoldings();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getThirdChart() {
        return model.getUserEvolution();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFourthChart() {
        return model.getDevelopment();
    }
}

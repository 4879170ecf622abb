/*
 * Trade tab with only two chart slots, sale and donate; the third and fourth icons are hidden and
 * their getters return null. Because getActiveChart falls back to the fourth slot when the first
 * three are unselected, the first or second icon must be selected before it is called.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;

public class EvolutionTradeTabView extends EvolutionAbstractTabView {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        firstChart.setImageResource(R.drawable.evolution_sale);
        secondChart.setImageResource(R.drawable.evolution_donate);
        thirdChart.setVisibility(View.GONE);
        fourthChart.setVisibility(View.GONE);
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFirstChart() {
        return model.getSale();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getSecondChart() {
        return model.getDonate();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getThirdChart() {
        return null;
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFourthChart() {
        return null;
    }
}

/*
 * Tab showing three more evolution charts from the shared model, with the fourth icon hidden. The
 * slots map in order to great people, activity and chests, and the unused fourth getter returns
 * null, which the base class falls back to when no earlier slot is selected.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;

public class EvolutionOtherTabView extends EvolutionAbstractTabView {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        firstChart.setImageResource(R.drawable.evolution_great_people);
        secondChart.setImageResource(R.drawable.evolution_activity);
        thirdChart.setImageResource(R.drawable.evolution_chests);
        fourthChart.setVisibility(View.GONE);
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFirstChart() {
        return model.getGreatPeople();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getSecondChart() {
        return model.getActivity();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getThirdChart() {
        return model.getChests();
    }

    @Override
    protected ThroneHallEvolutionChartEntity getFourthChart() {
        return null;
    }
}

/*
 * Shows one settlement's housing numbers from a HousesCurrentEntity in a swipeable tab that
 * reports itself as a dialog. initUI stores the seven value views found in the layout. updateUI
 * reads each count from the model, formats it with NumberUtils and writes it, so initUI has to run
 * first or the setText calls hit null fields. The reaching-limit value arrives as a string and is
 * shown as given, except that a missing value or the exact text "0" becomes a dash.
 */
package org.pelrirel.android.v6.mvc.view.population;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class HousesCurrentView extends TabView<HousesCurrentEntity, HousesController> {

	private TextView population;
	private TextView populationLimit;
	private TextView currentPopulation;
	private TextView homelessPopulation;
	private TextView populationFromMigration;
	private TextView populationGrowthPerHour;
	private TextView reachingLimitAfter;

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_current_houses;
	}

	@Override
	public void initUI(View view) {
		population = (TextView) view.findViewById(R.id.population_count);
		populationLimit = (TextView) view.findViewById(R.id.population_limit_count);
		currentPopulation = (TextView) view.findViewById(R.id.current_population_count);
		homelessPopulation = (TextView) view.findViewById(R.id.homeless_population_count);
		populationFromMigration = (TextView) view.findViewById(R.id.population_from_migration_count);
		populationGrowthPerHour = (TextView) view.findViewById(R.id.population_growth_per_hour_count);
		reachingLimitAfter = (TextView) view.findViewById(R.id.reaching_limit_after_count);
	}

	@Override
	protected void updateUI() {
		// Each of the six counts goes through the same read, format and set steps; they are
		// independent, so their order does not matter.
		int populationCnt = model.getPopulation();
		String populationFormatted = NumberUtils.formatNumberWithSpaces(populationCnt);
		population.setText(populationFormatted);
		int populationLimitCnt = model.getPopulationLimit();
		String populationLimitFormatted = NumberUtils.formatNumberWithSpaces(populationLimitCnt);
		populationLimit.setText(populationLimitFormatted);
		int currentPopulationCnt = model.getCurrentPopulation();
		String currentPopulationFormatted = NumberUtils.formatNumberWithSpaces(currentPopulationCnt);
		currentPopulation.setText(currentPopulationFormatted);
		int homelessPopulationCnt = model.getHomelessPopulation();
		String homelessPopulationFormatted = NumberUtils.formatNumberWithSpaces(homelessPopulationCnt);
		homelessPopulation.setText(homelessPopulationFormatted);
		int populationFromMigrationCnt = model.getPopulationFromMigration();
		String populationFromMigrationFormatted = NumberUtils.formatNumberWithSpaces(populationFromMigrationCnt);
		populationFromMigration.setText(populationFromMigrationFormatted);
		int populationGrowthPerHourCnt = model.getPopulationGrowthPerHour();
		String populationGrowthPerHourFormatted = NumberUtils.formatNumberWithSpaces(populationGrowthPerHourCnt);
		populationGrowthPerHour.setText(populationGrowthPerHourFormatted);
		String reachingLimitAfterStr = model.getReachingLimitAfter();
		// Only null and the exact string "0" become "-"; a value such as "00" or " 0" fails equals
		// and is shown as given. The null check must come first, because calling equals on null
		// would throw.
		if(reachingLimitAfterStr == null || reachingLimitAfterStr.equals("0")) {
			reachingLimitAfter.setText("-");
		} else {
			reachingLimitAfter.setText(reachingLimitAfterStr);
		}
	}

	@Override
	protected boolean isDialog() {
		return true;
	}
}

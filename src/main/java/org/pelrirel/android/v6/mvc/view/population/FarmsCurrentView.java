/*
 * Fills a single-settlement farm summary tab with numbers from a FarmsCurrentEntity model. initUI
 * looks up every TextView in the layout given by getViewLayoutId and stores it in a field.
 * updateUI then reads the model and writes a NumberUtils-formatted value into each field, so
 * initUI must run on this instance before updateUI or the setText calls meet null fields. One
 * signed import value controls the import/capacity rows: zero hides them, a positive value labels
 * them as import and a negative one as export.
 */
package org.pelrirel.android.v6.mvc.view.population;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.population.FarmsController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class FarmsCurrentView extends TabView<FarmsCurrentEntity, FarmsController> {

	/**
	 * Every view field is assigned only in initUI, from ids in the view_farms_current layout.
	 */
	private TextView lossesDueToLackOfFarmsPerHour;
	private TextView populationGrowthPerHour;
	private TextView populationFromMigration;
	private TextView netPopulationGrowthPerHour;
	private TextView totalCapacity;
	private TextView maximumPossiblePopulation;
	private TextView currentPopulation;
	private TextView importFarms;
	private TextView capacity;
	/**
	 * Label views paired with importFarms and capacity; they are shown or hidden together with
	 * those value views and take the import or export wording.
	 */
	private TextView importFarmsText;
	private TextView capacityText;

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_farms_current;
	}

	@Override
	public void initUI(View view) {
		// The two helpers only group the import and capacity lookups; the order of these
		// findViewById calls does not change the result.
		initCapacity(view);
		initImport(view);
		totalCapacity = (TextView) view.findViewById(R.id.total_capacity_value);
		maximumPossiblePopulation = (TextView) view.findViewById(R.id.maximum_possible_populatiion_value);
		currentPopulation = (TextView) view.findViewById(R.id.current_population_value);
		populationGrowthPerHour = (TextView) view.findViewById(R.id.population_growth_per_hour_value);
		lossesDueToLackOfFarmsPerHour = (TextView) view.findViewById(R.id.losses_due_to_lack_of_farms_per_hour_value);
		populationFromMigration = (TextView) view.findViewById(R.id.population_from_migration_value);
		netPopulationGrowthPerHour = (TextView) view.findViewById(R.id.net_population_growth_per_hour_value);
	}

	private void initImport(View view) {
		importFarms = (TextView) view.findViewById(R.id.import_value);
		importFarmsText = (TextView) view.findViewById(R.id.import_text);
	}

	private void initCapacity(View view) {
		capacity = (TextView) view.findViewById(R.id.capacity_value);
		capacityText = (TextView) view.findViewById(R.id.capacity_text);
	}

	@Override
	protected void updateUI() {
		// Visibility is settled first. Each later step reads one model getter and writes one view,
		// so those steps do not depend on each other's order.
		updateImportAndCapacityVisibility();
		updateTotalCapacity();
		updateMaximumPossiblePopulation();
		updateCurrentPopulation();
		updatePopulationGrowthPerHour();
		updatePopulationLossesPerHour();
		updatePopulationFromMigration();
		updateTotalGrowthPerHour();
	}

	private void updateTotalGrowthPerHour() {
		int totalGrowthPerHour = model.getTotalGrowthPerHour();
		netPopulationGrowthPerHour.setText(NumberUtils.formatNumberWithSpaces(totalGrowthPerHour));
	}

	private void updatePopulationFromMigration() {
		int populationFromMigrationValue = model.getPopulationFromMigration();
		populationFromMigration.setText(NumberUtils.formatNumberWithSpaces(populationFromMigrationValue));
	}

	private void updatePopulationLossesPerHour() {
		int populationLossesPerHour = model.getPopulationLossesPerHour();
		lossesDueToLackOfFarmsPerHour.setText(NumberUtils.formatNumberWithSpaces(populationLossesPerHour));
	}

	private void updatePopulationGrowthPerHour() {
		int populationGrowthPerHourValue = model.getPopulationGrowthPerHour();
		populationGrowthPerHour.setText(NumberUtils.formatNumberWithSpaces(populationGrowthPerHourValue));
	}

	private void updateCurrentPopulation() {
		int currentPopulationValue = model.getCurrentPopulation();
		currentPopulation.setText(NumberUtils.formatNumberWithSpaces(currentPopulationValue));
	}

	private void updateMaximumPossiblePopulation() {
		int maximumPossiblePopulationValue = model.getMaximumPossiblePopulation();
		maximumPossiblePopulation.setText(NumberUtils.formatNumberWithSpaces(maximumPossiblePopulationValue));
	}

	private void updateTotalCapacity() {
		int totalCapacityValue = model.getTotalCapacity();
		totalCapacity.setText(NumberUtils.formatNumberWithSpaces(totalCapacityValue));
	}

	private void updateImportAndCapacityVisibility() {
		// The sign carries the direction: 120 shows the import label with 120, -80 shows the
		// export label with -80 as formatted, and 0 hides both labels and both values.
		int farmsImport = model.getImportExport();
		// Any non-zero import leaves all four views visible.
		int fieldsVisibility = View.VISIBLE;
		if(farmsImport == 0) {
			fieldsVisibility = View.GONE;
		}
		importFarmsText.setVisibility(fieldsVisibility);
		importFarms.setVisibility(fieldsVisibility);
		capacityText.setVisibility(fieldsVisibility);
		capacity.setVisibility(fieldsVisibility);
		// Capacity is read even when the rows are hidden. With a zero import neither branch below
		// runs, so the hidden views keep whatever text an earlier update gave them.
		int capacityValue = model.getCapacity();
		if(farmsImport > 0) {
			importFarmsText.setText(R.string.farms_import);
			importFarms.setText(NumberUtils.formatNumberWithSpaces(farmsImport));
			capacity.setText(NumberUtils.formatNumberWithSpaces(capacityValue));
		} else if(farmsImport < 0) {
			importFarmsText.setText(R.string.farms_export);
			// The value is passed on with its sign, so the export figure keeps its minus sign;
			// only the label text tells import from export.
			importFarms.setText(NumberUtils.formatNumberWithSpaces(farmsImport));
			capacity.setText(NumberUtils.formatNumberWithSpaces(capacityValue));
		}
	}

	@Override
	protected boolean isDialog() {
		return true;
	}


}

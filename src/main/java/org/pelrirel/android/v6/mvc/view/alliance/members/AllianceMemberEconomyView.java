/*
 * Fills a read-only screen with one alliance member's economy figures, taken from the model
 * entity. initUI looks up every TextView in the layout once, and updateUI then writes current
 * resources, hourly income, population counts, happiness, tax, collection efficiency, building
 * levels and total income into them, handing grouped parts to private helpers. Integer counts go
 * through getStr so their digits are grouped with spaces. initUI has to run before updateUI,
 * because the fields stay null until they are bound.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberEconomyController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceMemberEconomyView extends AbstractView<AllianceMemberEconomyEntity, AllianceMemberEconomyController> {
	/**
	 * Each view is bound in initUI and set from one model value in updateUI.
	 */
	private TextView userName;
	private TextView currentWood;
	private TextView currentIron;
	private TextView currentStone;
	private TextView currentGold;
	private TextView incomeWood;
	private TextView incomeIron;
	private TextView incomeStone;
	private TextView incomeGold;
	private TextView upkeep;
	private TextView villagers;
	private TextView workers;
	private TextView homeless;
	private TextView whopePopulation;
	private TextView populationLimit;
	private TextView populationGrowth;
	private TextView happyness;
	private TextView tax;
	private TextView efficiency;
	private TextView univercity;
	private TextView arhitecture;
	private TextView totalIncome;
	private TextView populationLostFromFarms;

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_members_economy_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_alliance_member_economy;
	}

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
	protected void initUI(View view) {
		// Every lookup expects the id to exist in view_alliance_member_economy; a missing id
		// leaves its field null, and updateUI would then throw NullPointerException on it.
		userName = (TextView) view.findViewById(R.id.members_user_name);
		currentWood = (TextView) view.findViewById(R.id.current_wood);
		currentIron = (TextView) view.findViewById(R.id.current_iron);
		currentStone = (TextView) view.findViewById(R.id.current_stone);
		currentGold = (TextView) view.findViewById(R.id.current_gold);
		incomeWood = (TextView) view.findViewById(R.id.income_wood);
		incomeIron = (TextView) view.findViewById(R.id.income_iron);
		incomeStone = (TextView) view.findViewById(R.id.income_stone);
		incomeGold = (TextView) view.findViewById(R.id.income_gold);
		upkeep = (TextView) view.findViewById(R.id.empire_upkeep);
		villagers = (TextView) view.findViewById(R.id.idle_villagers);
		workers = (TextView) view.findViewById(R.id.members_workers);
		homeless = (TextView) view
				.findViewById(R.id.members_homeless_population);
		whopePopulation = (TextView) view
				.findViewById(R.id.members_whole_population);
		populationLimit = (TextView) view
				.findViewById(R.id.members_population_limit);
		populationGrowth = (TextView) view.findViewById(R.id.members_population_growth);
		happyness = (TextView) view.findViewById(R.id.members_current_happyness);
		tax = (TextView) view.findViewById(R.id.members_tax);
		efficiency = (TextView) view.findViewById(R.id.members_efficiency);
		univercity = (TextView) view.findViewById(R.id.university_level);
		arhitecture = (TextView) view.findViewById(R.id.arhitecture_level);
		totalIncome = (TextView) view.findViewById(R.id.empire_income);
        populationLostFromFarms = (TextView) view.findViewById(R.id.members_population_lost_from_farms);
	}

	@Override
	protected void updateUI() {
		userName.setText(model.getUserName());
		updateTotal();
		updateIncome();
		int empireUpkeep = model.getEmpireUpkeep();
		// Upkeep is a cost, so it gets a leading minus in front of the grouped number: an upkeep
		// of 1500 shows as "-" followed by getStr(1500).
		upkeep.setText(CustomLocaleUtil.formatWithLocale("-%s", getStr(empireUpkeep)));
		int freePopulation = model.getFreePopulation();
		villagers.setText(getStr(freePopulation));
		int workersCount = model.getWorkers();
		workers.setText(getStr(workersCount));
		int homelessPopulation = model.getHomelessPopulation();
		homeless.setText(getStr(homelessPopulation));
		int population = model.getPopulation();
		whopePopulation.setText(getStr(population));
		int populationLimitCount = model.getPopulationLimit();
		populationLimit.setText(getStr(populationLimitCount));
		int populationGrowthCount = model.getPopulationGrowth();
		populationGrowth.setText(getStr(populationGrowthCount));
		updateHappyness();
		updateTax();
		int collectability = model.getCollectability();
		// Prints the value with a percent sign, so 85 becomes "85%"; this uses String.format with
		// the default locale rather than CustomLocaleUtil.
		efficiency.setText(String.format("%d%%", collectability));
		int universityLevel = model.getUniversityLevel();
		// Building levels use String.valueOf, so unlike the counts they get no space grouping.
		univercity.setText(String.valueOf(universityLevel));
		int architectureLevel = model.getArchitectureLevel();
		arhitecture.setText(String.valueOf(architectureLevel));
		String totalIncomeString = getStr(model.getTotalIncome());
		totalIncome.setText(totalIncomeString);
        // The red color applied by the helper depends only on the sign of the model value, so this
        // call stays last and does not interfere with the other views.
        updatePopulationLostFromFarms();
	}

    /**
     * Writes the grouped value and turns the text red only when it is below zero, so -20 shows
     * getStr(-20) in red. For zero or positive values the current text color is left unchanged.
     */
    private void updatePopulationLostFromFarms() {
        int populationLostFromFarmsInt = model.getPopulationLostFromFarms();
        String populationLostFromFarmsString = getStr(populationLostFromFarmsInt);
        populationLostFromFarms.setText(populationLostFromFarmsString);
        if (populationLostFromFarmsInt < 0) {
            populationLostFromFarms.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
    }

    private void updateTotal() {
		// Assumes the entity always supplies a CurrentResources object; a null here would throw
		// before any resource is written.
		AllianceMemberEconomyEntity.CurrentResources currentResources = model.getCurrentResources();
		int totalWood = currentResources.getWood();
		currentWood.setText(getStr(totalWood));
		int totalIron = currentResources.getIron();
		currentIron.setText(getStr(totalIron));
		int totalStone = currentResources.getStone();
		currentStone.setText(getStr(totalStone));
		int totalGold = currentResources.getGold();
		currentGold.setText(getStr(totalGold));
	}

	private void updateIncome() {
		// The same four resources as updateTotal, but as per-hour rates from IncomePerHour.
		AllianceMemberEconomyEntity.IncomePerHour incomePerHour = model.getIncomePerHour();
		int hourIncomeWood = incomePerHour.getWood();
		incomeWood.setText(getStr(hourIncomeWood));
		int hourIncomeIron = incomePerHour.getIron();
		incomeIron.setText(getStr(hourIncomeIron));
		int hourIncomeStone = incomePerHour.getStone();
		incomeStone.setText(getStr(hourIncomeStone));
		int hourIncomeGold = incomePerHour.getGold();
		incomeGold.setText(getStr(hourIncomeGold));
	}

	/**
	 * Shows happiness as "current/maximum", with whole-number values printed without decimals.
	 */
	private void updateHappyness() {
		AllianceMemberEconomyEntity.Happiness happiness = model.getHappiness();
		double currentHappyness = happiness.getCurrent();
		int maxHappyness = happiness.getMaximum();
        // The long cast drops any fraction, so the two sides are equal only for whole values: 12.0
        // prints "12/20", while 12.5 fails the test and prints "12.5/20".
        if (currentHappyness == (long) currentHappyness) {
            happyness.setText(CustomLocaleUtil.formatWithLocale("%d/%s", (long) currentHappyness, maxHappyness));
        } else {
            happyness.setText(CustomLocaleUtil.formatWithLocale("%s/%s", currentHappyness, maxHappyness));
        }
	}

	private void updateTax() {
		AllianceMemberEconomyEntity.Tax taxInfo = model.getTax();
		String taxName = taxInfo.getName();
		// Shows the tax name exactly as given; String.format turns a null name into the text
		// "null".
		tax.setText(String.format("%s", taxName));
		tax.setText(String.format("%s", taxName));
	}
	
	/**
	 * The single place that formats integer counts, so every count on this screen uses the same
	 * space-grouped style.
	 */
	private String getStr(int value) {
		return NumberUtils.formatNumberWithSpaces(value);
	}
}

/*
 * Fills the economy tab with figures for the whole empire, taken from a
 * ThroneHallEconomyWholeEmpireEntity model. initUI adds the all-empire labels, including the
 * special-resource row and every gold row, on top of the base labels. updateUI adds the efficiency
 * row, copies the happiness values, converts each resource object into display strings by its
 * runtime type, and then hands off to the base class, which draws the rows. The view turns off
 * swiping and marks itself as the all-tab view, so the population block gets no closing delimiter.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.economy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.thronehall.economy.ThroneHallEconomyController;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity.Population;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity.Resources;

public class ThroneHallEconomyWholeEmpireView
		extends
		ThroneHallEconomyViewHelper<ThroneHallEconomyWholeEmpireEntity, ThroneHallEconomyController> {
	/**
	 * Same slot as BONUS_RESOURCE. For wood, iron and stone, slot 1 therefore shows the special
	 * resource bonus instead of capacity.
	 */
	private static final int SPECIAL_RESOURCE = 1;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void initResourcesData() {
		Resources resources = model.getResources();
		initResourcesArray(resources.getWood(), woodResources);
		initResourcesArray(resources.getIron(), ironResources);
		initResourcesArray(resources.getStone(), stoneResources);
		initResourcesArray(resources.getGold(), goldResources);
		initResourcesArray(model.getPopulation(), populationResources);
	}
	
	@Override
	public void initUI(View view) {
		// super runs first so the base labels exist before slot 1 is relabelled.
		super.initUI(view);
		properties[SPECIAL_RESOURCE] = getRealString(R.string.special_resource);
		initGoldPropertiesArray();
	}

	/**
	 * Each label index matches the slot that initResourcesArray fills for gold, from 0 to 10.
	 */
	private void initGoldPropertiesArray() {
		goldProperties[AVAILABLE_RESOURCE] = getRealString(R.string.available);
		goldProperties[CAPACITY_RESOURCE] = getRealString(R.string.capacity);
		goldProperties[GOLD_TRADE_RESOURCE] = getRealString(R.string.special_trade_resource);
		goldProperties[GOLD_TAX_INCOME] = getRealString(R.string.taxes_income);
		goldProperties[GOLD_TRADE_INCOME] = getRealString(R.string.trade_income);
		goldProperties[GOLD_ALLIANCE_TAX] = getRealString(R.string.aliance_tax);
		goldProperties[GOLD_LOAN_PAYMENT] = getRealString(R.string.loan_payment);
		goldProperties[GOLD_ICONOMIST_SKILL] = getRealString(R.string.emperor_upkeep_bonus);
		goldProperties[GOLD_ARMY_UPKEEP] = getRealString(R.string.units_upkeep);
		goldProperties[GOLD_MISSION_UPKEEP] = getRealString(R.string.mission_upkeep);
		goldProperties[GOLD_TOTAL_INCOME] = getRealString(R.string.total_income);
	}

	
	@Override
	protected void updateUI() {
		// Set before attaching so attachView leaves out the delimiter after the population block.
		isAllTabView = true;
		// The efficiency row is appended first, so it appears above every resource block.
		super.addEffiency(model.getEfficiency());
		// The happiness values must be set before attachResourcesView, which reads them for the
		// population block.
		currentHappyness = (int) model.getHappinessInfo().getCurrent();
		maxHappyness = model.getHappinessInfo().getMax();
		initResourcesData();
		attachResourcesView(); 
	}

	@Override
	public void initResourcesArray(final Object resource, final String[] resourcesArray) {
		if (resource instanceof Resources.Wood) {
			Resources.Wood rdo = (Resources.Wood) resource;
			resourcesArray[AVAILABLE_RESOURCE] = String.format("%d", rdo.getAvailable());
			// "%d %%" gives for example "7 %". The '%' skips number formatting, and "0 %" hides
			// the row.
			resourcesArray[SPECIAL_RESOURCE] = String.format("%d %%", rdo.getSpecialResourceBonus());
			resourcesArray[ALLIANCE_TAX] = String.format("%d %%", rdo.getAllianceTax());
			resourcesArray[TOTAL_INCOME] = String.format("%d", rdo.getTotalIncome());
		} else if (resource instanceof Resources.Iron) {
			Resources.Iron rdo = (Resources.Iron) resource;
			resourcesArray[AVAILABLE_RESOURCE] = String.format("%d", rdo.getAvailable());
			resourcesArray[SPECIAL_RESOURCE] = String.format("%d %%", rdo.getSpecialResourceBonus());
			resourcesArray[ALLIANCE_TAX] = String.format("%d %%", rdo.getAllianceTax());
			resourcesArray[TOTAL_INCOME] = String.format("%d", rdo.getTotalIncome());
		} else if (resource instanceof Resources.Stone) {
			Resources.Stone rdo = (Resources.Stone) resource;
			resourcesArray[AVAILABLE_RESOURCE] = String.format("%d", rdo.getAvailable());
			resourcesArray[SPECIAL_RESOURCE] = String.format("%d %%", rdo.getSpecialResourceBonus());
			resourcesArray[ALLIANCE_TAX] = String.format("%d %%", rdo.getAllianceTax());
			resourcesArray[TOTAL_INCOME] = String.format("%d", rdo.getTotalIncome());
		} else if (resource instanceof Resources.Gold) {
			Resources.Gold rdo = (Resources.Gold) resource;
			resourcesArray[AVAILABLE_RESOURCE] = String.format("%d", rdo.getAvailable());
			// Capacity goes into slot 1, which the gold labels name through CAPACITY_RESOURCE.
			resourcesArray[BONUS_RESOURCE] = String.format("%d", rdo.getCapacity());

			resourcesArray[GOLD_TRADE_RESOURCE] = String.format("%d %%", rdo.getAdditional().getSpecialResourceForTrade());
			resourcesArray[GOLD_TAX_INCOME] = String.format("%d", rdo.getTaxIncome());
			resourcesArray[GOLD_TRADE_INCOME] = String.format("%d", rdo.getAdditional().getTradeIncome());
			resourcesArray[GOLD_ALLIANCE_TAX] = String.format("%d %%", rdo.getAdditional().getAllianceTax());

			resourcesArray[GOLD_LOAN_PAYMENT] = String.format("%d", rdo.getAdditional().getLoanPayment());
			resourcesArray[GOLD_ICONOMIST_SKILL] = String.format("%d %%", rdo.getAdditional().getMilitaryEconomistSkill());
			resourcesArray[GOLD_ARMY_UPKEEP] = String.format("%d", rdo.getAdditional().getArmyUpkeep());
			resourcesArray[GOLD_MISSION_UPKEEP] = String.format("%d", rdo.getAdditional().getArmyOnMissionUpkeep());
			resourcesArray[GOLD_TOTAL_INCOME] = String.format("%d", rdo.getTotalIncome());
		} else if (resource instanceof Population) {
			// Population values are plain numbers, and the base class shows these rows even when
			// they are "0".
			Population rdo = (Population) resource;

			resourcesArray[POPILATION_COUNT] = String.format("%d", rdo.getCount());
			resourcesArray[POPULATION_GROWTH] = String.format("%d", rdo.getGrowth());
			resourcesArray[POPULATION_LOST_FROM_FARMS] = String.format("%d", rdo.getLostFromFarms());
			resourcesArray[POPULATION_LIMIT] = String.format("%d", rdo.getLimit());
		}
	}

}

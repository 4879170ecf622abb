/*
 * Builds the economy tab for the current holding. Each updateUI call clears economyLayout and
 * refills it from the model: efficiency, happiness, the per-resource value arrays, then special
 * resource, terrain and governor skill rows, then colony and boxed bonus messages. The value
 * arrays and goldProperties are inherited from the helper and filled by index here, so that
 * attachResourcesView can pair each label with its value. A BroadcastTimer started in initUI runs
 * the colony indestructibility countdown, and its finish is passed on to an optional listener.
 * initUI must run before updateUI, because the countdown row needs that timer.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.economy;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.thronehall.economy.ThroneHallEconomyController;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Population;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Gold;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Iron;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Stone;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.Resources.Wood;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem;
import org.pelrirel.android.v6.timer.BroadcastTimer;

public class ThroneHallEconomyCurrentHoldingView extends
		ThroneHallEconomyViewHelper<ThroneHallEconomyCurrentHoldingEntity, ThroneHallEconomyController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished {
	/**
	 * 86400 seconds, used to split a countdown into whole days and a remainder.
	 */
	private static final int SECONDS_IN_A_DAY = 24 * 60 * 60;
	/**
	 * Gold slots beyond the first five; slots 0 to 4 are written with literal indices, and the
	 * labels and values share the same indices.
	 */
	private static int GOLD_SPECIAL_TRADE_RESOURCE = 5;
	private static int GOLD_GOVERNOR_TRADE_BONUS = 6;
	private static int GOLD_ALLIANCE_TAX = 7;
	private static int GOLD_EMPEROR_UPKEEP_BONUS = 8;
	private static int GOLD_UNITS_UPKEEP = 9;
	private static int GOLD_MISSIONS_UPKEEP = 10;
	/**
	 * Carries at most one countdown at a time, always under subscriber key 1.
	 */
	private BroadcastTimer indestructibleTimer;
	/**
	 * Cached in updateUI and read by addInfoForSpecialResourcesAndTerrain to decide whether to add
	 * a delimiter line.
	 */
	private boolean isColony;
	private OnEconomyFinishedListener onEconomyFinishedListener;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		initGoldPropertiesArray();
		// This view is passed as the finish callback, so finished countdowns arrive in
		// onTimerFinished.
		indestructibleTimer = new BroadcastTimer(this);
		indestructibleTimer.start();
	}

	/**
	 * Gold labels by index, matching the Gold branch of initResourcesArray; goldProperties needs
	 * at least 11 slots (0 to 10) or these writes throw.
	 */
	private void initGoldPropertiesArray() {
		goldProperties[0] = getRealString(R.string.available);
		goldProperties[1] = getRealString(R.string.capacity);
		goldProperties[2] = getRealString(R.string.tax_bonuses);
		goldProperties[3] = getRealString(R.string.income_from_taxes);
		goldProperties[4] = getRealString(R.string.trade_potential);
		goldProperties[GOLD_SPECIAL_TRADE_RESOURCE] = getRealString(R.string.special_trade_resource);
		goldProperties[GOLD_GOVERNOR_TRADE_BONUS] = getRealString(R.string.governor_trade_bonus);
		goldProperties[GOLD_ALLIANCE_TAX] = getRealString(R.string.aliance_tax);
		goldProperties[GOLD_EMPEROR_UPKEEP_BONUS] = getRealString(R.string.emperor_upkeep_bonus);
		goldProperties[GOLD_UNITS_UPKEEP] = getRealString(R.string.units_upkeep_here);
		goldProperties[GOLD_MISSIONS_UPKEEP] = getRealString(R.string.mission_upkeep_here);
	}

	/**
	 * Clearing the layout first stops repeated updates from stacking rows. The arrays must be
	 * filled before attachResourcesView reads them, and the extra rows come after the resource
	 * view.
	 */
	@Override
	protected void updateUI() {
		isColony = model.getInColony();
		economyLayout.removeAllViews();
		super.addEffiency(model.getEfficiency());
		// The cast narrows the current value to int, while max is stored as returned.
		currentHappyness = (int) model.getHappinessInfo().getCurrent();

		maxHappyness = model.getHappinessInfo().getMax();
		initResourcesData();
		attachResourcesView();
		addInfoForSpecialResourcesAndTerrain();
		addInformationString();
	}

	@Override
	public void initResourcesData() {
		initResourcesArray(model.getResources().getWood(), woodResources);
		initResourcesArray(model.getResources().getIron(), ironResources);
		initResourcesArray(model.getResources().getStone(), stoneResources);
		initResourcesArray(model.getResources().getGold(), goldResources);
		initResourcesArray(model.getPopulation(), populationResources);
	}

	/**
	 * Chooses the layout by runtime type. Wood, Iron and Stone share five slots: available,
	 * capacity, production bonus percent, alliance tax percent and total income. Gold fills 11
	 * slots and Population fills 4. Any other object, including null, leaves the array unchanged.
	 * "%d %%" renders 15 as "15 %".
	 */
	@Override
	public void initResourcesArray(Object object, String[] resources) {
		if (object instanceof Wood) {
			Wood wood = (Wood) object;
			resources[0] = String.format("%d", wood.getAvailable());
			resources[1] = String.format("%d", wood.getCapacity());
			resources[2] = String.format("%d %%", wood.getProductionBonus());
			resources[3] = String.format("%d %%", wood.getAllianceTax());
			resources[4] = String.format("%d", wood.getTotalIncome());
		} else if (object instanceof Iron) {
			Iron iron = (Iron) object;
			resources[0] = String.format("%d", iron.getAvailable());
			resources[1] = String.format("%d", iron.getCapacity());
			resources[2] = String.format("%d %%", iron.getProductionBonus());
			resources[3] = String.format("%d %%", iron.getAllianceTax());
			resources[4] = String.format("%d", iron.getTotalIncome());
		} else if (object instanceof Stone) {
			Stone stone = (Stone) object;
			resources[0] = String.format("%d", stone.getAvailable());
			resources[1] = String.format("%d", stone.getCapacity());
			resources[2] = String.format("%d %%", stone.getProductionBonus());
			resources[3] = String.format("%d %%", stone.getAllianceTax());
			resources[4] = String.format("%d", stone.getTotalIncome());
		} else if (object instanceof Gold) {
			Gold gold = (Gold) object;
			resources[0] = String.format("%d", gold.getAvailable());
			resources[1] = String.format("%d", gold.getCapacity());
			// For gold, slot 2 holds the tax collector skill percent and slot 3 the raw tax
			// income, with no percent sign.
			resources[2] = String.format("%d %%", gold.getAdditional().getTaxCollectorSkill());
			resources[3] = String.format("%d", gold.getTaxIncome());
			resources[4] = String.format("%d", gold.getAdditional().getTradePotential());
			resources[GOLD_SPECIAL_TRADE_RESOURCE] = String.format("%d %%", gold.getAdditional()
					.getSpecialResourceForTrade());
			resources[GOLD_GOVERNOR_TRADE_BONUS] = String.format("%d %%", gold.getAdditional().getMasterOfTradeSkill());
			resources[GOLD_ALLIANCE_TAX] = String.format("%d %%", gold.getAdditional().getAllianceTax());
			resources[GOLD_EMPEROR_UPKEEP_BONUS] = String.format("%d %%", gold.getAdditional()
					.getMilitaryEconomistSkill());
			resources[GOLD_UNITS_UPKEEP] = String.format("%d", gold.getAdditional().getArmyUpkeep());
			resources[GOLD_MISSIONS_UPKEEP] = String.format("%d", gold.getAdditional().getArmyOnMissionUpkeep());
		} else if (object instanceof Population) {
			Population population = (Population) object;

			resources[0] = String.format("%d", population.getCount());
			resources[1] = String.format("%d", population.getGrowth());
			resources[2] = String.format("%d", population.getLostFromFarms());
			resources[3] = String.format("%d", population.getLimit());
		}
	}

	/**
	 * There are three colony cases. Not indestructible with time 0 shows the fortress prompt.
	 * Indestructible with time 0 or less shows the indestructible notice. Not indestructible with
	 * positive time shows a countdown. Any other combination adds no colony row. The boxed bonus
	 * message is added whether or not the holding is a colony.
	 */
	private void addInformationString() {
		if (model.getInColony()) {
			boolean isIndestructible = model.isIndestructibleColony();
			int time = model.getIndestructibleColonyIn();
			// If Colony has not a Fortress
			if (!isIndestructible && time == 0) {
				View view = inflateBasicTextView(getRealString(R.string.build_fortress_8), false);
				economyLayout.addView(view);
			} else if (isIndestructible && time <= 0) {
				View view = inflateBasicTextView(getRealString(R.string.colony_is_indestructible), false);
				economyLayout.addView(view);
			} else if (!isIndestructible && time > 0) {
				View view = inflateLayoutForDetailsWithTimer(getRealString(R.string.indestructible_colony_in), time);
				economyLayout.addView(view);
			}
		}
		// If there is any message to view
		if (model.getHasBoxedBonus()) {
			View view = inflateBasicTextView(model.getBoxedBonusValue(), false);
			economyLayout.addView(view);
		}
	}

	/**
	 * Row order is special resource, terrain, then governor bonuses. The delimiter only appears
	 * for colonies, separating these rows from the colony message added next.
	 */
	private void addInfoForSpecialResourcesAndTerrain() {
		addSpecialResInfo(model.getSpecialResName(), model.getSpecialResBonus());
		addTerrainInfo();
		addGovernorSkillBonusesInfo();
		if (isColony) {
			economyLayout.addView(super.getDelimiterLine());
		}
	}

	/**
	 * With null or no items, even the heading is skipped. Every bonus value is coloured as
	 * positive.
	 */
	private void addGovernorSkillBonusesInfo() {
		HoldingSkillBonusesItem[] governorBonusesItems = model.getHoldingSkillBonuses();
		if (governorBonusesItems == null || governorBonusesItems.length == 0) {
			return;
		}
		View bonusView = inflateBasicTextView(getRealString(R.string.governor_skill_bonuses), true);
		economyLayout.addView(bonusView);

		for (int i = 0; i < governorBonusesItems.length; i++) {
			View someView = super.inflateLayoutForDetails(governorBonusesItems[i].getLabel(),
					governorBonusesItems[i].getValue());
			this.colorizeValues(someView, true);
			economyLayout.addView(someView);

		}

	}

	/**
	 * The terrain heading is added even when there are no modifiers. Each modifier is coloured
	 * green or red by its isPositive flag.
	 */
	private void addTerrainInfo() {
		View terrainTypeView = inflateBasicTextView(model.getTerrainType() + " " + getRealString(R.string.terrain), true);
		economyLayout.addView(terrainTypeView);
		TerrainModifiersItem[] terrainItems = model.getTerrainModifiers();

		if (terrainItems == null || terrainItems.length == 0) {
			return;
		}

		for (int i = 0; i < terrainItems.length; i++) {
			View terrainItemsView = super.inflateLayoutForDetails(terrainItems[i].getLabel(), terrainItems[i].getValue());
			this.colorizeValues(terrainItemsView, terrainItems[i].isPositive());
			economyLayout.addView(terrainItemsView);
		}
	}

	/**
	 * The view must contain amount_in_basic_row, as rows from inflateLayoutForDetails are used
	 * here. The annotation covers the deprecated getColor(int).
	 */
	@SuppressWarnings("deprecation")
	private void colorizeValues(View view, boolean positive) {
		TextView amountView = (TextView) view.findViewById(R.id.amount_in_basic_row);
		amountView
				.setTextColor(positive ? getResources().getColor(R.color.TextColorGreen) : getResources().getColor(
						R.color.TextColorRed));
	}

	/**
	 * If the name view comes back null, neither the name nor the bonus row is added.
	 */
	private void addSpecialResInfo(String specialResName, String resBonuses) {
		View specialResNameView = super.inflateBasicTextView(specialResName, true);
		if (specialResNameView != null) {
			View specialResBonuses = super.inflateBasicTextView(resBonuses, false);
			economyLayout.addView(specialResNameView);
			economyLayout.addView(specialResBonuses);
		}
	}

	/**
	 * Builds a statistic row whose day label and clock come from formatTimer. It is inflated
	 * without a parent and added to economyLayout by the caller.
	 */
	private View inflateLayoutForDetailsWithTimer(String message, int time) {
		View rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
		TextView textView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
		textView.setText("" + message);
		TextView daysTextView = (TextView) rowForDetails.findViewById(R.id.text_view_for_days);
		TextView timerView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);

		formatTimer(time, daysTextView, timerView);
		return rowForDetails;

	}

	/** Make String view for Days and view for time */
	private void formatTimer(int time, TextView daysTextView, TextView timerView) {
		// For example, with time = 200000, integer division gives 2 days, so the plural label is
		// used and 200000 − 172800 = 27200 s goes to the clock. Exactly 86400 takes the else
		// branch, so no days label is shown and the clock gets 86400.
		if (time > SECONDS_IN_A_DAY) {
			int days = (int) Math.floor(time / SECONDS_IN_A_DAY);
			String s = days > 1 ? getRealString(R.string.alliance_casle_days) : getRealString(R.string.alliance_casle_day);
			daysTextView.setText(String.format("%d %s", days, s));
			daysTextView.setVisibility(View.VISIBLE);
			this.prepareTimeInfo(time - (days * SECONDS_IN_A_DAY), timerView);
		} else {
			this.prepareTimeInfo(time, timerView);
			daysTextView.setVisibility(View.GONE);
		}
	}

	/** Subscribe the text view to the timer for the given time in seconds */
	private void prepareTimeInfo(final int time, final TextView textView) {
		// Dropping key 1 first keeps a single countdown. Since formatTimer only passes values of
		// 86400 or less, time * 1000 stays far below the int limit.
		indestructibleTimer.removeSubscriber(1);
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(time * 1000,
				1, textView);
		indestructibleTimer.subscribe(subscriber);
	}

	@Override
	public void onTimerFinished(int key) {
		if (onEconomyFinishedListener != null) {
			onEconomyFinishedListener.onEconomyFinished(key);
		}
	}

	/**
	 * The listener may stay null; onTimerFinished checks for that.
	 */
	public void setOnEconomyFinishedListener(OnEconomyFinishedListener onEconomyFinishedListener) {
		this.onEconomyFinishedListener = onEconomyFinishedListener;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that comes before initUI has created the timer.
		if (indestructibleTimer != null) {
			indestructibleTimer.clear();
		}
	}

	/**
	 * Receives the subscriber key of a finished countdown.
	 */
	public static interface OnEconomyFinishedListener {
		public void onEconomyFinished(int key);
	}
}

/*
 * Shows one province's wood, iron, stone and gold production and lets the player spread workers
 * over three sliders before hiring. updateUI reads the model, works out totalPopulation as idle
 * people plus everyone already working, and fills each slider with its building's capacity and
 * current worker count. The isFromUser flag is false while this runs, so slider callbacks raised
 * during it are ignored. When the user drags a slider, its workers-changed method sums the other
 * two sliders, and onWorkersChanged pulls the dragged one back if the sum would pass
 * totalPopulation, then refreshes the idle count and income texts. The hire button sends all three
 * slider values to the controller, and a riot disables the sliders and the button.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity.Resources.Resource;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.tutorial.action.HirePopulationStepAction;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class ResourcesCurrentProvinceView extends
		TabView<ResourcesCurrentProvinceEntity, ResourcesCurrentProvinceController> {
	private TextView stoneQueryLevelView;
	private TextView stoneQueryModifierView;
	private TextView lumberMillLevelView;
	private TextView lumberMillModifierView;
	private TextView lumberMillCapaityView;
	private TextView ironMineCapaityView;
	private TextView ironMineIncomePerHourView;
	private TextView lumberMillIncomePerHourView;
	private TextView ironMineLevelView;
	private TextView ironMineModifierView;
	private TextView stoneQueryCapaityView;
	private TextView stoneQueryIncomePerHourView;
	private TextView goldIncomePerHourVeiw;
	private TextView provinceNameView;
	private TextView idlePopulationView;
	private TextView homeLessView;
	private Button hireButtonView;
	private CustomSlider stoneQuerySliderView;
	private CustomSlider ironMineSliderVeiw;
	private CustomSlider lumberMillSliderView;
	/**
	 * Idle population plus the workers of all three buildings, as last read from the model. It is
	 * the ceiling for the sum of the three sliders and the widest idle value the head section can
	 * show.
	 */
	private int totalPopulation;
	/**
	 * Per-worker incomes are kept from the model so that dragging a slider can recompute income
	 * here, with no round trip to the controller.
	 */
	private double lumberMillIncomePerWorker;
	private double ironMineIncomePerWorker;
	private double stoneQueryIncomePerWorker;
	private double goldIncomePerWorker;
	/**
	 * False while updateUI writes values into the sliders. It turns true only after the resources
	 * were found and every slider was filled. If the model has no resources it stays false, and
	 * drags are then ignored.
	 */
	private boolean isFromUser;
	private ViewGroup ironMineIncomeContainerView;
	private ViewGroup lumberMillIncomeContainerView;
	private ViewGroup stoneQueryIncomeContainerView;
	private TextView stoneQuerySepartorView;
	private TextView lumberMillSepartorView;
	private TextView ironMineSepartorView;

	public Button getHireButtonView() {
		return hireButtonView;
	}

	@Override
	public void initUI(View view) {
		initHeadSection(view);
		initLumberMill(view);
		initIronMine(view);
		initStoneQuery(view);
		initGoldIncome(view);
	}

	@Override
	protected void updateUI() {
		// Cleared first so the setMaxValue and setValue calls below do not run the workers-changed
		// logic.
		isFromUser = false;
		updateHeadSection();
		updateFooter();
		Resources resources = model.getResources();
		if (resources != null) {
			// Must run before the three building updates, because each sizes its income text from
			// totalPopulation.
			updateTotalPopulationValue(resources);
			updateLumberMill(resources.getWood());
			updateIronMine(resources.getIron());
			updateStoneQuery(resources.getStone());
			initGoldIncomeValue();
			// Set only after all sliders hold model values, so from here on a slider change counts
			// as a user change.
			isFromUser = true;
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			updateTextViewsSize();
		}
	}

	private void updateFooter() {
		boolean isRiot = model.getIsRiot();
		// Slider enabling follows the riot flag on every update, and the hire button follows the
		// same flag just below.
		handleRiot(isRiot);
		if (isRiot) {
			hireButtonView.setEnabled(false);
			showErrorMessage(R.string.msg_province_has_riot);
		} else {
			hireButtonView.setEnabled(true);
		}
	}

	private void initLumberMill(View view) {
		lumberMillLevelView = (TextView) view.findViewById(R.id.lumber_mills_count);
		lumberMillModifierView = (TextView) view.findViewById(R.id.lumber_mills_modifier);
		lumberMillSliderView = (CustomSlider) view.findViewById(R.id.lumberMillSlider);
		lumberMillSepartorView = (TextView) lumberMillSliderView.findViewById(R.id.separator);
		lumberMillIncomeContainerView = (ViewGroup) lumberMillSliderView.findViewById(R.id.resource_income_container);
		lumberMillCapaityView = (TextView) lumberMillSliderView.findViewById(R.id.wood_capacity);
		lumberMillIncomePerHourView = (TextView) lumberMillSliderView.findViewById(R.id.wood_income);

		// The inner listener does nothing while isFromUser is false. The broadcast wrapper, not
		// this listener, is what the slider calls.
		CustomSlider.OnSliderValueChangedListener listener = new CustomSlider.OnSliderValueChangedListener() {

			@Override
			public void valueChanged(int newValueWorkersCount) {
				if (isFromUser) {
					lumberMillWorkersChanged();
				}
			}
		};

		OnSliderValueChangedBroadcastListner broadcastListener = new OnSliderValueChangedBroadcastListner(listener);
		lumberMillSliderView.setOnSliderValueChangedListener(broadcastListener);
		// The wrapper is also stored in the tag under LISTENER_KEY, so it can be found from the
		// view itself.
		lumberMillSliderView.setTag(R.id.LISTENER_KEY, broadcastListener);
		// The source key marks which slider this is. It is stored next to the broadcast listener
		// in the view tags.
		lumberMillSliderView.setTag(R.id.SOURCE_KEY, HirePopulationStepAction.SOURCE_LUMBER);
	}

	private void initStoneQuery(View view) {
		stoneQueryLevelView = (TextView) view.findViewById(R.id.stone_queries_count);
		stoneQueryModifierView = (TextView) view.findViewById(R.id.stone_queries_modifier);
		stoneQuerySliderView = (CustomSlider) view.findViewById(R.id.stoneQuerySlider);
		stoneQuerySepartorView = (TextView) stoneQuerySliderView.findViewById(R.id.separator);
		stoneQueryIncomeContainerView = (ViewGroup) stoneQuerySliderView.findViewById(R.id.resource_income_container);
		stoneQueryCapaityView = (TextView) stoneQuerySliderView.findViewById(R.id.stone_query_capacity);
		stoneQueryIncomePerHourView = (TextView) stoneQuerySliderView.findViewById(R.id.stone_query_income);
		CustomSlider.OnSliderValueChangedListener listener = new CustomSlider.OnSliderValueChangedListener() {

			@Override
			public void valueChanged(int newValueWorkersCount) {
				if (isFromUser) {
					stoneQueryWorkersChanged();
				}
			}
		};

		OnSliderValueChangedBroadcastListner broadcastListener = new OnSliderValueChangedBroadcastListner(listener);

		stoneQuerySliderView.setOnSliderValueChangedListener(broadcastListener);
		stoneQuerySliderView.setTag(R.id.LISTENER_KEY, broadcastListener);
		stoneQuerySliderView.setTag(R.id.SOURCE_KEY, HirePopulationStepAction.SOURCE_STONE);
	}

	private void initIronMine(View view) {
		ironMineLevelView = (TextView) view.findViewById(R.id.iron_mines_count);
		ironMineModifierView = (TextView) view.findViewById(R.id.iron_mines_modifier);
		ironMineSliderVeiw = (CustomSlider) view.findViewById(R.id.ironMineSlider);
		ironMineSepartorView = (TextView) ironMineSliderVeiw.findViewById(R.id.separator);
		ironMineIncomeContainerView = (ViewGroup) ironMineSliderVeiw.findViewById(R.id.resource_income_container);
		ironMineCapaityView = (TextView) ironMineSliderVeiw.findViewById(R.id.iron_mine_capacity);
		ironMineIncomePerHourView = (TextView) ironMineSliderVeiw.findViewById(R.id.iron_mine_income);

		CustomSlider.OnSliderValueChangedListener listener = new CustomSlider.OnSliderValueChangedListener() {

			@Override
			public void valueChanged(int newValueWorkersCount) {
				if (isFromUser) {
					ironMineWorkersChanged();
				}
			}
		};
		OnSliderValueChangedBroadcastListner broadcastListener = new OnSliderValueChangedBroadcastListner(listener);

		ironMineSliderVeiw.setOnSliderValueChangedListener(broadcastListener);
		ironMineSliderVeiw.setTag(R.id.LISTENER_KEY, broadcastListener);
		ironMineSliderVeiw.setTag(R.id.SOURCE_KEY, HirePopulationStepAction.SOURCE_IRON);
	}

	private void initGoldIncome(View view) {
		goldIncomePerHourVeiw = (TextView) view.findViewById(R.id.gold_income);
	}

	private void initHeadSection(View view) {
		provinceNameView = (TextView) view.findViewById(R.id.province_name);
		idlePopulationView = (TextView) view.findViewById(R.id.idle_population);
		homeLessView = (TextView) view.findViewById(R.id.homeless);
	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		// The superclass sets up its footer first, and the hire button is then placed into it with
		// setFooterView.
		super.initFooter(inflater, view);

		Context ctx = getActivity();
		hireButtonView = new IOButton(ctx);
		hireButtonView.setId(ViewConstants.HIRE_BUTT_ID);
		hireButtonView.setText(getRealString(R.string.hire));

		// A click first plays the button sound, then sends the current slider values to the
		// controller.
		OnClickBroadcastListener listener = new OnClickBroadcastListener(new View.OnClickListener() {
			public void onClick(View v) {
				playButtonSound();
				handleHireWorkers();
			}
		});

		hireButtonView.setOnClickListener(listener);
		// As with the sliders, the wrapper is stored in the view tag under LISTENER_KEY.
		hireButtonView.setTag(R.id.LISTENER_KEY, listener);
		ArrayList<Button> buttonsList = new ArrayList<Button>(1);
		buttonsList.add(hireButtonView);
		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(ctx);
		buttonContainer.setViews(buttonsList);
		setFooterView(buttonContainer);
		showFooter();
	}

	private void updateHeadSection() {
		// Formats the localized holding name and the holding number with a space between them.
		provinceNameView.setText(CustomLocaleUtil.formatWithLocale("%s %s", getRealString(NameUtils.getHoldingName(model
				.getHoldingType())), model.getHoldingNumber()));
		homeLessView.setText(NumberUtils.formatNumberWithSpaces(model.getHomelessPopulationCount()));
		String idleText = NumberUtils.formatNumberWithSpaces(model.getIdlePopulationCount());
		idlePopulationView.setText(idleText);
	}

	private void updateTotalPopulationValue(Resources resources) {
		// Workers are summed from the model, not from the sliders, so this total does not change
		// while the user drags.
		int woodAndIronWorkerCount = (resources.getWood().getWorkerCount() + resources.getIron().getWorkerCount());
		int workerCount = (resources.getStone().getWorkerCount() + woodAndIronWorkerCount);
		totalPopulation = (model.getIdlePopulationCount() + workerCount);
	}

	private void updateLumberMill(Resource woodInfo) {
		lumberMillLevelView.setText(CustomLocaleUtil.formatWithLocale(" [%s]", woodInfo.getLevel()));
		int woodRate = woodInfo.getIncomeModifier();
		updateModifier(woodRate, lumberMillModifierView);

		int lumberMillCapacity = woodInfo.getCapacity();
		updateCapacity(lumberMillSepartorView, lumberMillIncomeContainerView, lumberMillCapaityView, lumberMillCapacity);

		lumberMillSliderView.setMaxValue(lumberMillCapacity);
		lumberMillSliderView.setValue(woodInfo.getWorkerCount());
		lumberMillIncomePerWorker = woodInfo.getIncomePerWorker();
		// The income that would follow if the most workers possible worked here, which is the
		// smaller of capacity and totalPopulation. For example, 2.5 per worker, capacity 100 and
		// total 60 gives 2.5 * 60 = 150. The text view is sized for this widest value up front.
		int woodMaxValue = (int) (woodInfo.getIncomePerWorker() * ((woodInfo.getCapacity() < totalPopulation) ? woodInfo
				.getCapacity() : totalPopulation));
		// Unlike the iron and stone sections, this passes the display width as the third argument
		// to getTextBounds.
		Pair<Integer, Integer> woodTextBounds = UIUtils.getTextBounds(lumberMillIncomePerHourView,
				NumberUtils.formatNumberWithSpaces(woodMaxValue), DisplayUtil.getDisplayWidth(getActivity()));
		UIUtils.setLayoutSize(lumberMillIncomePerHourView, woodTextBounds.first, woodTextBounds.second);
		// The first text comes from the model's income per hour through formatResource. Later
		// drags show workers times income per worker through formatNumberWithSpaces instead.
		lumberMillIncomePerHourView.setText(NumberUtils.formatResource(woodInfo.getIncomePerHour()));
	}

	private void updateIronMine(Resource ironInfo) {
		ironMineLevelView.setText(CustomLocaleUtil.formatWithLocale(" [%s]", ironInfo.getLevel()));
		int ironRate = ironInfo.getIncomeModifier();
		updateModifier(ironRate, ironMineModifierView);

		int ironMineCapacity = ironInfo.getCapacity();
		updateCapacity(ironMineSepartorView, ironMineIncomeContainerView, ironMineCapaityView, ironMineCapacity);

		ironMineSliderVeiw.setMaxValue(ironMineCapacity);
		ironMineSliderVeiw.setValue(ironInfo.getWorkerCount());
		ironMineIncomePerWorker = ironInfo.getIncomePerWorker();
		// Same bound as for wood: income per worker times the smaller of capacity and
		// totalPopulation, cast down to an int.
		int ironMineMaxValue = (int) (ironInfo.getIncomePerWorker() * ((ironInfo.getCapacity() < totalPopulation) ? ironInfo
				.getCapacity() : totalPopulation));
		Pair<Integer, Integer> ironTextBounds = UIUtils.getTextBounds(ironMineIncomePerHourView,
				NumberUtils.formatNumberWithSpaces(ironMineMaxValue), null);
		UIUtils.setLayoutSize(ironMineIncomePerHourView, ironTextBounds.first, ironTextBounds.second);
		ironMineIncomePerHourView.setText(NumberUtils.formatResource(ironInfo.getIncomePerHour()));
	}

	private void updateStoneQuery(Resource stoneInfo) {
		stoneQueryLevelView.setText(CustomLocaleUtil.formatWithLocale(" [%s]", stoneInfo.getLevel()));
		int stoneQueryRate = stoneInfo.getIncomeModifier();
		updateModifier(stoneQueryRate, stoneQueryModifierView);

		int stoneQueryCapacity = stoneInfo.getCapacity();
		updateCapacity(stoneQuerySepartorView, stoneQueryIncomeContainerView, stoneQueryCapaityView,
				stoneQueryCapacity);

		stoneQuerySliderView.setMaxValue(stoneQueryCapacity);
		stoneQuerySliderView.setValue(stoneInfo.getWorkerCount());
		stoneQueryIncomePerWorker = stoneInfo.getIncomePerWorker();
		// Same bound as for wood and iron, used only to size the stone income view.
		int stoneQueryMaxValue = (int) (stoneInfo.getIncomePerWorker() * ((stoneInfo.getCapacity() < totalPopulation) ? stoneInfo
				.getCapacity() : totalPopulation));
		Pair<Integer, Integer> stoneTextBounds = UIUtils.getTextBounds(stoneQueryIncomePerHourView,
				NumberUtils.formatNumberWithSpaces(stoneQueryMaxValue), null);
		UIUtils.setLayoutSize(stoneQueryIncomePerHourView, stoneTextBounds.first, stoneTextBounds.second);
		stoneQueryIncomePerHourView.setText(NumberUtils.formatResource(stoneInfo.getIncomePerHour()));
	}

	private void initGoldIncomeValue() {
		goldIncomePerHourVeiw.setText(NumberUtils.formatNumberWithSpaces(model.getGoldIncomePerHour()));
		goldIncomePerWorker = model.getGoldIncomePerWorker();
		Resources res = model.getResources();
		// The three capacities together are the most workers the province can use.
		int maxWorkers = res.getIron().getCapacity() + res.getStone().getCapacity() + res.getWood().getCapacity();
		// Worst-case gold income, used to size the text. For example, 0.5 per worker, total 80 and
		// capacities adding to 60 gives 0.5 * 60 = 30.
		double goldIncomeMaxValue = goldIncomePerWorker * (totalPopulation < maxWorkers ? totalPopulation : maxWorkers);
		Pair<Integer, Integer> goldIncomeBounds = UIUtils.getTextBounds(goldIncomePerHourVeiw, NumberUtils
				.formatNumberWithSpaces(goldIncomeMaxValue), null);
		UIUtils.setLayoutSize(goldIncomePerHourVeiw, goldIncomeBounds.first, goldIncomeBounds.second);
	}

	private void updateGoldIncome() {
		// Gold comes from the sum of the three sliders as they now stand, not from the model's
		// figure.
		double goldIncomeValue = goldIncomePerWorker * getAllWorkersCount();
		goldIncomePerHourVeiw.setText(NumberUtils.formatNumberWithSpaces(goldIncomeValue));
	}

	private void updateResourceIncome(TextView incomePerHourTextView, double incomePerWorker, int newValueWorkersCount) {
		// The cast drops the fraction: 7 workers at 1.5 each gives 10.5, shown as 10.
		int income = (int) (newValueWorkersCount * incomePerWorker);
		incomePerHourTextView.setText(NumberUtils.formatNumberWithSpaces(income));
	}

	/**
	 * Keeps the three sliders within totalPopulation. For example, with a total of 100, the others
	 * at 70 and this slider moved to 40, the sum is 110, so idle shows 0 and this slider is set
	 * back to 30. Otherwise idle shows totalPopulation minus the sum.
	 */
	private void onWorkersChanged(CustomSlider slider, int otherMinesWorkerSum, TextView incomePerHourView,
			double incomePerWorker) {
		int allWorkers = getAllWorkersCount();
		if (allWorkers > totalPopulation) {
			updateIdlePopulation(0);
			int newValue = totalPopulation - otherMinesWorkerSum;
			slider.setValue(newValue);
		} else {
			updateIdlePopulation(totalPopulation - allWorkers);
		}
		// Read after the possible clamp, so income matches the value the slider really holds.
		int value = slider.getValue();
		updateResourceIncome(incomePerHourView, incomePerWorker, value);
		updateGoldIncome();
	}

	private void stoneQueryWorkersChanged() {
		// The other two sliders, lumber and iron, give the room left for stone.
		int otherMinesWorkerSum = lumberMillSliderView.getValue() + ironMineSliderVeiw.getValue();
		onWorkersChanged(stoneQuerySliderView, otherMinesWorkerSum, stoneQueryIncomePerHourView,
				stoneQueryIncomePerWorker);
	}

	private void ironMineWorkersChanged() {
		// The other two sliders, stone and lumber, give the room left for iron.
		int otherMinesWorkerSum = stoneQuerySliderView.getValue() + lumberMillSliderView.getValue();
		onWorkersChanged(ironMineSliderVeiw, otherMinesWorkerSum, ironMineIncomePerHourView, ironMineIncomePerWorker);
	}

	private void lumberMillWorkersChanged() {
		// The other two sliders, stone and iron, give the room left for lumber.
		int otherMinesWorkerSym = stoneQuerySliderView.getValue() + ironMineSliderVeiw.getValue();
		onWorkersChanged(lumberMillSliderView, otherMinesWorkerSym, lumberMillIncomePerHourView,
				lumberMillIncomePerWorker);
	}

	/**
	 * Counts slider values, which may differ from the model until the hire is sent.
	 */
	private int getAllWorkersCount() {
		return lumberMillSliderView.getValue() + ironMineSliderVeiw.getValue() + stoneQuerySliderView.getValue();
	}

	private void updateIdlePopulation(int value) {
		idlePopulationView.setText(NumberUtils.formatNumberWithSpaces(value));
	}

	private void handleRiot(boolean hasRiot) {
		lumberMillSliderView.setEnabled(!hasRiot);
		ironMineSliderVeiw.setEnabled(!hasRiot);
		stoneQuerySliderView.setEnabled(!hasRiot);
	}

	/**
	 * A capacity of zero means the building cannot be used. It shows the not-available text, hides
	 * the separator but keeps its space, and removes the income container from layout.
	 */
	private void updateCapacity(View separatorView, View incomeContainerView, TextView capacityTextView, int capacity) {
		if (capacity == 0) {
			capacityTextView.setText(R.string.not_available);
			separatorView.setVisibility(View.INVISIBLE);
			incomeContainerView.setVisibility(View.GONE);
		} else {
			capacityTextView.setText(NumberUtils.formatNumberWithSpaces(capacity));
			separatorView.setVisibility(View.VISIBLE);
			incomeContainerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A positive value shows green with a plus sign, as in +5%. A negative value shows red with
	 * its own minus sign, as in -3%. Zero shows black as 0%.
	 */
	private void updateModifier(int value, TextView field) {
		if (value > 0) {
			field.setTextColor(getResources().getColor(R.color.TextColorGreen));
			field.setText(CustomLocaleUtil.formatWithLocale("+%d%%", value));
		} else if (value < 0) {
			field.setTextColor(getResources().getColor(R.color.TextColorRed));
			field.setText(CustomLocaleUtil.formatWithLocale("%d%%", value));
		} else {
			field.setTextColor(getResources().getColor(R.color.TextColorBlack));
			field.setText(CustomLocaleUtil.formatWithLocale("%d%%", value));
		}
	}

	private void handleHireWorkers() {
		// Sends the total worker count for each building as set on the sliders, in the order
		// lumber, iron, stone.
		controller.hire(lumberMillSliderView.getValue(), ironMineSliderVeiw.getValue(), stoneQuerySliderView
				.getValue());
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_current_province_resources;
	}

	/**
	 * Sizes the idle view for totalPopulation, which is the idle count when every slider is at
	 * zero and so the widest value it can show.
	 */
	private void updateTextViewsSize() {
		Pair<Integer, Integer> idlePopulationBounds = UIUtils.getTextBounds(idlePopulationView, NumberUtils
				.formatNumberWithSpaces(totalPopulation), null);
		UIUtils.setLayoutSize(idlePopulationView, idlePopulationBounds.first, idlePopulationBounds.second);
	}
}

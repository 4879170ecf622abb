/*
 * Shows the recruit screen for one barracks unit: wood and iron in stock, the unit's per-unit
 * price, and a slider that picks how many to hire. updateUI fills the fixed fields from the model
 * and sets the slider bounds. Each slider move calls valueChanged, which recomputes the totals,
 * highlights shortfalls at the trainable maximum and switches the button label between hire and
 * move-and-hire. The footer's hire button either hires at once or goes through a confirmation
 * dialog. Both routes end in onHireButtonClick, which passes the slider count to the controller or
 * shows an error for zero.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

@SuppressLint("ResourceAsColor")
public class BarracksRecruitUnitView extends
		BaseRecruitUpgradeUnitView<BarracksRecruitUnitEntity, BarracksRecruitUnitController> implements
		CustomSlider.OnSliderValueChangedListener {

	private TextView availableWood;
	private TextView availableIron;

	private ImageButton unitIcon;
	private TextView unitName;
	private TextView unitPriceWood;
	private TextView unitPriceIron;
	private TextView unitTotalPricePopulation;
	private TextView unitTotalPriceWood;
	private TextView unitTotalPriceIron;
	private TextView maxUnits;
	private TextView upkeepPerHour;
	private TextView hoursPerGroup;

	private CustomSlider unitSlider;

	private Button hireButton;

	/**
	 * These two constants are compared with the unit id and the "barrack_id" param in
	 * showMultipleRecruitConfirmationDialog. A match on either picks the message that has no
	 * happiness figure.
	 */
	private static final String UNIT_SUPPLY_WAGONS = "CT";
	private static final int BARRACKS_SPY = 25;

	@Override
	protected boolean isSwipable() {
		// False turns off swiping on this single-unit screen, while the list screen returns true.
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_barracks_recruit_unit;
	}

	public Button getHireButton() {
		return hireButton;
	}

	/**
	 * Multiplies the total population used by 200 and divides by the current population,
	 * truncating as int division does. For example, 10 units at 3 each is 30, times 200 is 6000,
	 * and 6000 / 400 gives 15. currentPopulation must be non-zero, or the int division throws
	 * ArithmeticException.
	 */
	private int calculateHappiness(int unitsCount, int populationPerUnit,
			int currentPopulation) {
		int totalPopulation = unitsCount * populationPerUnit;
		return (totalPopulation * 200) / currentPopulation;
	}

	// ------------------------------------------------------------------------------------
	// UI Initialization
	// ------------------------------------------------------------------------------------

	@Override
	protected void initUI(View view) {
		this.availableWood = (TextView) view.findViewById(R.id.woodAmount);
		this.availableIron = (TextView) view.findViewById(R.id.ironAmount);
		this.unitIcon = (ImageButton) view.findViewById(R.id.recruit_unit_icon);
		this.unitName = (TextView) view.findViewById(R.id.recruit_unit_name);
		this.unitPriceWood = (TextView) view
				.findViewById(R.id.recruit_unit_needed_wood);
		this.unitPriceIron = (TextView) view
				.findViewById(R.id.recruit_unit_needed_iron);

		this.unitTotalPricePopulation = (TextView) view
				.findViewById(R.id.recruit_unit_price_population);
		this.unitTotalPriceWood = (TextView) view
				.findViewById(R.id.recruit_unit_price_wood);
		this.unitTotalPriceIron = (TextView) view
				.findViewById(R.id.recruit_unit_price_iron);

		this.unitSlider = (CustomSlider) view
				.findViewById(R.id.recruit_unit_slider);
		// The wrapper receives this view as its listener, so valueChanged runs on each slider
		// change. The wrapper is also kept as the slider's tag under LISTENER_KEY.
		OnSliderValueChangedBroadcastListner oscc = new OnSliderValueChangedBroadcastListner(
				this);
		this.unitSlider.setOnSliderValueChangedListener(oscc);
		this.unitSlider.setTag(R.id.LISTENER_KEY, oscc);

		// This generic right-aligned label shows the group's available unit count, which
		// updateUnitSlider sets.
		this.maxUnits = (TextView) view
				.findViewById(R.id.right_aligned_text_view);

		this.upkeepPerHour = (TextView) view
				.findViewById(R.id.recruit_unit_upkeep);
		this.hoursPerGroup = (TextView) view
				.findViewById(R.id.recruit_unit_hours_per_group);

		// The hire button only exists after this call, so getHireButton returns null until initUI
		// has run.
		initFooter();
	}

	private void initFooter() {
		baseViewFooter.setVisibility(View.VISIBLE);
		initHireButton();
	}

	private void initHireButton() {
		// The button is built in code rather than taken from the layout, then centred inside the
		// footer frame.
		hireButton = new SoundButton(getActivity());
		hireButton.setText(R.string.barracks_button_hire);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		hireButton.setLayoutParams(lp);
		// The click handler is wrapped the same way as the slider listener and stored under
		// LISTENER_KEY on the button.
		OnClickBroadcastListener oc = new OnClickBroadcastListener(
				new AbstractOnClickListener() {
					@Override
					protected void onClickInternal(View v) {
						// Hires straight away for a single training group or when confirmation is
						// disabled; every other case shows the confirmation dialog, which calls
						// onHireButtonClick on confirm.
						if (isOneTrainingGroup()
								|| !OthersSettings.isConfimationEnabled()) {
							onHireButtonClick();
						} else {
							showMultipleRecruitConfirmationDialog();
						}
					}
				});
		hireButton.setOnClickListener(oc);
		hireButton.setTag(R.id.LISTENER_KEY, oc);
		baseViewFooter.addView(hireButton);
	}

	// ------------------------------------------------------------------------------------
	// Update User Interface
	// ------------------------------------------------------------------------------------
	@Override
	protected void updateUI() {
		// The totals are reset to "0" by updateUnitTrainingInfo, which runs last. They change
		// again only when valueChanged fires.
		BarracksRecruitEntity.AvailableResources availableResources = model.getAvailableResources();
		updateAvailableResources(availableResources);

		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model.getUnit();
		updateViewTag(unit);

		updateUnitInfo(unit);
		updateUnitSlider(availableResources, unit);

		updateUnitTrainingInfo(unit);
	}

	/**
	 * Reads the count from the slider at click time. A count of zero or less shows the error
	 * dialog instead of calling the controller.
	 */
	protected void onHireButtonClick() {
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model.getUnit();
		String type = unit.getId();
		int count = unitSlider.getValue();
		int barrackType = model.getBarracksType();
		if (count > 0) {
			controller.hire(type, count, barrackType, model);
		} else {
			showZeroQuantityErrorDialog();
		}
	}

	private void showZeroQuantityErrorDialog() {
		String message = getRealString(R.string.barracks_hire_error_message);
		BaseDialog bd = DialogFactory.createErrorDialog(message);
		// Closing the error dialog calls enableRoot.
		bd.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		bd.show(getFragmentManager(), "ErrorMessage");
	}

	/**
	 * Returns true when the slider count is no more than one training group. With 5 units per
	 * training, a slider at 5 gives true and 6 gives false. A slider at 0 also gives true, so zero
	 * goes straight to onHireButtonClick and its error dialog.
	 */
	private boolean isOneTrainingGroup() {

		int unitsToRecruit = unitSlider.getValue();
		int oneTrainingGroup = model.getUnitsPerTraining();
		if (unitsToRecruit <= oneTrainingGroup) {
			return true;
		}
		return false;
	}

	private void updateViewTag(BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		String unitType = unit.getId();
		View view = getView();
		// The root view is tagged with the unit id, as each row in the list screen is.
		view.setTag(unitType);
	}

	private void updateUnitTrainingInfo(
			BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		String trainingTimePerGroup = unit.getTrainingTimePerGroup();
		hoursPerGroup.setText(calculateTrainingTime(trainingTimePerGroup));

		unitTotalPricePopulation.setText("0");
		unitTotalPriceWood.setText("0");
		unitTotalPriceIron.setText("0");
		upkeepPerHour.setText("0");
	}

	private void updateUnitSlider(
			BarracksRecruitEntity.AvailableResources availableResources,
			BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		int availableUnits = model.getAvailableUnits();
		// The slider range comes from the group's available units, while its separate actual
		// maximum comes from the unit's maxToTrain.
		unitSlider.setMaxValue(availableUnits);

		int maxToTrain = unit.getMaxToTrain();
		unitSlider.setActualMaxValue(maxToTrain);

		String maxUnitValue = NumberUtils
				.formatNumberWithSpaces(availableUnits);
		maxUnits.setText(maxUnitValue);
	}

	private void updateAvailableResources(
			BarracksRecruitEntity.AvailableResources availableResources) {
		long wood = availableResources.getWood();
		String availableWoodValue = NumberUtils.formatNumberWithSpaces(wood);
		availableWood.setText(availableWoodValue);

		long iron = availableResources.getIron();
		String availableIronValue = NumberUtils.formatNumberWithSpaces(iron);
		availableIron.setText(availableIronValue);
	}

	private void updateUnitInfo(BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		String unitType = unit.getId();
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		unitIcon.setImageBitmap(unitImg);

		String unitName = unit.getName();
		this.unitName.setText(unitName);

		long neededWood = unit.getWood();
		String neededWoodValue = NumberUtils
				.formatNumberWithSpaces(neededWood);
		unitPriceWood.setText(neededWoodValue);

		long neededIron = unit.getIron();
		String neededIronValue = NumberUtils
				.formatNumberWithSpaces(neededIron);
		unitPriceIron.setText(neededIronValue);
	}

	@Override
	public void valueChanged(int newValue) {
		// updatePrices resets every total to the default colour, so a highlight applies only while
		// the current value still qualifies.
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model.getUnit();
		updatePrices(newValue, unit);

		int maxToTrain = unit.getMaxToTrain();
		boolean isSufficientResources = unit.getIsSufficientResources();
		// Highlights apply only at exactly maxToTrain when resources fall short. With maxToTrain
		// 40, a slider at 40 highlights and 39 does not.
		if (newValue == maxToTrain && !isSufficientResources) {
			Integer[] insufficientResourceTypes = unit
					.getInsufficientResourceTypes();
			highlightInsufficientResources(insufficientResourceTypes);
		}

		// Going above maxFromProvince switches the label to move-and-hire. Equal to it or below
		// restores the plain hire label.
		updateHireButton(newValue > unit.getMaxFromProvince());
	}

	private void updatePrices(int newValue, BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		// The long wood and iron prices widen to double, so they use the rounding overload. The
		// int population uses the int overload.
		long woodPerUnit = unit.getWood();
		updatePrice(newValue, woodPerUnit, unitTotalPriceWood);
		long ironPerUnit = unit.getIron();
		updatePrice(newValue, ironPerUnit, unitTotalPriceIron);

		int populationPerUnit = unit.getPopulation();
		updatePrice(newValue, populationPerUnit, unitTotalPricePopulation);

		double upkeepPerUnit = unit.getUpkeep();
		// Upkeep is fractional and rounded half up, so 7 units at 0.5 give 3.5, which shows as 4.
		updatePrice(newValue, upkeepPerUnit, upkeepPerHour);
	}

	private void updateHireButton(boolean isMoveAndHire) {
		if (isMoveAndHire) {
			hireButton.setText(R.string.barracks_button_move_and_hire);
		} else {
			hireButton.setText(R.string.barracks_button_hire);
		}
	}

	@Override
	protected TextView getTextViewForResourceType(Integer resource) {
		TextView tv = null;
		switch (resource) {
		case RESOURCE_TYPE_WOOD:
			tv = unitTotalPriceWood;
			break;
		case RESOURCE_TYPE_IRON:
			tv = unitTotalPriceIron;
			break;
		case RESOURCE_TYPE_POPULATION:
			tv = unitTotalPricePopulation;
			break;
		}
		return tv;
	}

	private void updatePrice(int unitCount, double pricePerUnit,
			TextView priceTextView) {
		long totalPrice = Math.round(unitCount * pricePerUnit);
		updatePriceTextView(priceTextView, totalPrice);
	}

	private void updatePrice(int unitCount, int pricePerUnit,
			TextView priceTextView) {
		// The product is computed in int and only then widened to long.
		long totalPrice = unitCount * pricePerUnit;
		updatePriceTextView(priceTextView, totalPrice);
	}

	private void updatePriceTextView(TextView priceTextView, long totalPrice) {
		String formattedTotalPrice = NumberUtils
				.formatNumberWithSpaces(totalPrice);
		priceTextView.setText(formattedTotalPrice);
		// Resetting the colour on each update clears any highlight left from an earlier slider
		// value.
		UIUtils.setTextColor(getResources(), priceTextView,
				R.color.TextColorInDefaultBackground);

	}

	@Override
	protected void checkForTutorial(BarracksRecruitUnitEntity model) {
		// Only caches the flag; executeTutorialStepInternal acts on it.
		isInTutorial = model.isInTutorial();
	}

	@Override
	protected void executeTutorialStepInternal(BarracksRecruitUnitEntity model) {
		if (isInTutorial) {
			TutorialData tutorialData = model.getGlobalData().getTutorialData();
			TutorialManager.getInstance().onStep(tutorialData, this);
		}
	}

	private void showMultipleRecruitConfirmationDialog() {
		// The happiness figure uses the slider count and the unit's population against the current
		// population. Small ratios truncate to 0: 1 unit at 1 pop with 300 population gives 200 /
		// 300 = 0, which picks the second message.
		int unitsCount = unitSlider.getValue();
		int unitPopulation = model.getUnit().getPopulation();
		int currentPopulation = model.getAvailableResources().getPopulation();
		int happiness = calculateHappiness(unitsCount, unitPopulation,
				currentPopulation);
		String text;
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = model.getUnit();
		String type = unit.getId();
		// The figure is shown only when it is positive, the "barrack_id" param is not
		// BARRACKS_SPY, and the unit id is not UNIT_SUPPLY_WAGONS.
		if (happiness > 0
				&& params.getInt("barrack_id") != BARRACKS_SPY
				&& !type.equals(UNIT_SUPPLY_WAGONS)) {
			String rawText = getRealString(R.string.barracks_recruit_upgrade_multiple_groups_msg);
			text = String.format(rawText, happiness);
		} else {
			text = getRealString(R.string.barracks_recruit_upgrade_multiple_groups_msg_2);
		}

		BaseDialog bd = DialogFactory.createConfirmationDialog(text,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle params,
							int buttonID) {
						// Only the positive button acts, and it runs the same hire path as a
						// direct click.
						switch (buttonID) {
						case DialogScreen.BUTTON_POSITIVE:
							onHireButtonClick();
							break;
						}
					}
				});
		bd.show(getFragmentManager(), "TAG");
		// Closing the dialog calls enableRoot.
		bd.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// When the incoming params carry "from_barracks_training_view", that flag is copied into
		// this view's params. The params Bundle is created if needed, and the view then navigates
		// back.
		if (params != null
				&& params
						.containsKey("from_barracks_training_view")) {
			if (this.params == null) {
				this.params = new Bundle();
			}
			this.params.putBoolean(
					"from_barracks_training_view", true);
			super.onBackPressed();
		}
	}
}

/*
 * Screen for upgrading barracks units from one or two source unit types into a target type. initUI
 * binds the widgets and builds the footer button, and updateUI fills them from the model. updateUI
 * also sets the shared fields multipleSources, firstSourceMaxCount and maxToUpgrade, which
 * valueChanged then reads each time the slider moves to recompute per-unit prices, totals, upkeep,
 * highlighting and the button label. Slider counts up to firstSourceMaxCount are priced with the
 * first source, and any count beyond it with the second. The upgrade button sends the slider count
 * to the controller, either directly or after a confirmation dialog when the count exceeds one
 * training group.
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
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class BarracksUpgradeUnitView extends
		BaseRecruitUpgradeUnitView<BarracksUpgradeUnitEntity, BarracksUpgradeUnitController>
		implements CustomSlider.OnSliderValueChangedListener {

	/**
	 * Key in params that makes updateUI hand the same params to controller.navigateToAllTrainings
	 * after the screen is filled.
	 */
	public static final String BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING = "BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING";
	private TextView availableWood;
	private TextView availableIron;
	private TextView maxUnits;
	private TextView upgradePriceWood;
	private TextView upgradePriceIron;
	private TextView upgradeTotalPriceWood;
	private TextView upgradeTotalPriceIron;
	private TextView availableUnits;
	private ImageButton firstSourceUnitIcon;
	private ImageButton secondSourceUnitIcon;
	private ImageButton targetUnitIcon;
	private TextView upgradeTotalUpkeep;
	private Button upgradeButton;
	private CustomSlider unitSlider;
	/**
	 * Upgrade maximum from the model, assigned in updateAvailableUnitsAndPrice before
	 * calculateAvailable reads it as its fallback, and assigned again in updateUnitSlider.
	 */
	private int maxToUpgrade;
	/**
	 * True when the upgrade lists more than one source; set in updateSourceIcons and used by
	 * valueChanged to decide whether the per-unit price can switch to the second source.
	 */
	private boolean multipleSources;
	/**
	 * Max available count of the first source; slider values above it are split so that the excess
	 * is priced with the second source.
	 */
	private int firstSourceMaxCount;
	private TextView upgradeTime;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.barracks_upgrade);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_barracks_upgrade_unit;
	}

	@Override
	protected void initUI(View view) {
		initAvailableResources(view);
		initIcons(view);
		initAvailableUnitsAndPrices(view);
		initTotalPrices(view);
		initUnitSlider(view);
		initUpgradeTime(view);
		// The footer content is built in code rather than from the layout, so this must run after
		// the widgets above are bound.
		initFooter();
	}

	private void initUpgradeTime(View view) {
		upgradeTime = (TextView) view
				.findViewById(R.id.upgrade_unit_hours_per_group);

	}

	private void initUnitSlider(View view) {
		unitSlider = (CustomSlider) view
				.findViewById(R.id.upgrade_unit_slider);
		// Registering this view makes every slider change call valueChanged.
		unitSlider.setOnSliderValueChangedListener(this);
		// Label beside the slider showing the model's maxUnits, filled in updateUnitSlider.
		maxUnits = (TextView) view.findViewById(R.id.right_aligned_text_view);
	}

	private void initTotalPrices(View view) {
		upgradeTotalPriceWood = (TextView) view
				.findViewById(R.id.upgrade_unit_total_price_wood);
		upgradeTotalPriceIron = (TextView) view
				.findViewById(R.id.upgrade_unit_total_price_iron);
		upgradeTotalUpkeep = (TextView) view
				.findViewById(R.id.upgrade_unit_upkeep);
	}

	private void initAvailableUnitsAndPrices(View view) {
		availableUnits = (TextView) view
				.findViewById(R.id.upgrade_unit_available);
		upgradePriceWood = (TextView) view
				.findViewById(R.id.upgrade_unit_price_wood);
		upgradePriceIron = (TextView) view
				.findViewById(R.id.upgrade_unit_price_iron);
	}

	private void initIcons(View view) {
		firstSourceUnitIcon = (ImageButton) view
				.findViewById(R.id.upgrade_source_unit_1_icon);
		secondSourceUnitIcon = (ImageButton) view
				.findViewById(R.id.upgrade_source_unit_2_icon);
		targetUnitIcon = (ImageButton) view
				.findViewById(R.id.upgrade_target_unit_icon);
	}

	private void initAvailableResources(View view) {
		availableWood = (TextView) view.findViewById(R.id.woodAmount);
		availableIron = (TextView) view.findViewById(R.id.ironAmount);
	}

	private void initFooter() {
		baseViewFooter.setVisibility(View.VISIBLE);
		initUpgradeButton();
	}

	private void initUpgradeButton() {
		// SoundButton created in code and centered in the footer frame; its label is later
		// switched by updateUpgradeButton.
		upgradeButton = new SoundButton(getActivity());
		upgradeButton.setText(R.string.barracks_button_upgrade);
		FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.gravity = Gravity.CENTER;
		upgradeButton.setLayoutParams(buttonLayoutParams);
		upgradeButton.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				// A zero slider shows an error. A count within one training group upgrades at
				// once, and anything larger first asks for confirmation; with 50 units per
				// training, 50 goes straight through and 51 opens the dialog.
				final int sliderValue = unitSlider.getValue();
				if (sliderValue > 0) {
					if (isOneTrainingGroup()) {
						upgradeButtonClicked(sliderValue);
					}else {
						showMultipleRecruitConfirmationDialog(sliderValue);
					}
				} else {
					showErrorMessage(getRealString(R.string.barracks_hire_error_message));
				}
			}

		});
		baseViewFooter.addView(upgradeButton);
	}

	private void upgradeButtonClicked(final int sliderValue) {
		// The controller receives the barracks type, the target unit id, the count and the model
		// itself.
		final int barracksType = model.getBarracksType();
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.getUpgrade();
		final String toType = upgrade.getId();
		controller.upgrade(barracksType, toType, sliderValue, model);
	}

	private boolean isOneTrainingGroup() {
		int unitsToRecruit = unitSlider.getValue();
		int oneTrainingGroup = model.getUnitsPerTraining();
		// A count equal to the group size still counts as one group.
		return unitsToRecruit <= oneTrainingGroup;
	}

	@Override
	protected void updateUI() {
		BarracksUpgradeEntity.AvailableResources availableResources = model
				.getAvailableResources();
		updateAvailableResources(availableResources);
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.getUpgrade();
		updateUnitIcons(upgrade);
		updateAvailableUnitsAndPrice(upgrade);
		// Totals are reset to "0" on every update and only show real values once valueChanged
		// runs.
		updateTotalPrices();
		updateUnitSlider(upgrade, availableResources);
		upgradeTime(upgrade);

		// Navigation happens after the widgets are filled, so the screen underneath holds current
		// data.
		if (params != null && params.containsKey(BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING)) {
			controller.navigateToAllTrainings(params);
		}
	}

	private void upgradeTime(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		String hoursPerGroup = upgrade.getTrainingTimePerGroup();
		// The per-group training time string from the upgrade is turned into display text by the
		// inherited calculateTrainingTime.
		upgradeTime.setText(calculateTrainingTime(hoursPerGroup));
	}

	private void updateUnitSlider(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade,
			BarracksUpgradeEntity.AvailableResources availableResources) {
		// The slider's full range is the model's maxUnits, while setActualMaxValue limits it to
		// maxToUpgrade; the label shows the full range, not the usable one.
		final int maxUnits = model.getMaxUnits();
		unitSlider.setMaxValue(maxUnits);
		maxToUpgrade = upgrade.getMaxToUpgrade();
		unitSlider.setActualMaxValue(maxToUpgrade);
		String maxUnitsFormatted = NumberUtils.formatNumberWithSpaces(maxUnits);
		this.maxUnits.setText(maxUnitsFormatted);
	}

	/**
	 * Returns per-unit wood prices in the same order as sources, so index 0 and 1 line up with the
	 * first and second source in calculateTotalPrice.
	 */
	private long[] getWoodPrices(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources) {
		int length = sources.length;
		long[] pricesWood = new long[length];
		for (int i = 0; i < length; i++) {
			pricesWood[i] = sources[i].getWood();
		}
		return pricesWood;
	}

	private long[] getIronPrices(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources) {
		int length = sources.length;
		long[] pricesIron = new long[length];
		for (int i = 0; i < length; i++) {
			pricesIron[i] = sources[i].getIron();
		}
		return pricesIron;
	}

	private void updateTotalPrices() {
		// Placeholder values until the slider reports a count.
		upgradeTotalPriceWood.setText("0");
		upgradeTotalPriceIron.setText("0");
		upgradeTotalUpkeep.setText("0");
	}

	private void updateAvailableUnitsAndPrice(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		maxToUpgrade = upgrade.getMaxToUpgrade();
		org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources = upgrade
				.getSourceUnits();

		// Requires at least one source unit; an empty array throws ArrayIndexOutOfBoundsException
		// here.
		org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource = sources[0];
		// Sets firstSourceMaxCount, which the price split in valueChanged depends on.
		updateAvailableUnits(sources, firstSource);
		// The per-unit price starts from the first source; valueChanged may switch it to the
		// second.
		updatePrices(firstSource);
	}

	private void updatePrices(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource) {
		long priceWood = firstSource.getWood();
		String priceWoodFormatted = NumberUtils.formatNumberWithSpaces(priceWood);
		upgradePriceWood.setText(priceWoodFormatted);
		long priceIron = firstSource.getIron();
		String priceIronFormatted = NumberUtils.formatNumberWithSpaces(priceIron);
		upgradePriceIron.setText(priceIronFormatted);
	}

	private void updateAvailableUnits(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources,
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource) {
		firstSourceMaxCount = firstSource.getMaxAvailable();
		int available = calculateAvailable(sources);
		String availableFormatted = NumberUtils.formatNumberWithSpaces(available);
		availableUnits.setText(availableFormatted);
	}

	private int calculateAvailable(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources) {
		// Sums max available over all sources, for example 30 and 20 give 50.
		int available = 0;
		for (org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source : sources) {
			available += source.getMaxAvailable();
		}
		// no source units counted: show the upgrade maximum instead
		if (available == 0) {
			available = maxToUpgrade;
		}
		return available;
	}

	private void updateUnitIcons(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		updateSourceIcons(upgrade);
		updateTargetIcon(upgrade);
	}

	private void updateTargetIcon(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		final String targetUnitType = upgrade.getId();
		updateUnitIcon(targetUnitIcon, targetUnitType);
	}

	private void updateSourceIcons(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade) {
		org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources = upgrade
				.getSourceUnits();
		org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem firstSource = sources[0];
		updateSourceIcon(firstSource, firstSourceUnitIcon);
		int sourcesCount = sources.length;
		// Exactly one source hides the second icon. Otherwise only sources[1] is shown, and any
		// further sources are neither shown nor priced elsewhere in this view.
		if (sourcesCount == 1) {
			multipleSources = false;
			secondSourceUnitIcon.setVisibility(View.GONE);
		} else {
			multipleSources = true;
			secondSourceUnitIcon.setVisibility(View.VISIBLE);
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem secondSource = sources[1];
			updateSourceIcon(secondSource, secondSourceUnitIcon);
		}
	}

	private void updateSourceIcon(
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source,
			ImageButton sourceIcon) {
		final String sourceUnitType = source.getId();
		updateUnitIcon(sourceIcon, sourceUnitType);
	}

	private void updateUnitIcon(ImageButton icon, String unitType) {
		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		icon.setImageBitmap(unitImg);
	}

	private void updateAvailableResources(
			BarracksUpgradeEntity.AvailableResources availableResources) {
		long wood = availableResources.getWood();
		String woodFormatted = NumberUtils.formatNumberWithSpaces(wood);
		availableWood.setText(woodFormatted);
		long iron = availableResources.getIron();
		String ironFormatted = NumberUtils.formatNumberWithSpaces(iron);
		availableIron.setText(ironFormatted);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void valueChanged(int newValue) {
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model.getUpgrade();
		org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources = upgrade
				.getSourceUnits();
		// With firstSourceMaxCount 30, a value of 31 shows the second source's per-unit price, and
		// 30 or less shows the first's. With a single source the price stays as updateUI set it.
		if (multipleSources) {
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem currentSource;
			if (newValue > firstSourceMaxCount) {
				currentSource = sources[1];
			} else {
				currentSource = sources[0];
			}
			updatePrices(currentSource);
		}
		updateTotalPrices(newValue, sources);
		updateUpkeep(newValue);

		int maxToUpgrade = upgrade.getMaxToUpgrade();
		boolean isSufficientResources = upgrade.getIsSufficientResources();
		// At the upgrade maximum with insufficient resources, the inherited
		// highlightInsufficientResources marks the affected totals. Below the maximum both totals
		// return to the default color. At the maximum with sufficient resources the colors are
		// left as they were.
		if (newValue == maxToUpgrade && !isSufficientResources) {
			Integer[] insufficientResourceTypes = upgrade
					.getInsufficientResourceTypes();
			highlightInsufficientResources(insufficientResourceTypes);
		} else if (newValue < maxToUpgrade) {
			UIUtils.setTextColor(getResources(), upgradeTotalPriceWood,
					R.color.TextColorInDefaultBackground);
			UIUtils.setTextColor(getResources(), upgradeTotalPriceIron,
					R.color.TextColorInDefaultBackground);
		}
		// Counts above getMaxFromProvince switch the label to move-and-upgrade, and counts at or
		// below it restore the plain upgrade label.
		updateUpgradeButton(newValue > upgrade.getMaxFromProvince());
	}

	private void updateUpkeep(int newValue) {
		BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade = model
				.getUpgrade();
		double upkeep = upgrade.getUpkeep();
		// Per-unit upkeep is a double, and the product is rounded to the nearest whole number; 3
		// units at 0.5 gives 1.5, shown as 2.
		long totalUpkeep = Math.round(newValue * upkeep);
		String totalUpkeepFormatted = NumberUtils.formatNumberWithSpaces(totalUpkeep);
		upgradeTotalUpkeep.setText(totalUpkeepFormatted);
	}

	private void updateTotalPrices(
			int newValue,
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources) {
		// The split is used only when the count passes the first source's maximum and a second
		// source exists. With a single source, counts above firstSourceMaxCount are priced
		// entirely at sources[0].
		if (newValue > firstSourceMaxCount && sources.length > 1) {
			updateTotalsFromMultipleSources(newValue, sources);
		} else {
			updateTotalsFromSingleSource(newValue, sources[0]);
		}
	}

	private void updateTotalsFromSingleSource(
			int newValue,
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem sourceUnitsItem) {
		long priceWood = sourceUnitsItem.getWood();
		updateTotalFromSingleSource(newValue, priceWood, upgradeTotalPriceWood);
		long priceIron = sourceUnitsItem.getIron();
		updateTotalFromSingleSource(newValue, priceIron, upgradeTotalPriceIron);
	}

	private void updateTotalFromSingleSource(int newValue, long price,
			TextView textView) {
		// The int count is widened to long before multiplying, so the product does not overflow
		// int; 10 units at 120 gives 1200.
		long totalPrice = newValue * price;
		String totalPriceFormatted = NumberUtils.formatNumberWithSpaces(totalPrice);
		textView.setText(totalPriceFormatted);
	}

	private void updateTotalsFromMultipleSources(
			int newValue,
			org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] sources) {
		// With firstSourceMaxCount 30 and 45 selected, 15 units come from the second source, and
		// the total is 30 * prices[0] + 15 * prices[1].
		int secondSourceCount = newValue - firstSourceMaxCount;

		long[] pricesWood = getWoodPrices(sources);
		updateTotalFromMultipleSources(newValue, pricesWood, firstSourceMaxCount, secondSourceCount,
				upgradeTotalPriceWood);

		long[] pricesIron = getIronPrices(sources);
		updateTotalFromMultipleSources(newValue, pricesIron, firstSourceMaxCount, secondSourceCount,
				upgradeTotalPriceIron);
	}

	private void updateTotalFromMultipleSources(int newValue, long[] prices, int firstSourceMax,
			int secondSourceCount, TextView textView) {
		long totalPrice = calculateTotalPrice(firstSourceMax, secondSourceCount, prices);
		String totalPriceFormatted = NumberUtils.formatNumberWithSpaces(totalPrice);
		textView.setText(totalPriceFormatted);
	}

	private long calculateTotalPrice(int firstCount, int secondCount, long[] prices) {
		// The first source always contributes its full max count here, because this path runs only
		// when the count exceeds it.
		return firstCount * prices[0] + secondCount * prices[1];
	}

	private void updateUpgradeButton(boolean isMoveAndUpgrade) {
		if (isMoveAndUpgrade) {
			upgradeButton.setText(R.string.barracks_button_move_and_upgrade);
		} else {
			upgradeButton.setText(R.string.barracks_button_upgrade);
		}
	}

	@Override
	protected TextView getTextViewForResourceType(Integer resource) {
		// Maps a resource type to its total-price view for the base class's highlighting; any type
		// other than wood or iron yields null.
		TextView resourceTextView = null;
		switch (resource) {
		case RESOURCE_TYPE_WOOD:
			resourceTextView = upgradeTotalPriceWood;
			break;
		case RESOURCE_TYPE_IRON:
			resourceTextView = upgradeTotalPriceIron;
			break;
		}
		return resourceTextView;
	}

	private void showMultipleRecruitConfirmationDialog(final int sliderValue) {
		String formattedText = getRealString(R.string.barracks_upgrade_multiple_groups_msg);
		BaseDialog dialog = DialogFactory
				.createConfirmationDialog(formattedText,
						new BaseDialog.DialogListener() {

							@Override
							public void onClick(BaseDialog dialog,
									Bundle resultBundle, int viewId) {
								switch (viewId) {
								// Only the positive button triggers the upgrade; every other
								// button id does nothing here.
								case DialogScreen.BUTTON_POSITIVE:
									upgradeButtonClicked(sliderValue);
									break;
								}
							}
						});
		// The close listener registered next calls enableRoot whenever the dialog closes,
		// whichever button was pressed.
		dialog.show(getFragmentManager(), "TAG");
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// When refreshed with the training-view flag, the flag is copied into this view's params
		// and the view steps back via the base class's onBackPressed.
		if (params.containsKey("from_barracks_training_view")) {
			this.params.putBoolean("from_barracks_training_view", true);
			super.onBackPressed();
		}
	}
}

/*
 * Builds one row per unit for the swipeable barracks recruit list, with icon, name, wood and iron
 * price, recruit button and availability tint. Each row is tagged with its unit id. Tapping the
 * icon opens a unit info dialog. When the recruit button is enabled, it packs the unit, resources,
 * group counts, barrack type and tutorial flag into a BarracksRecruitUnitEntity. The controller
 * then opens the single-unit recruit screen with it.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.util.ImageUtil;

public class BarracksRecruitView extends
		BaseRecruitUpgradeView<BarracksRecruitEntity.GroupsItem.UnitsItem, BarracksRecruitEntity, BarracksRecruitController> {

	private static final long serialVersionUID = 1L;

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	protected ViewGroup addUnitGroupItem(ViewGroup root,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		// Inflating with attach set to false returns the row unattached, with root only supplying
		// layout params. The caller adds the returned row.
		ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.view_barracks_unit, root, false);
		updateUnitIcon(view, unit);
		updateUnitName(view, unit);
		updatePrices(view, unit);
		updateRecruitButton(view, unit, group);
		updateUnitAvailability(view, unit);
		String unitType = unit.getId();
		view.setTag(unitType);
		return view;
	}

	private void updateUnitIcon(ViewGroup view,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		String unitType = unit.getId();
		final Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType,
				false);
		ImageButton unitIconImageButton = (ImageButton) view
				.findViewById(R.id.unit_icon);
		unitIconImageButton.setImageBitmap(unitImg);
		unitIconImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disables the root and plays the button sound before opening the info dialog for
				// this unit's bitmap.
				disableRoot();
				playButtonSound();
				openUnitInfoDialog(unitImg, unit);
			}
		});
	}

	private void updateUnitName(ViewGroup view,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		String unitName = unit.getName();
		TextView unitNameTextView = (TextView) view.findViewById(R.id.unit_name);
		unitNameTextView.setText(unitName);
	}

	private void updateUnitAvailability(ViewGroup view,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		boolean isAvailable = unit.getCanTrain();
		if (isAvailable) {
			// Resource 0 clears the background. Units that cannot train get the transparent gold
			// tint instead.
			view.setBackgroundResource(0);
		} else {
			view.setBackgroundResource(R.color.BackgroundTransparentGold);
		}
	}

	private void updatePrices(ViewGroup view,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		long neededWood = unit.getWood();
		long neededIron = unit.getIron();
		boolean isSufficientWood = true;
		boolean isSufficientIron = true;

		int maxToTrain = unit.getMaxToTrain();
		boolean isSufficientResources = unit.getIsSufficientResources();
		// Prices are flagged only when resources are insufficient and maxToTrain is 0. Otherwise
		// both show as sufficient. Types other than INSUFFICIENT_WOOD and INSUFFICIENT_IRON are
		// ignored.
		if (!isSufficientResources && maxToTrain == 0) {
			Integer[] inSufficientResources = unit
					.getInsufficientResourceTypes();
			for (int i = 0; i < inSufficientResources.length; i++) {
				if (inSufficientResources[i] == INSUFFICIENT_WOOD) {
					isSufficientWood = false;
				} else if (inSufficientResources[i] == INSUFFICIENT_IRON) {
					isSufficientIron = false;
				}
			}
		}
		updatePriceField(view, neededWood, isSufficientWood,
				R.id.unit_needed_wood);
		updatePriceField(view, neededIron, isSufficientIron,
				R.id.unit_needed_iron);
	}

	private void updateRecruitButton(
			ViewGroup view,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		Button recruitButton = (Button) view.findViewById(R.id.unit_btn_recruit);
		final BarracksRecruitEntity.AvailableResources availableResources = model
				.getAvailableResources();
		long neededWood = unit.getWood();
		long neededIron = unit.getIron();
		long availableWood = availableResources.getWood();
		long availableIron = availableResources.getIron();
		int maxToTrain = unit.getMaxToTrain();
		boolean isAvailable = unit.getCanTrain();
		boolean canUseMoveAndHire = false;
		int maxFromProvince = unit.getMaxFromProvince();
		boolean canHire;

		// canHire compares the price of a single unit with the wood and iron in stock.
		if (availableWood >= neededWood && availableIron >= neededIron) {
			canHire = true;
		} else {
			canHire = false;
		}

		// With maxToTrain 10 and maxFromProvince 8, move-and-hire is allowed. At 10 and 10 it
		// needs canHire, and at 5 and 8 it is not allowed. A maxToTrain of 0 leaves it false, so
		// the button stays disabled.
		if (maxToTrain > 0) {
			if (maxToTrain >= maxFromProvince) {
				canUseMoveAndHire = true;
			} else {
				canUseMoveAndHire = false;
			}

			// if we can train exactly maxFromProvince but have insufficient
			// resources, we cannot 'move & hire'
			if (maxToTrain == maxFromProvince && !canHire) {
				canUseMoveAndHire = false;
			}
		}

		if (isAvailable && canUseMoveAndHire) {
			recruitButton.setEnabled(true);
			recruitButton
					.setOnClickListener(new AbstractOnClickListener() {
						@Override
						protected void onClickInternal(View v) {
							openRecruitUnitView(availableResources, unit, group);
						}
					});

			// The final enabled state depends on gold being zero or more. Negative gold disables
			// the button even though the click listener is already set.
			if (availableResources.getGold() >= 0) {
				recruitButton.setEnabled(true);
			} else {
				recruitButton.setEnabled(false);
			}
		} else {
			recruitButton.setEnabled(false);
		}
	}

	private void openRecruitUnitView(
			final BarracksRecruitEntity.AvailableResources availableResources,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		// The entity carries the barrack type, the group's available units and units per training,
		// the tutorial flag and the global data. The single-unit screen reads these for its
		// slider, its confirmation and its tutorial steps.
		BarracksRecruitUnitEntity recruitUnitEntity = new BarracksRecruitUnitEntity();
		recruitUnitEntity.setAvailableResources(availableResources);
		recruitUnitEntity.setUnit(unit);
		int barrackType = model.getBarrackType();
		recruitUnitEntity.setBarracksType(barrackType);
		recruitUnitEntity
				.setSiegeWorkshop(barrackType == 13);
		int availableUnits = group.getAvailableUnits();
		recruitUnitEntity.setAvailableUnits(availableUnits);
		int unitsPerTraining = group.getUnitsPerTraining();
		recruitUnitEntity.setUnitsPerTraining(unitsPerTraining);
		recruitUnitEntity.setInTutorial(isInTutorial);
		recruitUnitEntity.setGlobalData(model.getGlobalData());
		controller.openRecruitUnitView(recruitUnitEntity, params);
	}
}

/*
 * Builds the barracks upgrade list. The shared base view inflates each unit group, and for every
 * upgrade item this class adds a row with one or two source unit icons, the target unit icon, wood
 * and iron prices and an upgrade button. Tapping an icon opens the base class's unit info dialog.
 * The button hands the controller a BarracksUpgradeUnitEntity built from the item, its group and
 * the model.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUnit;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.util.ImageUtil;

public class BarracksUpgradeView extends
		BaseRecruitUpgradeView<BarracksUpgradeEntity.GroupsItem.UnitsItem, BarracksUpgradeEntity, BarracksUpgradeController> {

	private static final long serialVersionUID = 5721837647959723299L;

	@Override
	protected View addUnitGroupItem(ViewGroup parent,
			final BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade,
			final BarracksRecruitUpgradeUnitGroup group) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with attachToRoot false because the base class adds the returned row to the
		// group view itself.
		ViewGroup upgradeGroupView = (ViewGroup) inflater.inflate(
				R.layout.component_barracks_upgrade_item, parent, false);
		updateIcons(upgrade, upgradeGroupView);
		updatePrices(upgrade, upgradeGroupView);
		updateUpgradeButton(upgradeGroupView, upgrade, group);
		return upgradeGroupView;
	}

	private void updateUpgradeButton(ViewGroup upgradeGroupView,
			final BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade,
			final BarracksRecruitUpgradeUnitGroup group) {
		Button upgradeButton = (Button) upgradeGroupView
				.findViewById(R.id.upgrade_upgrade_button);
		long gold = model.getAvailableResources().getGold();
		// The button gets a listener only when the item reports it can be upgraded and the model's
		// gold is not negative; otherwise it is disabled and has no listener.
		if (upgrade.getCanUpgrade() && (gold >= 0)) {
			upgradeButton.setEnabled(true);
			upgradeButton.setOnClickListener(new AbstractOnClickListener() {
				@Override
				protected void onClickInternal(View v) {
					openUpgradeUnitView(upgrade, group);
				}
			});
		} else {
			upgradeButton.setEnabled(false);
		}
	}

	/**
	 * Copies what the upgrade unit screen needs into a new entity: the chosen item, the model's
	 * current resources and barracks type, and the group's unit cap and units per training. The
	 * entity goes to the controller together with this view's params.
	 */
	protected void openUpgradeUnitView(
			final BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade,
			final BarracksRecruitUpgradeUnitGroup group) {
		BarracksUpgradeUnitEntity upgradeEntity = new BarracksUpgradeUnitEntity();
		upgradeEntity.setUpgrade(upgrade);
		upgradeEntity.setAvailableResources(model.getAvailableResources());
		upgradeEntity.setMaxUnits(group.getMaxUnits());
		upgradeEntity.setBarracksType(model.getBarrackType());
		upgradeEntity.setUnitsPerTraining(group.getUnitsPerTraining());

		controller.openUpgradeUnitView(upgradeEntity, params);
	}

	private void updatePrices(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade,
			ViewGroup upgradeGroupView) {
		// Only the first source unit's wood and iron are shown as the row price, even when the
		// item has two source units.
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem priceSource = upgrade
				.getSourceUnits()[0];
		long priceWood = priceSource.getWood();
		long priceIron = priceSource.getIron();

		boolean isSufficientWood = true;
		boolean isSufficientIron = true;

		int maxToUpgrade = upgrade.getMaxToUpgrade();
		// Prices turn red only when the item is flagged as short of resources and maxToUpgrade is
		// 0. For example, with types [INSUFFICIENT_IRON] only the iron price turns red, and with
		// maxToUpgrade 3 neither price does.
		if (!upgrade.getIsSufficientResources() && (maxToUpgrade == 0)) {
			Integer[] inSufficientResources = upgrade
					.getInsufficientResourceTypes();
			for (int i = 0; i < inSufficientResources.length; i++) {
				if (inSufficientResources[i] == INSUFFICIENT_WOOD) {
					isSufficientWood = false;
				} else if (inSufficientResources[i] == INSUFFICIENT_IRON) {
					isSufficientIron = false;
				}
			}
		}

		updatePriceField(upgradeGroupView, priceWood, isSufficientWood,
				R.id.upgrade_price_wood);
		updatePriceField(upgradeGroupView, priceIron, isSufficientIron,
				R.id.upgrade_price_iron);
	}

	private void updateIcons(UnitsItem upgrade, View upgradeGroupView) {
		SourceUnitsItem[] sourceUnits = upgrade.getSourceUnits();

		// sourceUnits is indexed without a length check, so the item must carry at least one
		// source unit.
		SourceUnitsItem firstSource = sourceUnits[0];
		ImageButton firstSourceUnitIcon = (ImageButton) upgradeGroupView
				.findViewById(R.id.upgrade_source_unit_1_icon);
		setSourceUnitIcon(firstSource, firstSourceUnitIcon);

		ImageButton secondSourceUnitIcon = (ImageButton) upgradeGroupView
				.findViewById(R.id.upgrade_source_unit_2_icon);
		int sourceUnitsCount = sourceUnits.length;
		// With one source unit the second icon is set to GONE; with two or more, only the first
		// two are shown.
		if (sourceUnitsCount == 1) {
			secondSourceUnitIcon.setVisibility(View.GONE);
		} else {
			SourceUnitsItem secondSource = sourceUnits[1];
			setSourceUnitIcon(secondSource, secondSourceUnitIcon);
		}

		String targetUnitType = upgrade.getId();
		ImageButton tagetUnitIcon = (ImageButton) upgradeGroupView
				.findViewById(R.id.upgrade_target_unit_icon);
		setUnitIcon(tagetUnitIcon, targetUnitType, upgrade);
	}

	private void setSourceUnitIcon(SourceUnitsItem source,
			ImageButton sourceUnitIcon) {
		String sourceType = source.getId();
		setUnitIcon(sourceUnitIcon, sourceType, source);
	}

	/**
	 * The bitmap is loaded once and reused for both the icon and the info dialog opened on tap.
	 * The item supplies the dialog's name, description and stats through getUnitInfoArgs.
	 */
	private void setUnitIcon(ImageButton unitIcon, final String unitType,
			final BarracksUnit item) {
		final Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType,
				false);
		unitIcon.setImageBitmap(unitImg);
		unitIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				openUnitInfoDialog(unitImg, item);
			}
		});
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.barracks_upgrade);
	}
}

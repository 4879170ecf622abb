/*
 * Shared base for the barracks recruit and upgrade screens. updateUI writes the model's wood and
 * iron totals, then rebuilds one block per unit group showing vacancies, units per training and
 * available trainings. For each unit item it asks the subclass for a row through addUnitGroupItem.
 * Subclasses use updatePriceField for prices and openUnitInfoDialog for unit details, where a flag
 * keeps one dialog open at a time. refresh either goes back or has the controller navigate to a
 * barracks named in the params.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUnit;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * UGI is the type that each group's units array is cast to before its items are passed to
 * addUnitGroupItem.
 */
public abstract class BaseRecruitUpgradeView<UGI extends BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem, E extends BarracksRecruitUpgradeEntity, C extends IOController>
		extends AbstractView<E, C> implements
		UnitInfoDialog.OnUnitInfoDialogDismissListener {

	private static final long serialVersionUID = 4598900587242641276L;

	private static final String UNIT_INFO_DIALOG_TAG = "unit_info_dialog";

	private LinearLayout recruitMainLayout;
	private TextView woodAmount, ironAmount;
	private ScrollView scrollView;

	/**
	 * Set when a unit info dialog is shown and cleared only in onUnitInfoDialogDismiss; while it
	 * is set, openUnitInfoDialog does nothing.
	 */
	private boolean isUnitInfoDialogShown;

	// Missing insufficient resources
	public static final int INSUFFICIENT_WOOD = 1;
	/**
	 * Codes that subclasses compare against an item's insufficient resource types to decide which
	 * price to show in red.
	 */
	public static final int INSUFFICIENT_IRON = 2;

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_barracks_recruit_main;
	}

	@Override
	protected void initUI(View view) {
		recruitMainLayout = (LinearLayout) view
				.findViewById(R.id.recruit_main);

		woodAmount = (TextView) view.findViewById(R.id.woodAmount);
		ironAmount = (TextView) view.findViewById(R.id.ironAmount);
		scrollView = (ScrollView) view.findViewById(R.id.barracks_recruit_scrollview);
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void updateUI() {
		
		// On smaller screens the scroll view is no longer kept above the other content
		if (DisplayUtil.getDimentions() < 3) {
			// removeRule needs API 17 (Jelly Bean MR1). On older versions, setting ABOVE with
			// anchor 0 leaves the rule with no anchor view, which clears it.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			if (VersionUtil.hasJellyBeanMR1())
				params.removeRule(RelativeLayout.ABOVE);
			else
				params.addRule(RelativeLayout.ABOVE, 0);
		}
		
		long woodInt = model.getAvailableResources().getWood();
		String woodStr = NumberUtils.formatNumberWithSpaces(woodInt);
		woodAmount.setText(woodStr);

		long ironInt = model.getAvailableResources().getIron();
		String ironStr = NumberUtils.formatNumberWithSpaces(ironInt);
		ironAmount.setText(ironStr);

		// Clearing first means each updateUI call rebuilds the groups instead of appending a
		// second copy. A null groups array leaves the list empty.
		recruitMainLayout.removeAllViews();

		BarracksRecruitUpgradeUnitGroup[] groups = model.getGroups();
		if (groups != null) {
			for (BarracksRecruitUpgradeUnitGroup group : groups) {
				View unitGroupView = addUnitGroup(group);
				recruitMainLayout.addView(unitGroupView);
			}
		}
	}

	private View addUnitGroup(final BarracksRecruitUpgradeUnitGroup group) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated without attaching, because updateUI adds the returned block to
		// recruitMainLayout.
		ViewGroup unitGroupView = (ViewGroup) inflater.inflate(
				R.layout.view_barracks_unit_group, recruitMainLayout, false);

		int availableUnits = group.getAvailableUnits();
		String availableUnitsStr = NumberUtils
				.formatNumberWithSpaces(availableUnits);
		int maxUnitVacancies = group.getMaxUnits();
		String maxUnitVacanciesStr = NumberUtils
				.formatNumberWithSpaces(maxUnitVacancies);
		String unitVacanciesStr = CustomLocaleUtil.formatWithLocale("%s/%s",
				availableUnitsStr, maxUnitVacanciesStr);
		TextView unitVacanciesTextView = (TextView) unitGroupView
				.findViewById(R.id.unit_vacancies);
		unitVacanciesTextView.setText(unitVacanciesStr);
		// With no available units, for example 0/50, both the vacancies value and its label turn
		// red.
		if (availableUnits == 0) {
			UIUtils.setTextColor(getResources(), unitVacanciesTextView,
					R.color.TextColorRed);

			// set the unit vacancies label text to be red
			TextView unitVacanciesLabelTextView = (TextView) unitGroupView
					.findViewById(R.id.unit_vacancies_label);
			UIUtils.setTextColor(getResources(), unitVacanciesLabelTextView,
					R.color.TextColorRed);
		}

		// set units per group

		int unitsPerTrainingGroup = group.getUnitsPerTraining();
		String unitPerGroupStr = NumberUtils
				.formatNumberWithSpaces(unitsPerTrainingGroup);
		TextView unitsPerGroup = (TextView) unitGroupView
				.findViewById(R.id.units_per_group);
		unitsPerGroup.setText(unitPerGroupStr);

		// set available groups content
		int availableGroups = group.getAvailableTrainings();
		String availableGroupsStr = NumberUtils
				.formatNumberWithSpaces(availableGroups);
		int maxGroups = group.getMaxTrainings();
		String maxGroupsStr = NumberUtils.formatNumberWithSpaces(maxGroups);
		String availablGroupsText = String.format("%s/%s", availableGroupsStr,
				maxGroupsStr);

		TextView availableGroupsTextView = (TextView) unitGroupView
				.findViewById(R.id.available_groups);
		availableGroupsTextView.setText(availablGroupsText);

		// if available groups is 0, turn 'Available groups' label and value to
		// red
		if (availableGroups == 0) {
			UIUtils.setTextColor(getResources(), availableGroupsTextView,
					R.color.TextColorRed);

			// Turn available groups label red
			TextView availableGroupsLabelTextView = (TextView) unitGroupView
					.findViewById(R.id.available_groups_label);
			UIUtils.setTextColor(getResources(),
					availableGroupsLabelTextView, R.color.TextColorRed);
		}

		// add the unit items
		UGI[] units = (UGI[]) group.getUnits();

		// The unchecked cast assumes the group's array holds UGI items. Each row from the subclass
		// is appended to the end of the group block, in array order.
		for (UGI item : units) {
			View unitItemView = addUnitGroupItem(unitGroupView, item, group);
			unitGroupView.addView(unitItemView);
		}

		return unitGroupView;
	}

	protected abstract View addUnitGroupItem(ViewGroup parent, final UGI item,
			BarracksRecruitUpgradeUnitGroup group);

	/**
	 * Finds the view inside the given row, not the whole screen, so each row's price field is set
	 * on its own. Insufficient prices turn red; sufficient ones keep the layout's colour, since
	 * the row is freshly inflated and nothing resets it.
	 */
	protected void updatePriceField(ViewGroup container, long price,
			boolean isSufficientResources, int textViewId) {
		TextView resourceTextView = (TextView) container
				.findViewById(textViewId);
		if (!isSufficientResources) {
			UIUtils.setTextColor(getResources(), resourceTextView,
					R.color.TextColorRed);
		}
		String resourceFormatted = NumberUtils.formatNumberWithSpaces(price);
		resourceTextView.setText(resourceFormatted);
	}

	/**
	 * Only the first request is acted on until the dialog reports dismissal. Closing the dialog
	 * also re-enables the root view through the close listener.
	 */
	protected void openUnitInfoDialog(Bitmap unitImg, BarracksUnit unit) {
		if (!isUnitInfoDialogShown) {
			playButtonSound();
			UnitInfoDialog unitInfoDialog = (UnitInfoDialog) DialogFactory
					.createDialog(UnitInfoDialog.class,
							getUnitInfoArgs(unitImg, unit), null);
			FragmentManager fm = getFragmentManager();
			unitInfoDialog
					.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
						@Override
						public void onClose(final DialogInterface dialog) {
							enableRoot();
						}
					});
			unitInfoDialog.show(fm, UNIT_INFO_DIALOG_TAG);
			isUnitInfoDialogShown = true;
		}
	}

	/**
	 * Puts the unit's icon, name, description, requirements and six stats into the bundle. Each
	 * stat is formatted with the plain "%s" pattern through the locale helper.
	 */
	protected Bundle getUnitInfoArgs(Bitmap unitImg, BarracksUnit unit) {
		Bundle args = new Bundle();
		args.putInt("layout_r_id",
				R.layout.base_info_dialog);
		args.putParcelable("item_icon_red_id", unitImg);
		String unitName = unit.getName();
		args.putString("title_txt", unitName);
		String description = unit.getDescription();
		args.putString("item_desc", description);

		// requirements
		Serializable[] requirements = unit.getRequirements();
		args.putSerializable("item_reqs", requirements);

		// attack
		int attack = unit.getAttack();
		String statPattern = "%s";
		args.putString("item_unit_dialog_attack",
				CustomLocaleUtil.formatWithLocale(statPattern, attack));

		// hit points
		int hitPoints = unit.getHitPoints();
		args.putString("item_unit_dialog_hit_points",
				CustomLocaleUtil.formatWithLocale(statPattern, hitPoints));

		// speed
		double speed = unit.getSpeed();
		args.putString("item_unit_dialog_speed",
				CustomLocaleUtil.formatWithLocale(statPattern, speed));

		// carrying capacity
		int carryingCapacity = unit.getCarryingCapacity();
		args.putString("item_unit_dialog_carrying_capacity",
				CustomLocaleUtil.formatWithLocale(statPattern, carryingCapacity));

		// pillage strength
		double pillageStrength = unit.getPillageStrength();
		args.putString(
				"item_unit_dialog_pillage_strength",
				CustomLocaleUtil.formatWithLocale(statPattern, pillageStrength));

		// upkeep
		double upkeep = unit.getUpkeep();
		args.putString("item_unit_dialog_upkeep",
				CustomLocaleUtil.formatWithLocale(statPattern, upkeep));

		// Passing the view itself lets the dialog reach onUnitInfoDialogDismiss, which clears
		// isUnitInfoDialogShown. Because putSerializable takes a Serializable, the view must be
		// Serializable.
		args.putSerializable("arg_on_dismiss_listener",
				BaseRecruitUpgradeView.this);

		return args;
	}

	@Override
	public void onUnitInfoDialogDismiss() {
		isUnitInfoDialogShown = false;
	}

	/**
	 * The params argument must not be null, since containsKey is called on it directly. A
	 * "from_barracks_training_view" key makes this screen go back. Otherwise, when this.params
	 * holds both keys, type 1 calls navigateToRecruit on the controller cast to
	 * BarracksRecruitController, and type 4 calls navigateToUpgrade on it cast to
	 * BarracksUpgradeController; other types do nothing. A controller of the wrong class fails the
	 * cast at run time.
	 */
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		if (params.containsKey("from_barracks_training_view")) {
			// Coming back from the training view
			super.onBackPressed();
		} else if (checkForBundle()) {
			int id = this.params.getInt("barrack_id");
			int type = this.params.getInt("barrack_type");
			if (type == 1) {
				((BarracksRecruitController) controller)
						.navigateToRecruit(id);
			} else if (type == 4) {
				((BarracksUpgradeController) controller)
						.navigateToUpgrade(id);
			}
		}
	}

	/**
	 * Checks the params field, not the argument passed to refresh, and needs both the barracks id
	 * and type keys.
	 */
	private boolean checkForBundle() {
		return ((params != null)
				&& params.containsKey("barrack_id") && params
					.containsKey("barrack_type"));
	}
}

/*
 * Lets the player choose a unit type in the barracks grid and disband part of it for a refund.
 * Selecting a grid item sets the slider range from 0 up to the unit count, resets the refund
 * fields to "0" and shows the footer. Each slider change recomputes the population, wood and iron
 * refunds as per-unit value times count and stores them in fields. The disband button checks that
 * the count is nonzero, then opens a confirmation dialog, and only its positive button calls
 * controller.disband. Closing the dialog or pressing cancel calls enableRoot.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.view.UnitsGridView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class BarracksDisbandView extends UnitsGridView<BarracksDisbandEntity.UnitsItem, BarracksDisbandEntity,
		BarracksDisbandController> implements CustomSlider.OnSliderValueChangedListener {

	/**
	 * Text shown in every refund field whenever a new unit type is selected, before the slider
	 * moves.
	 */
	private static final String DEFAULT_REFUND_VALUE = "0";

	/**
	 * Two prebuilt layouts for the wood refund view: one used while the population view is visible
	 * and one used while it is hidden.
	 */
	private RelativeLayout.LayoutParams woodLayoutWithPopolationView;
	private RelativeLayout.LayoutParams woodLayoutWithoudPopulationView;

	/**
	 * Refund totals for the current slider value, written in valueChanged and read when the
	 * confirmation dialog is built.
	 */
	private int refundPopulationCnt;
	private int woodAmount;
	private int ironAmount;

	private CustomSlider slider;
	private TextView refundPopulationView;
	private TextView refundWoodView;
	private TextView refundIronView;

	/**
	 * Set on grid selection; its name is shown in the confirmation dialog.
	 */
	private BarracksDisbandEntity.UnitsItem itemSelected;

	public BarracksDisbandView() {
		baseFooterLayout = R.layout.view_barracks_disband_footer;
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.barracks_disband);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		slider = (CustomSlider) view.findViewById(R.id.disband_slider);
		slider.setOnSliderValueChangedListener(this);
		initWoodLayouts();
		initRefundItems(view);
		initDisbandButton(view);
		initCancelButton(view);
		hideFooter();
	}

	private void initWoodLayouts() {
		woodLayoutWithoudPopulationView = createWoodLayoutParams(false);
		woodLayoutWithPopolationView = createWoodLayoutParams(true);
	}

	/**
	 * The wood view always sits on the iron view's baseline. If the population view is shown, wood
	 * is centered horizontally (-1 is RelativeLayout's TRUE value). If it is hidden, wood moves to
	 * the parent's left edge, or its right edge in right-to-left layouts.
	 */
	private RelativeLayout.LayoutParams createWoodLayoutParams(boolean isPopulationViewIncluded) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.disband_unit_price_iron);
		if (isPopulationViewIncluded) {
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		} else {
			if (CustomLocaleUtil.isRTL()) {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		}
		return params;
	}

	@Override
	protected String getEmptyText() {
		return getRealString(R.string.barracks_disband_empty_view);
	}

	private void initRefundItems(View view) {
		refundPopulationView = (TextView) view.findViewById(R.id.disband_unit_price_population);
		refundWoodView = (TextView) view.findViewById(R.id.disband_unit_price_wood);
		refundIronView = (TextView) view.findViewById(R.id.disband_unit_price_iron);
	}

	private void initDisbandButton(View view) {
		Button disbandButton = (Button) view.findViewById(R.id.disband_button);
		disbandButton.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				disbandButtonClicked();
			}
		});
	}

	private void disbandButtonClicked() {
		final int unitsCount = slider.getValue();
		final String unitType = selectedItem.getType();
		// Without params the barrack type sent to the controller is -1.
		final int barrackType;
		if (params != null) {
			barrackType = params.getInt(BarracksHomeScreenView.BARRACK_TYPE);
		} else {
			barrackType = -1;
		}
		// A slider at 0 shows an error instead of the dialog, so controller.disband is never
		// called with zero units.
		if (unitsCount > 0) {
			showDisbandConfirmationDialog(barrackType, unitType, unitsCount);
		} else {
			showErrorMessage(R.string.disband_zero_units_error_msg);
		}
	}

	private void showDisbandConfirmationDialog(final int barrackType,
			final String unitType, final int unitsCount) {
		String unitName = itemSelected.getName();
		int refundWood = woodAmount;
		int refundIron = ironAmount;
		int refundPopulation = refundPopulationCnt;
		// The population count is read back from the displayed text, with spaces removed so the
		// formatted number parses; for example, "1 200" becomes 1200. It replaces
		// refundPopulationCnt only when the text is not empty.
		String refundPopulationText = refundPopulationView.getText().toString().replaceAll(" ", "");
		if (!refundPopulationText.equals("")) {
			refundPopulation =  Integer.parseInt(refundPopulationText);
		}
		Class<DisbandUnitsDialog> dialogClass = DisbandUnitsDialog.class;
		int provincePopulation = model.getProvincePopulation();
		Bundle args = DisbandUnitsDialog.createDialogArgs(unitName,
				unitsCount, refundPopulation, refundWood, refundIron,
				provincePopulation, unitType);
		DisbandUnitsDialog dialog = (DisbandUnitsDialog) DialogFactory.createDialog(
				dialogClass, args, new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog,
							Bundle deliveryInfo, int which) {
						// Only BUTTON_POSITIVE triggers the disband; every other button just
						// closes the dialog.
						switch (which) {
							case DialogScreen.BUTTON_POSITIVE:
								controller.disband(barrackType, unitType,
										unitsCount, params);
								break;
						}
					}
				});
		// enableRoot runs on every close, whichever button was pressed.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "DISBAND");
	}

	private void initCancelButton(final View view) {
		Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				// Cancel enables the root again and removes both the grid selection and the
				// footer.
				enableRoot();
				clearGridSelection();
			}
		});
	}

	private void clearGridSelection() {
		hideGridSelection();
		hideFooter();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
	}

	@Override
	protected void onGridItemSelected(AdapterView<?> parent, View view,
			int position, long id, BarracksDisbandEntity.UnitsItem unitsItem) {
		itemSelected = unitsItem;
		int unitsCount =  unitsItem.getCount();
		// The maximum is set before the value, so the slider starts at 0 within the new range for
		// this unit.
		slider.setMaxValue(unitsCount);
		slider.setValue(0);
		initRefundFieldsForItem(unitsItem);
		showFooter();
	}

	private void initRefundFieldsForItem(BarracksDisbandEntity.UnitsItem unitsItem) {
		int population = unitsItem.getPopulation();
		// Units without population hide the population view, and the wood view moves to the
		// matching layout. Both branches reset the text to "0".
		if (population > 0) {
			showPopulationTextView();
			refundPopulationView.setText(DEFAULT_REFUND_VALUE);
		} else {
			hidePopulationTextView();
			refundPopulationView.setText(DEFAULT_REFUND_VALUE);
		}
		refundWoodView.setText(DEFAULT_REFUND_VALUE);
		refundIronView.setText(DEFAULT_REFUND_VALUE);
	}

	private void hidePopulationTextView() {
		refundPopulationView.setVisibility(View.GONE);
		refundWoodView.setLayoutParams(woodLayoutWithoudPopulationView);
	}

	private void showPopulationTextView() {
		refundPopulationView.setVisibility(View.VISIBLE);
		refundWoodView.setLayoutParams(woodLayoutWithPopolationView);
	}

	@Override
	protected void onGridItemDeselected(AdapterView<?> parent, View view,
			int position, long id, BarracksDisbandEntity.UnitsItem unitsItem) {
		hideFooter();
		hideSoftKeyboard(view);
	}

	@Override
	protected void prepareItem(View view, int position, BarracksDisbandEntity.UnitsItem item) {
		super.prepareItem(view, position, item);
		final TextView selectedTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
		// The selected-count label from the shared grid item layout is always hidden here; only
		// the unit icon and the total count are shown.
		selectedTextView.setVisibility(View.GONE);
		prepareGridItemIcon(view, item);
		prepareGridItemLabel(view, item);
	}

	private void prepareGridItemIcon(View parent, BarracksDisbandEntity.UnitsItem item) {
		ImageView iconView = (ImageView) parent.findViewById(R.id.imageViewIcon);
		String unitType = item.getType();

		Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
		iconView.setImageBitmap(unitImg);
	}

	private void prepareGridItemLabel(View parent, BarracksDisbandEntity.UnitsItem item) {
		int unitCount = item.getCount();
		TextView label = (TextView) parent.findViewById(R.id.textViewCount);
		label.setText(String.valueOf(unitCount));
	}

	/**
	 * Does nothing until a grid item is selected.
	 */
	@Override
	public void valueChanged(int newValue) {
		if (selectedItem != null) {
			int population = selectedItem.getPopulation();
			if (population > 0) {
				refundPopulationCnt = selectedItem.getPopulation()
						* newValue;
				refundPopulationView.setText(NumberUtils.formatNumberWithSpaces(refundPopulationCnt));
			}
			// For example, 30 wood per unit with the slider at 5 gives 150. The product is cast to
			// int, so any fraction is dropped.
			woodAmount = (int) (selectedItem.getWood() * newValue);
			refundWoodView.setText(NumberUtils.formatNumberWithSpaces(woodAmount));
			ironAmount = (int) (selectedItem.getIron() * newValue);
			refundIronView.setText(NumberUtils.formatNumberWithSpaces(ironAmount));
		}
	}

	@Override
	protected BarracksDisbandEntity.UnitsItem[] getItems() {
		return model.getUnits();
	}
}

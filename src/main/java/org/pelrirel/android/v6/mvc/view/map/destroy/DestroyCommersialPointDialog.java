/*
 * Shows a commercial point destruction summary, with distance and points rows below the terrain
 * section that the base class builds. The neutral button either opens a confirmation dialog, whose
 * positive answer comes back through the DialogListener callback, or calls destroy at once when
 * confirmations are off in settings. Both paths use the holdingId read in initView and pass false
 * as the third destroy argument.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.destroy.DestroyDialogController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainBonusesAbstractDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.NumberUtils;

public class DestroyCommersialPointDialog extends
		TerrainBonusesAbstractDialog<DestroyCommersialPointEntity, DestroyDialogController> implements BaseDialog.DialogListener {

	/**
	 * This tag is lower case, unlike the tag used by the colony and military dialogs; the listener
	 * callback checks for it.
	 */
	public static final String CONFIRM_DESTROY_TAG = "confirm_destroy";

	private String holdingId;

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		// holdingId is stored for the destroy calls made later from the click handlers.
		holdingId = getArguments().getString("holdingId");
		setTerrainDistance(dialogView);
		setPoints(dialogView);
	}

	private void setPoints(View dialogView) {
		View view = dialogView.findViewById(R.id.points_layout);
		int points = model.getPoints();
		String strPoints = NumberUtils.formatNumberWithSpaces(points);
		TextView value = (TextView) view.findViewById(R.id.value);
		// The value view is coloured red before setRowValue writes the points text into it.
		value.setTextColor(getResources().getColor(R.color.TextColorRed));
		setRowValue(view, R.string.points, strPoints);
	}

	private void setTerrainDistance(View dialogView) {
		View view = dialogView.findViewById(R.id.distance_layout);
		String distance = NumberUtils.formatNumberWithSpaces(model.getDistance());
		setRowValue(view, R.string.distance, distance);
	}

	private void setRowValue(View view, int labelText, String strValue) {
		TextView label = (TextView) view.findViewById(R.id.label);
		label.setText(labelText);
		TextView value = (TextView) view.findViewById(R.id.value);
		value.setText(strValue);
	}

	@Override
	public void onClick(View v) {
		// destroy button
		if (v.getId() == BUTTON_NEUTRAL) {
			showConfirmDestroyDialog();
	        // This dialog is dismissed after the confirmation is shown or destroy is called, and
	        // the click then goes on to the base class.
	        dismiss();
	    }
	    super.onClick(v);
	}

	@Override
	public void onClick(BaseDialog dialog, Bundle resultArguments, int viewId) {
		// Only a positive answer from the dialog tagged CONFIRM_DESTROY_TAG triggers destroy; any
		// other answer is ignored.
		if (dialog.getTag() == CONFIRM_DESTROY_TAG) {
			// confirmed
			if (viewId == BUTTON_POSITIVE) {
				int destroyId = model.getDestroyId();
				controller.destroy(holdingId, destroyId, false);
			}
		}
	}

	private void showConfirmDestroyDialog() {
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
			BaseDialog confimationDialog = DialogFactory.createConfirmationDialog(
					R.string.map_destroy_commersial_point_confirmation, this);
			// The confirmation dialog's result is built by getResult below, which holds only
			// holdingId.
			Bundle params = getResult();
			confimationDialog.setResult(params);
			confimationDialog.show(getFragmentManager(), CONFIRM_DESTROY_TAG);
		} else {
			int destroyId = model.getDestroyId();
			controller.destroy(holdingId, destroyId, false);
		}
	}

	@Override
	public Bundle getResult() {
		// Unlike the colony and military dialogs, this builds a new Bundle and leaves out
		// destroyId.
		Bundle resultBundle = new Bundle();
		String holdingId = getArguments().getString("holdingId");
		resultBundle.putString("holdingId", holdingId);
		return resultBundle;
	}

	@Override
	public boolean getHasSpecialResource() {
		// The entity's special terrain bonus flag decides whether the base class shows the special
		// resource, which the name and description getters read.
		return model.getHasSpecialTerrainBonus();
	}

	@Override
	public String getSpecialResourceName() {
		DestroyCommersialPointEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		DestroyCommersialPointEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getDescription();
	}

	@Override
	public String getTerrainType() {
		return model.getTerrainType();
	}

	@Override
	public ITerrainBonus[] getTerrainBonuses() {
		return model.getTerrainBonuses();
	}

	@Override
	public Bundle getInitParams() {
		// The layout is shared with the military point dialog, which is why both look up
		// points_layout and distance_layout.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_destroy_commersial_point);
		arg.putInt("layout_r_id", R.layout.dialog_map_destroy_millatry_and_commersial_points);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

}

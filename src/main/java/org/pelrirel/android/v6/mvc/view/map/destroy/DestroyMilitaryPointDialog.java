/*
 * Shows a military point destruction summary: the base class's terrain section plus distance,
 * points and an optional server message. If a message is present, the buttons are hidden so
 * destruction cannot start. Otherwise the neutral button opens a confirmation dialog, or calls
 * destroy at once when confirmations are off. holdingId is read in initView and used by both
 * destroy paths, which pass false as the third argument.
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
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainBonusesAbstractDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.NumberUtils;

public class DestroyMilitaryPointDialog extends
		TerrainBonusesAbstractDialog<DestroyMilitaryPointEntity, DestroyDialogController> implements BaseDialog.DialogListener {

	public static final String CONFIRM_DESTROY_TAG = "Confirm_Destroy";
	
	private String holdingId;
	
	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		// holdingId is kept in a field for the destroy calls made later from the click handlers.
		holdingId = getArguments().getString("holdingId");
		setTerrainDistance(dialogView);
		setPoints(dialogView);
		setMessage(dialogView);
	}

	private void setMessage(View dialogView) {
		// Only the first message is shown, and only when the model has one; otherwise the view
		// keeps the visibility the layout gives it.
		TextView message = (TextView) dialogView.findViewById(R.id.message);
		if (model.hasMessage()) {
			message.setVisibility(View.VISIBLE);
			Message msg = model.getMessages()[0];
			message.setText(msg.getText());
			// Showing a message hides the dialog buttons, so destroy cannot be reached from this
			// dialog.
			removeDestroyButton(dialogView);
		} 
	}
	private void removeDestroyButton(View dialogView) {
		super.hideButtons();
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
	public Bundle getResult() {
		// destroyId is put into the arguments Bundle itself, and that Bundle is what the
		// confirmation dialog receives.
		Bundle resultBundle = getArguments();
		int destroyId = model.getDestroyId();
		resultBundle.putInt("destroyId", destroyId);
		return resultBundle;
	}

	@Override
	public boolean getHasSpecialResource() {
		// No special resource is reported, and the name and description getters return null to
		// match.
		return false;
	}

	@Override
	public String getSpecialResourceName() {
		return null;
	}

	@Override
	public String getSpecialResourceDescription() {
		return null;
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
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_millitary_point_destruction);
		// The layout is shared with the commercial point dialog.
		arg.putInt("layout_r_id", R.layout.dialog_map_destroy_millatry_and_commersial_points);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

	@Override
	public void onClick(View v) {
		// destroy button
		if (v.getId() == BUTTON_NEUTRAL) {
			// The confirmation, or the direct destroy, is started first; then this dialog is
			// dismissed and the click goes on to the base class.
			showConfirmDestroyDialog();
	        dismiss();
	    }
	    super.onClick(v);
	}
	
	@Override
	public void onClick(BaseDialog dialog, Bundle resultArguments, int viewId) {
		// Only a positive answer from the dialog tagged CONFIRM_DESTROY_TAG triggers destroy with
		// false as the third argument.
		if (dialog.getTag() == CONFIRM_DESTROY_TAG) {
			// confirmed
			if (viewId == BUTTON_POSITIVE) {
				int destroyId = model.getDestroyId();
				controller.destroy(holdingId, destroyId, false);
			}
		}
	}
	
	private void showConfirmDestroyDialog() {
		// With confirmations turned off in settings, destroy is called at once with the same
		// arguments as the confirmed path.
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
			BaseDialog confimationDialog = DialogFactory.createConfirmationDialog(
					R.string.map_destroy_military_point_confirmation, this);
			Bundle params = getResult();
			confimationDialog.setResult(params);
			confimationDialog.show(getFragmentManager(), CONFIRM_DESTROY_TAG);
		} else {
			int destroyId = model.getDestroyId();
			controller.destroy(holdingId, destroyId, false);
		}
	}

}

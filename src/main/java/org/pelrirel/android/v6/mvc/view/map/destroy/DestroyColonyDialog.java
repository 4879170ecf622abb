/*
 * Shows a colony destruction summary and sends the destroy request through the controller.
 * initView lets the base class build the terrain section first. It then reads holdingId from the
 * arguments and fills rows for governor bonuses, distance, points, population, redirection, travel
 * time and an optional message from the model. Pressing the neutral button either opens a
 * confirmation dialog, whose answer comes back through the DialogListener callback, or calls
 * destroy at once when confirmations are off in settings. holdingId is shared by initView and both
 * destroy paths, so it is set before any click can use it.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.destroy.DestroyDialogController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainBonusesAbstractDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class DestroyColonyDialog extends
		TerrainBonusesAbstractDialog<DestroyColonyEntity, DestroyDialogController> implements BaseDialog.DialogListener {

	/**
	 * The confirmation dialog is shown under this tag, and the listener callback checks for it
	 * before acting on an answer.
	 */
	public static final String CONFIRM_DESTROY_TAG = "Confirm_Destroy";

	/**
	 * Read from the fragment arguments in initView and passed to every destroy call; it is null
	 * until initView has run.
	 */
	private String holdingId;

	@Override
	protected void initView(View dialogView) {
		// The base class runs first so its terrain section is built before this dialog fills its
		// own rows.
		super.initView(dialogView);
		holdingId = getArguments().getString("holdingId");
		setGovernorSkillBonuses(dialogView);
		setTerrainDistance(dialogView);
		setPoints(dialogView);
		setPopulationToReturn(dialogView);
		setPopulationRedirection(dialogView);
		setTravellingTime(dialogView);
		setMessage(dialogView);
	}

	private void setTravellingTime(View dialogView) {
		View view = dialogView.findViewById(R.id.map_destruct_colony_travelling_time_layout);
		// The model's travel time goes through DateUtils.getTimerStringSeconds with false passed
		// as the second argument.
		String time = DateUtils.getTimerStringSeconds(model.getTravelTime(), false);
		setIconRowValue(view, R.string.map_travell_time, time, R.drawable.img_clock_queue_bgr);
	}

	private void setPopulationRedirection(View dialogView) {
		View view = dialogView.findViewById(R.id.map_destruct_colony_population_redirect_layout);
		setRowValue(view, R.string.map_population_redirected_to, model.getReturnPopulationTo());
	}

	private void setPopulationToReturn(View dialogView) {
		View view = dialogView.findViewById(R.id.map_destruct_colony_population_to_return_layout);
		String population = NumberUtils.formatNumberWithSpaces(model.getPopulationToReturn());
		setIconRowValue(view, R.string.map_population_to_return, population, R.drawable.img_res_population);
	}

	private void setGovernorSkillBonuses(View dialogView) {
		// A null or empty bonus array hides the whole governor info block instead of showing an
		// empty list.
		DestroyColonyEntity.GovernorBonusesItem[] governorBonuses = model.getGovernorBonuses();
		if (governorBonuses != null && governorBonuses.length != 0) {
			ListView governorBounses = (ListView) dialogView
					.findViewById(R.id.map_destruct_colony_governor_bonuses_list);
			// Each governor bonus is drawn by the terrain modifier row provider, so these rows
			// share the layout of terrain modifiers.
			ItemAdapter<DestroyColonyEntity.GovernorBonusesItem> adapter = new ItemAdapter<DestroyColonyEntity.GovernorBonusesItem>(
					getActivity(), new TerrainModifierViewProvider<DestroyColonyEntity.GovernorBonusesItem>(getActivity()),
					governorBonuses);
			governorBounses.setAdapter(adapter);
		} else {
			dialogView.findViewById(R.id.map_destruct_colony_governonr_info_layout).setVisibility(View.GONE);
		}
	}

	private void setMessage(View dialogView) {
		TextView message = (TextView) dialogView.findViewById(R.id.map_destruct_colony_message);
		// Only the first model message is shown, and showing one also hides the dialog buttons so
		// destruction cannot start from here.
		if (model.hasMessage()) {
			message.setVisibility(View.VISIBLE);
			Message msg = model.getMessages()[0];
			message.setText(msg.getText());
			removeDestroyButton(dialogView);
		} else {
			message.setVisibility(View.GONE);
		}
	}

	private void removeDestroyButton(View dialogView) {
		// Hides the buttons through the base class; the dialogView parameter is not used.
		super.hideButtons();
	}

	private void setPoints(View dialogView) {
		View view = dialogView.findViewById(R.id.map_destruct_colony_points_layout);
		int points = model.getPoints();
		String strPoints = NumberUtils.formatNumberWithSpaces(points);
		TextView value = (TextView) view.findViewById(R.id.value);
		// The value view is coloured red here, and setRowValue then writes the points text into
		// that same view.
		value.setTextColor(getResources().getColor(R.color.TextColorRed));
		setRowValue(view, R.string.points, strPoints);
	}

	private void setTerrainDistance(View dialogView) {
		View view = dialogView.findViewById(R.id.map_destruct_colony_distance_layout);
		String distance = NumberUtils.formatNumberWithSpaces(model.getDistance());
		setRowValue(view, R.string.distance, distance);
	}

	private void setIconRowValue(View view, int labelText, String strValue, int drawableResId) {
		// An icon row is a plain label and value row whose icon view also gets the drawable as its
		// background.
		setRowValue(view, labelText, strValue);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		imageView.setBackgroundResource(drawableResId);
	}

	private void setRowValue(View view, int labelText, String strValue) {
		// Each row layout must contain children with the ids label and value; labelText is a
		// string resource id.
		TextView label = (TextView) view.findViewById(R.id.label);
		label.setText(labelText);
		TextView value = (TextView) view.findViewById(R.id.value);
		value.setText(strValue);
	}

	@Override
	public void onClick(View v) {
		// destroy button
		if (v.getId() == BUTTON_NEUTRAL) {
			// The confirmation, or the direct destroy, is started before this dialog is dismissed,
			// and the click still goes on to the base class afterwards.
			showConfirmDestroyDialog();
			dismiss();
		}
		super.onClick(v);
	}

	@Override
	public void onClick(BaseDialog dialog, Bundle resultArguments, int viewId) {
		// Only answers from the dialog shown under CONFIRM_DESTROY_TAG count, and only its
		// positive button triggers destroy; any other button does nothing here.
		if (dialog.getTag() == CONFIRM_DESTROY_TAG) {
			// confirmed
			if (viewId == BUTTON_POSITIVE) {
				int destroyId = model.getDestroyId();
				// The colony dialog passes true as the third argument, while both point dialogs
				// pass false.
				controller.destroy(holdingId, destroyId, true);
			}
		}
	}

	private void showConfirmDestroyDialog() {
		// With confirmations turned off, destroy runs at once with the same arguments the
		// confirmed path uses.
		boolean isConfirmationEnable = OthersSettings.isConfimationEnabled();
		if (isConfirmationEnable) {
			BaseDialog confimationDialog = DialogFactory.createConfirmationDialog(
					R.string.map_destroy_colony_confirmation, this);
			// The confirmation dialog receives this dialog's arguments with destroyId added as its
			// result.
			Bundle params = getResult();
			confimationDialog.setResult(params);
			confimationDialog.show(getFragmentManager(), CONFIRM_DESTROY_TAG);
		} else {
			int destroyId = model.getDestroyId();
			controller.destroy(holdingId, destroyId, true);
		}
	}

	@Override
	public Bundle getResult() {
		// destroyId is put into the arguments Bundle itself, which is then returned, so the
		// arguments hold destroyId from now on.
		Bundle resultBundle = getArguments();
		int destroyId = model.getDestroyId();
		resultBundle.putInt("destroyId", destroyId);
		return resultBundle;
	}

	@Override
	public boolean getHasSpecialResource() {
		// These getters supply the base class's terrain section from the model; the name and
		// description getters below go through model.getSpecialResource().
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public String getSpecialResourceName() {
		DestroyColonyEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		DestroyColonyEntity.SpecialResource specialResource = model.getSpecialResource();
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
		// The base dialog reads these keys to set its title, its content layout and a neutral
		// button labelled as destroy.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_colony_destruction);
		arg.putInt("layout_r_id", R.layout.dialog_map_destroy_colony);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

}

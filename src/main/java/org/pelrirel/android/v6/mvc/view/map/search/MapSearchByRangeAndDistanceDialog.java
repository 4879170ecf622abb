/*
 * Dialog with two number pickers that choose a range filter on the left and a distance filter on
 * the right. The display names and ids come from the arguments under the "left_filter_*" and
 * "right_filter_*" keys. prepareLayout reads the ids, labels the pickers and fills each one so
 * that its value is an index into both arrays. Either button builds a result from the two current
 * positions and gives it to the listener as "resultleft" and "resultright" PickerDialogValue
 * entries. The dialog is then dismissed.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class MapSearchByRangeAndDistanceDialog extends MapSearchDialog {

	/**
	 * Preselects index 3, the fourth distance entry.
	 */
	private static final int DEFAULT_SELECTED_DISTANCE = 3;

	/**
	 * Preselects index 1, the second range entry.
	 */
	private static final int DEFAULT_SELECTED_RANGE = 1;

	private NumberPicker rangePicker;
	private NumberPicker distancePicker;

	private String[] rangeValues;
	private String[] distanceValues;

	private int[] rangeId;
	private int[] distanceId;

	@Override
	protected void prepareLayout(View rootView, Bundle arguments) {
		
		// These id arrays must line up entry for entry with the names arrays read later, since one
		// picker position indexes both.
		rangeId = arguments.getIntArray("left_filter_ids");
		distanceId = arguments.getIntArray("right_filter_ids");
		preparePickersNames(rootView);
		prepareRangePicker(rootView, arguments);
		prepareDistancePicker(rootView, arguments);
	}

	private void preparePickersNames(View rootView) {
		TextView tvLeftPickerName = (TextView) rootView.findViewById(R.id.tvLeftPickerName);
		String range = getRealString(R.string.range);
		tvLeftPickerName.setText(range);
		TextView tvRightPickerName = (TextView) rootView.findViewById(R.id.tvRightPickerName);
		String distance = getRealString(R.string.distance);
		tvRightPickerName.setText(distance);
	}

	private void prepareDistancePicker(View parent, Bundle arguments) {
		PickerView pickerViewRight = (PickerView) parent.findViewById(R.id.pickerViewRight);
		distancePicker = (NumberPicker) pickerViewRight.findViewById(R.id.picker);
		distanceValues = arguments.getStringArray("right_filter_names");
		distancePicker.setDisplayedValues(distanceValues);
		distancePicker.setMinValue(0);
		// Maximum is length-1, so each position maps directly to an array index.
		distancePicker.setMaxValue(distanceValues.length-1);
		distancePicker.setValue(DEFAULT_SELECTED_DISTANCE);
		distancePicker.setWrapSelectorWheel(false);
	}

	private void prepareRangePicker(View parent, Bundle arguments) {
		PickerView pickerViewLeft = (PickerView) parent.findViewById(R.id.pickerViewLeft);
		rangePicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
		rangeValues = arguments.getStringArray("left_filter_names");
		rangePicker.setDisplayedValues(rangeValues);
		rangePicker.setMinValue(0);
		rangePicker.setMaxValue(rangeValues.length-1);
		rangePicker.setValue(DEFAULT_SELECTED_RANGE);
		rangePicker.setWrapSelectorWheel(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BUTTON_POSITIVE:
			listener.onClick(this, getResultBundle(), BUTTON_POSITIVE);
			dismiss();
			break;
		case BUTTON_NEGATIVE:
			// Inside this case v.getId() equals BUTTON_NEGATIVE, so the listener gets the same
			// code as from the constant.
			listener.onClick(this, getResultBundle(), v.getId());
			dismiss();
			break;
		default:
			break;
		}
	}

	private Bundle getResultBundle() {
		Bundle result = new Bundle();
		// get range result
		int position = rangePicker.getValue();
		// This local shadows the rangeId field, so the field is reached through this.
		int rangeId = this.rangeId[position];
		String rangeValue = rangeValues[position];
		PickerDialogValue range = new PickerDialogValue(rangeValue, rangeId);
		result.putParcelable("resultleft", range);
		// get Distance result
		position = distancePicker.getValue();
		int distanceId = this.distanceId[position];
		String distanceValue = distanceValues[position];
		PickerDialogValue distance = new PickerDialogValue(distanceValue, distanceId);
		result.putParcelable("resultright", distance);
		
		return result;
	}
	
}

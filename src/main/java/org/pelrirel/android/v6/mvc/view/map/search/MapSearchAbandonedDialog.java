/*
 * Dialog with two side-by-side number pickers for filtering abandoned map targets: points on the
 * left and distance on the right. prepareLayout reads the id arrays from the arguments and labels
 * both pickers, then fills each picker from the matching names array. When either button is
 * clicked, getResultBundle pairs each picker's position with the name and id at that index. The
 * pair goes to the listener under "resultleft" and "resultright", and the dialog is then
 * dismissed. Each names array must be parallel to its ids array.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class MapSearchAbandonedDialog extends MapSearchDialog {

	/**
	 * Index preselected on the points picker; index 4 is the fifth entry of the left names array.
	 */
	private static final int DEFAULT_SELECTED_POINTS = 4;

	/**
	 * Index preselected on the distance picker; index 3 is the fourth entry of the right names
	 * array.
	 */
	private static final int DEFAULT_SELECTED_DISTANCE = 3;

	private NumberPicker pointsPicker;
	private NumberPicker distancePicker;

	private String[] pointsValues;
	private String[] distanceValues;

	private int[] pointsId;
	private int[] distanceId;

	@Override
	protected void prepareLayout(View rootView, Bundle arguments) {
		
		// The ids are kept only for getResultBundle, which indexes them by picker position, so
		// entry i must belong to the name at index i.
		pointsId = arguments.getIntArray("left_filter_ids");
		distanceId = arguments.getIntArray("right_filter_ids");
		preparePickersNames(rootView);
		preparePointsPicker(rootView, arguments);
		prepareDistancePicker(rootView, arguments);
	}

	private void preparePickersNames(View rootView) {
		TextView tvLeftPickerName = (TextView) rootView.findViewById(R.id.tvLeftPickerName);
		String points = getRealString(R.string.points);
		tvLeftPickerName.setText(points);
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
		// The range runs 0 to length-1, so a picker value is itself an array index; for example,
		// five names give values 0 to 4.
		distancePicker.setMaxValue(distanceValues.length-1);
		distancePicker.setValue(DEFAULT_SELECTED_DISTANCE);
		// With wrapping off, scrolling stops at the first and last entry instead of cycling.
		distancePicker.setWrapSelectorWheel(false);
	}

	private void preparePointsPicker(View parent, Bundle arguments) {
		PickerView pickerViewLeft = (PickerView) parent.findViewById(R.id.pickerViewLeft);
		pointsPicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
		pointsValues = arguments.getStringArray("left_filter_names");
		pointsPicker.setDisplayedValues(pointsValues);
		pointsPicker.setMinValue(0);
		pointsPicker.setMaxValue(pointsValues.length-1);
		pointsPicker.setValue(DEFAULT_SELECTED_POINTS);
		pointsPicker.setWrapSelectorWheel(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons send the current selection, and the listener tells them apart only by the
		// button constant; dismissal happens after the listener returns.
		case BUTTON_POSITIVE:
			listener.onClick(this, getResultBundle(), BUTTON_POSITIVE);
			dismiss();
			break;
		case BUTTON_NEGATIVE:
			listener.onClick(this, getResultBundle(), BUTTON_NEGATIVE);
			dismiss();
			break;
		default:
			break;
		}
	}

	private Bundle getResultBundle() {
		Bundle result = new Bundle();
		// get Points result
		int position = pointsPicker.getValue();
		int selectedId = pointsId[position];
		String selectedValue = pointsValues[position];
		PickerDialogValue pointsResult = new PickerDialogValue(selectedValue, selectedId);
		result.putParcelable("resultleft", pointsResult);
		// get Distance result
		position = distancePicker.getValue();
		selectedId = distanceId[position];
		selectedValue = distanceValues[position];
		PickerDialogValue distanceResult = new PickerDialogValue(selectedValue, selectedId);
		result.putParcelable("resultright", distanceResult);
		
		return result;
	}
}

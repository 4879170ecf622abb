/*
 * Two-picker dialog for the independent city search: the left picker shows level names and the
 * right picker shows distance names, both taken from the arguments that MapSearchDialog builds.
 * prepareLayout first stores the id arrays, then labels and fills the pickers. On either button,
 * getResultBundle turns each picker index into a PickerDialogValue of name and id, passes the
 * bundle to the listener and dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public class MapSearchIndipendentcitiesDialog extends MapSearchDialog {

	private NumberPicker levelPicker;

	private NumberPicker distancePicker;

	/**
	 * Picker indices selected when the dialog opens: the second level entry and the fourth
	 * distance entry.
	 */
	private static final int DEFAULT_SELECTED_LEVEL = 1;

	private static final int DEFAULT_SELECTED_DISTANCE = 3;

	private String[] levelValues;

	private String[] distanceValues;

	/**
	 * Id arrays parallel to the displayed names; index i in a picker selects levelId[i] or
	 * distanceId[i].
	 */
	private int[] levelId;

	private int[] distanceId;

	@Override
	protected void prepareLayout(View view, Bundle args) {

		levelId = args.getIntArray(MapSearchDialog.LEFT_FILTER_IDS);
		distanceId = args.getIntArray(MapSearchDialog.RIGHT_FILTER_IDS);

		preparePickersNames(view);
		prepareLevelPicker(view, args);
		prepareDistancePicker(view, args);
	}

	private void preparePickersNames(View view) {

		TextView leftPickerName = (TextView) view
				.findViewById(R.id.tvLeftPickerName);
		String leftName = getRealString(R.string.level);
		leftPickerName.setText(leftName);

		TextView rightPickerName = (TextView) view
				.findViewById(R.id.tvRightPickerName);
		String rightName = getRealString(R.string.distance);
		rightPickerName.setText(rightName);
	}

	private void prepareLevelPicker(View view, Bundle args) {
		PickerView pickerLayout = (PickerView) view
				.findViewById(R.id.pickerViewLeft);
		levelPicker = (NumberPicker) pickerLayout.findViewById(R.id.picker);
		levelValues = args.getStringArray(MapSearchDialog.LEFT_FILTER_NAMES);
		levelPicker.setDisplayedValues(levelValues);
		// Picker values are indices 0..length-1, with the names shown in their place; for example,
		// five levels give the range 0..4, and wrapping is off so the wheel stops at each end.
		levelPicker.setMinValue(0);
		levelPicker.setMaxValue(levelValues.length - 1);
		levelPicker.setValue(DEFAULT_SELECTED_LEVEL);
		levelPicker.setWrapSelectorWheel(false);

	}

	private void prepareDistancePicker(View view, Bundle args) {
		PickerView distancePickerLayout = (PickerView) view
				.findViewById(R.id.pickerViewRight);
		distancePicker = (NumberPicker) distancePickerLayout
				.findViewById(R.id.picker);
		distanceValues = args.getStringArray(MapSearchDialog.RIGHT_FILTER_NAMES);
		distancePicker.setDisplayedValues(distanceValues);
		distancePicker.setMinValue(0);
		distancePicker.setMaxValue(distanceValues.length - 1);
		distancePicker.setValue(DEFAULT_SELECTED_DISTANCE);
		distancePicker.setWrapSelectorWheel(false);
	}
	
	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		switch (viewId) {
		// positive button
		case BUTTON_POSITIVE:
			// Both buttons send the current selection and leave it to the listener to decide
			// whether to act; the details view only searches on the positive button.
			listener.onClick(this, getResultBundle(), BUTTON_POSITIVE);
			dismiss();
			break;
		// negative button
		case BUTTON_NEGATIVE:
			listener.onClick(this, getResultBundle(), BUTTON_NEGATIVE);
			dismiss();
			break;
		}

	}

	private Bundle getResultBundle() {

		Bundle resultArguments = new Bundle();

		// Example: level index 2 yields levelValues[2] as the name and levelId[2] as the id,
		// wrapped in one PickerDialogValue under RESULTLEFT.
		int levelPosition = levelPicker.getValue();
		int selectedValueLevelId = levelId[levelPosition];
		String selectedValueLevel = levelValues[levelPosition];
		PickerDialogValue selectedLevel = new PickerDialogValue(
				selectedValueLevel, selectedValueLevelId);
		resultArguments.putParcelable(MapSearchDialog.RESULTLEFT, selectedLevel);

		int distancePosition = distancePicker.getValue();
		int selectedValueDistanceId = distanceId[distancePosition];
		String selectedValueDistance = distanceValues[distancePosition];
		PickerDialogValue selectedDistance = new PickerDialogValue(
				selectedValueDistance, selectedValueDistanceId);
		resultArguments.putParcelable(MapSearchDialog.RESULTRIGHT,
				selectedDistance);

		return resultArguments;
	}

}

package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;

import java.util.SortedMap;
import java.util.TreeMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;

/**
 * Lets the user pick one label from a wheel built from PickerDialogValue items. initView reads the
 * items from the VALUES argument into a map ordered by position, shows them on the NumberPicker
 * and selects SELECTED_POSITION. getResult maps the picker's value back through that map into a
 * PickerDialogValue.
 */
public class PickerDialog extends BaseDialog {

	public static final String SELECTED_POSITION = "selectedPosition";
	public static final String RESULT = "result";
	public static final String VALUES = "values";
	private NumberPicker picker;
	private SortedMap<Integer, String> valuesMap;

	@Override
	public Bundle getResult() {
		Bundle resultArguments = new Bundle();
		int position = picker.getValue();
		// The picker value is an index from 0 to size-1 and is used as the map key. It only finds
		// a label when the positions are exactly 0 to n-1; for example, positions 0, 1 and 2 match
		// three labels. An index with no key yields a null value.
		String selectedValue = valuesMap.get(position);
		PickerDialogValue selected = new PickerDialogValue(selectedValue, position);
		resultArguments.putParcelable(RESULT, selected);
		return resultArguments;
	}

	@Override
	protected void initView(View dialogView) {
		picker = (NumberPicker) dialogView.findViewById(R.id.picker);
		Bundle args = getArguments();
		PickerDialogValue[] values = (PickerDialogValue[]) args
				.getParcelableArray(VALUES);
		if (values != null) {
			// The TreeMap orders labels by position; a duplicate position keeps the later label
			// and shrinks the wheel.
			valuesMap = new TreeMap<>();
			for (PickerDialogValue value : values) {
				valuesMap.put(value.getPosition(), value.getValue());
			}
			picker.setDisplayedValues(valuesMap.values().toArray(new String[0]));
			picker.setMinValue(0);
			picker.setMaxValue(valuesMap.size() - 1);
			picker.setWrapSelectorWheel(false);
			// A missing SELECTED_POSITION reads as 0.
			int selectedPosition = args.getInt(SELECTED_POSITION);
			picker.setValue(selectedPosition);
		} else {
			throw new RuntimeException("Values for picker dialog are not provided");
		}

	}
}

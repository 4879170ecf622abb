package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;

public class PickerView extends LinearLayout implements OnClickListener {
	private NumberPicker picker;
	private String[] pickerItems;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.component_picker_view, this, true);
		initPicker(view);
		initArrows(view);
	}

	private void initArrows(View view) {
		ImageButton button = (ImageButton) view.findViewById(R.id.pickerArrowUp);
		button.setOnClickListener(this);
		button = (ImageButton) view.findViewById(R.id.pickerArrowDown);
		button.setOnClickListener(this);
	}

	private void initPicker(View view) {
		picker = (NumberPicker) view.findViewById(R.id.picker);
	}

	/**
	 * Sets the display values for the numbers shown in the picker and disables
	 * wrap selection.
	 * 
	 * @param items
	 *            - the display values string array
	 */
	public void setItems(String[] items) {
		pickerItems = items;
		// The platform picker needs at least one value, so an empty array shows one blank entry.
		picker.setDisplayedValues(items.length == 0 ? new String[] { "" } : items);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(0, items.length - 1));
		picker.setWrapSelectorWheel(false);
	}

	public void setSelectedValue(int selectedPosition) {
		picker.setValue(selectedPosition);
	}

	/**
	 * Gets the String value that is currently shown in the picker. The result
	 * is determined by calling {@link NumberPicker#getValue()}. If the result is
	 * not a valid index in the strings array an empty string is returned.
	 * 
	 * @return the string value that is currently selected
	 */
	public String getSelectedValue() {
		int itemIndex = picker.getValue();
		// Only the upper bound is checked; the value is read again for the lookup.
		return (itemIndex < pickerItems.length) ? pickerItems[picker.getValue()]
				: "";
	}

	public int getSelectedValueIndex() {
		return picker.getValue();
	}

	/**
	 * Sets a callback that is invoked when value is changed.
	 * 
	 * @param onValueChangedListener
	 *            the callback.
	 */
	public void setOnValueChangedListener(
			NumberPicker.OnValueChangeListener onValueChangedListener) {
		picker.setOnValueChangedListener(onValueChangedListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pickerArrowUp:
			// Up goes to the previous value and down to the next.
			picker.changeValueByOne(false);
			break;
		case R.id.pickerArrowDown:
			picker.changeValueByOne(true);
			break;
		}
	}
}

/*
 * Exercises PickerView's arrow buttons over a three-item list and the wrapping behaviour of its
 * inner NumberPicker. Every value change is recorded as old>new.
 */
package org.pelrirel.android.v6.custom.view;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

	private PickerView pickerView;
	private final List<String> changes = new ArrayList<String>();

	@Before
	public void createPicker() {
		pickerView = new PickerView(RuntimeEnvironment.getApplication());
		pickerView.setItems(new String[] { "one", "two", "three" });
		pickerView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				changes.add(oldVal + ">" + newVal);
			}
		});
	}

	@Test
	public void theArrowsStepThroughTheItemsAndStopAtTheEnds() {
		// Three down presses from index 0 reach index 2, and the third press changes nothing, so
		// changes holds only two downward steps before the upward one.
		pickerView.findViewById(R.id.pickerArrowDown).performClick();
		pickerView.findViewById(R.id.pickerArrowDown).performClick();
		pickerView.findViewById(R.id.pickerArrowDown).performClick();
		assertEquals("three", pickerView.getSelectedValue());
		pickerView.findViewById(R.id.pickerArrowUp).performClick();
		assertEquals("two", pickerView.getSelectedValue());
		assertEquals(java.util.Arrays.asList("0>1", "1>2", "2>1"), changes);
	}

	@Test
	public void aWrappingWheelGoesRoundPastTheEnds() {
		NumberPicker picker = (NumberPicker) pickerView.findViewById(R.id.picker);
		// Raising the max to 4 gives values 0 to 4. With wrapping on, stepping down from 0 goes to
		// 4 and stepping up from 4 returns to 0.
		picker.setMaxValue(4);
		picker.setWrapSelectorWheel(true);
		picker.changeValueByOne(false);
		assertEquals(4, picker.getValue());
		picker.changeValueByOne(true);
		assertEquals(0, picker.getValue());
	}
}

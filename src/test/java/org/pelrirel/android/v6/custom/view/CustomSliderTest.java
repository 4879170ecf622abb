/*
 * Checks how CustomSlider clamps values against its max and its actual max. It also checks how a
 * value typed into the slider's number field flows back through the slider, its value listener and
 * its action callback. The before method records every value notification in heard and every
 * action callback in actions.
 */
package org.pelrirel.android.v6.custom.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomSliderTest {

	private CustomSlider slider;
	private final List<Integer> heard = new ArrayList<Integer>();
	private final List<CustomSlider> actions = new ArrayList<CustomSlider>();

	@Before
	public void createSlider() {
		slider = new CustomSlider(RuntimeEnvironment.getApplication());
		slider.setOnSliderValueChangedListener(new CustomSlider.OnSliderValueChangedListener() {
			@Override
			public void valueChanged(int newValue) {
				heard.add(newValue);
			}
		});
		slider.setGetSliderInstanceOnAction(new CustomSlider.GetSliderInstanceOnAction() {
			@Override
			public void checkInstance(CustomSlider s) {
				actions.add(s);
			}
		});
	}

	@Test
	public void theActualMaxCapsTheValueUntilTheRangeIsSetAgain() {
		slider.setMaxValue(40);
		// The actual max of 30 is below the max of 40, so 35 is capped to 30.
		slider.setActualMaxValue(30);
		slider.setValue(35);
		assertEquals(30, slider.getValue());
		assertEquals(30, slider.getActualMaxValue());

		// Setting the max again lifts the earlier cap, so 70 is accepted under 80, and a negative
		// value clamps to 0.
		slider.setMaxValue(80);
		slider.setValue(70);
		assertEquals(70, slider.getValue());
		slider.setValue(-5);
		assertEquals(0, slider.getValue());
	}

	@Test
	public void typingAValueMovesTheSliderAndCountsAsTheUsersAction() {
		slider.setMaxValue(100);
		slider.setValue(10);
		// Setting the same value twice gives a single notification, and values set from code do
		// not count as actions.
		slider.setValue(10);
		EditText input = (EditText) slider.findViewById(R.id.numberInput);
		assertEquals("10", input.getText().toString());
		assertEquals(0, actions.size());

		// The typed 250 exceeds the max of 100. The slider clamps it to 100, rewrites the field to
		// match, fires one action and adds 100 to heard.
		input.setText("250");

		assertEquals(100, slider.getValue());
		assertEquals("100", input.getText().toString());
		assertEquals(1, actions.size());
		assertEquals(java.util.Arrays.asList(10, 100), heard);
	}
}

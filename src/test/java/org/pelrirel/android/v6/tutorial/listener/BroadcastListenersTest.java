/*
 * Tests the two broadcast listeners. Each one passes an event first to the main listener given to
 * its constructor, then to the listeners attached with addListener. Every helper listener appends
 * its name, plus the new value for sliders, to the shared calls list. Each test then compares that
 * list to the expected order of calls.
 */
package org.pelrirel.android.v6.tutorial.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.pelrirel.android.v6.custom.view.CustomSlider;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListenersTest {

	/**
	 * Both helper factories write here. JUnit 4 makes a new test instance for each test method, so
	 * each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	private View.OnClickListener click(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calls.add(name);
			}
		};
	}

	private CustomSlider.OnSliderValueChangedListener slide(final String name) {
		return new CustomSlider.OnSliderValueChangedListener() {
			@Override
			public void valueChanged(int newValue) {
				calls.add(name + newValue);
			}
		};
	}

	@Test
	public void anAttachedClickListenerHearsOneClickAfterTheMainOne() {
		OnClickBroadcastListener broadcast = new OnClickBroadcastListener(click("main"));
		broadcast.addListener(click("tutorial"));
		// The first click reaches main and then tutorial, and the second reaches main alone, so an
		// attached click listener hears only one click.
		broadcast.onClick(null);
		broadcast.onClick(null);
		assertEquals(java.util.Arrays.asList("main", "tutorial", "main"), calls);
	}

	@Test
	public void attachedSliderListenersHearEveryChangeUntilCleared() {
		OnSliderValueChangedBroadcastListner broadcast = new OnSliderValueChangedBroadcastListner(slide("main"));
		broadcast.addListener(slide("tutorial"));
		broadcast.valueChanged(1);
		broadcast.valueChanged(2);
		// Only the attached listeners are dropped, so the main listener still hears the value 3.
		broadcast.clearListeners();
		broadcast.valueChanged(3);
		assertEquals(java.util.Arrays.asList("main1", "tutorial1", "main2", "tutorial2", "main3"), calls);
	}
}

/*
 * Runs MinMaxValueTextWatcher over editable text and checks how it clamps the typed number to the
 * configured range.
 */
package org.pelrirel.android.v6.custom.textWatchers;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinMaxValueTextWatcherTest {

	/**
	 * Applies the watcher straight to an Editable, so the returned text is whatever
	 * afterTextChanged rewrote it to.
	 */
	private String typed(MinMaxValueTextWatcher watcher, String text) {
		SpannableStringBuilder field = new SpannableStringBuilder(text);
		watcher.afterTextChanged(field);
		return field.toString();
	}

	@Test
	public void keepsTheNumberWithinItsBounds() {
		MinMaxValueTextWatcher watcher = new MinMaxValueTextWatcher();
		watcher.setMinValue(1);
		watcher.setMaxValue(20);
		assertEquals("20", typed(watcher, "35"));
		// A twenty-digit number, beyond the range of long, still clamps to the maximum instead of
		// failing to parse, and empty text stays empty.
		assertEquals("20", typed(watcher, "99999999999999999999"));
		assertEquals("1", typed(watcher, "0"));
		assertEquals("7", typed(watcher, "7"));
		assertEquals("", typed(watcher, ""));
	}
}

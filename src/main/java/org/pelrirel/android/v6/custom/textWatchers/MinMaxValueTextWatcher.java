package org.pelrirel.android.v6.custom.textWatchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps a number field within its bounds: a number above the maximum becomes the maximum and one
 * below the minimum the minimum. An empty field is left empty.
 */
public class MinMaxValueTextWatcher implements TextWatcher {
	private int minValue = 0;
	private int maxValue = Integer.MAX_VALUE;

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		long value;
		try {
			// Long rather than int, so that "3000000000" still parses and is brought down to the
			// maximum.
			value = Long.parseLong(text);
		} catch (NumberFormatException e) {
			// Text that does not parse, such as a lone "-", counts as the maximum.
			value = maxValue;
		}
		long bounded = Math.max(minValue, Math.min(maxValue, value));
		String boundedText = String.valueOf(bounded);
		// Replacing fires this watcher again; the second pass finds the text in bounds and stops.
		if (!boundedText.equals(text)) {
			s.replace(0, s.length(), boundedText);
		}
	}
}

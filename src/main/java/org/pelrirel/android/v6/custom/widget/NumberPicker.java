package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker, with a listener that receives this class and a public one-step
 * change for the arrow buttons beside it (see PickerView).
 */
public class NumberPicker extends android.widget.NumberPicker {

	/**
	 * This is the same as the platform listener but hands over this subclass, so callers need no
	 * cast.
	 */
	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	private OnValueChangeListener onValueChangeListener;

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** The platform picker only redraws for new names; its text box is laid out again to their width. */
	@Override
	public void setDisplayedValues(String[] displayedValues) {
		super.setDisplayedValues(displayedValues);
		requestLayout();
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		// Kept here too because setValue does not call the platform listener, so changeValueByOne
		// calls this one itself.
		onValueChangeListener = listener;
		// A null listener clears the platform listener as well.
		super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	/**
	 * Moves one value up or down; past either end it wraps round when the wheel wraps, and stays
	 * put when it doesn't. The listener hears of a change as it does for a scroll.
	 */
	public void changeValueByOne(boolean increment) {
		int oldValue = getValue();
		// With values 0 to 9 and 9 shown, one step up gives 0 when the wheel wraps and stays at 9
		// otherwise. An unchanged value calls no listener.
		int newValue = oldValue + (increment ? 1 : -1);
		if (newValue > getMaxValue()) {
			newValue = getWrapSelectorWheel() ? getMinValue() : getMaxValue();
		} else if (newValue < getMinValue()) {
			newValue = getWrapSelectorWheel() ? getMaxValue() : getMinValue();
		}
		if (newValue != oldValue) {
			setValue(newValue);
			if (onValueChangeListener != null) {
				onValueChangeListener.onValueChange(this, oldValue, newValue);
			}
		}
	}
}

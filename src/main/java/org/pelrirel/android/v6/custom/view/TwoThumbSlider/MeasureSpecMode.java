/*
 * Wraps the three View.MeasureSpec mode constants in an enum, so a measure spec's mode can be
 * compared as an enum value.
 */
package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.view.View;

public enum MeasureSpecMode {

	AT_MOST(View.MeasureSpec.AT_MOST),
	EXACTLY(View.MeasureSpec.EXACTLY),
	UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);
	
	private final int mModeValue;
	
	private MeasureSpecMode(final int modeValue) {
		mModeValue = modeValue;
	}
	
	public int getModeValue() {
		return mModeValue;
	}
	
	public static MeasureSpecMode getMode(final int measureSpec) {
		int modeValue = View.MeasureSpec.getMode(measureSpec);
		for (MeasureSpecMode mode :values()) {
			if (mode.getModeValue() == modeValue) {
				return mode;
			}
		}
		// Reached only when the spec's mode bits match none of the three constants.
		return null;
	}
}

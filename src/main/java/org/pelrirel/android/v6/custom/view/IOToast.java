/*
 * Builds toasts whose view is a padded, centred TextView of white text on a fixed background
 * colour: green for the positive kind and dark grey for the neutral kind. Each public factory
 * first resolves its text, from a resource id where one is given, then hands it to make. make
 * builds the view and turns the caller's duration into one of the two Toast lengths.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The game's toasts: green for good news, dark grey for plain notices. The duration is given in
 * milliseconds as the callers write it (2000, 3500) or as a Toast constant; 3500 and up, and
 * Toast.LENGTH_LONG, show the long toast.
 */
public final class IOToast {
	private static final int POSITIVE_COLOR = Color.rgb(46, 125, 50);
	private static final int NEUTRAL_COLOR = Color.rgb(66, 66, 66);
	private static final int LONG_DURATION_MS = 3500;

	private IOToast() {
	}

	public static Toast makePositiveText(Context context, CharSequence text, int duration) {
		return make(context, text, duration, POSITIVE_COLOR);
	}

	public static Toast makePositiveText(Context context, int textResId, int duration) {
		return makePositiveText(context, context.getText(textResId), duration);
	}

	public static Toast makeNeutralText(Context context, CharSequence text, int duration) {
		return make(context, text, duration, NEUTRAL_COLOR);
	}

	public static Toast makeNeutralText(Context context, int textResId, int duration) {
		return makeNeutralText(context, context.getText(textResId), duration);
	}

	/**
	 * Examples: 2000 gives LENGTH_SHORT, 3500 or 5000 give LENGTH_LONG, and the constants
	 * LENGTH_SHORT and LENGTH_LONG each map to themselves.
	 */
	static int toToastDuration(int duration) {
		return duration == Toast.LENGTH_LONG || duration >= LONG_DURATION_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
	}

	private static Toast make(Context context, CharSequence text, int duration, int color) {
		// The application context is used for both the view and the toast, so neither keeps a
		// reference to the caller's activity.
		Context appContext = context.getApplicationContext();
		TextView textView = new TextView(appContext);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(color);
		textView.setGravity(Gravity.CENTER);
		// 12 dp is turned into pixels and truncated, so at density 2.0 each side gets 24 px of
		// padding.
		int padding = (int) (12 * appContext.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		Toast toast = new Toast(appContext);
		toast.setView(textView);
		toast.setDuration(toToastDuration(duration));
		return toast;
	}
}

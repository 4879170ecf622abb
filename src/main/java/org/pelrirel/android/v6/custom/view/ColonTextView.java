package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * A label that ends in a colon on the reading side: "Name:" left to right, ":Name" right to left.
 * Empty text gets no colon.
 */
public class ColonTextView extends TextView {

	public ColonTextView(Context context) {
		super(context);
	}

	public ColonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The TextView constructor also goes through here, so text set in XML gets the colon.
		// getText() returns it with the colon, and setting that back adds another.
		super.setText(withColon(text, CustomLocaleUtil.isRTL()), type);
	}

	static CharSequence withColon(CharSequence text, boolean rtl) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		// The direction is passed in, so the same text gets the colon at the front in RTL.
		return rtl ? ":" + text : text + ":";
	}
}

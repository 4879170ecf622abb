package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A text field that, once enabled to, lets the back key close the keyboard and leave the field
 * instead of leaving the screen.
 */
public class EditTextCustomBackButton extends EditText {
	/**
	 * Off by default, so the back key behaves normally until enabled.
	 */
	private boolean hideKeyboardOnBack;

	public EditTextCustomBackButton(Context context) {
		super(context);
	}

	public EditTextCustomBackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextCustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void enableKeyboardHidding(boolean enable) {
		hideKeyboardOnBack = enable;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key's release clears focus, so one press clears it once.
		if (hideKeyboardOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
		}
		// The event is not consumed; it still goes on to the keyboard.
		return super.onKeyPreIme(keyCode, event);
	}
}

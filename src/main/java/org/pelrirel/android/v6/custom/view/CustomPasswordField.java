/*
 * Sets up an EditTextCustomBackButton for password entry. The constructor turns on masked text
 * input and aligns the text by the current layout direction. onLocaleChanged can be called again
 * after a language switch to realign it.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import org.pelrirel.android.v6.util.CustomLocaleUtil;

import java.util.Locale;

/**
 * The password field of the login screens: hidden input that starts on the reading side of the
 * current language.
 */
public class CustomPasswordField extends EditTextCustomBackButton {

	public CustomPasswordField(Context context) {
		this(context, null);
	}

	public CustomPasswordField(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The password variation combined with the text class masks what is typed.
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		onLocaleChanged(Locale.getDefault());
	}

	/**
	 * Passes straight through to the superclass's keyboard-hiding switch.
	 */
	public void enableKeyboardHidingOnBack(boolean enable) {
		enableKeyboardHidding(enable);
	}

	public Editable getPassword() {
		return getText();
	}

	public void setPassword(String password) {
		setText(password);
	}

	public void onLocaleChanged(Locale locale) {
		// The locale argument is not read; the side comes from CustomLocaleUtil.isRTL(), so that
		// must already reflect the new language when this runs.
		setGravity(Gravity.CENTER_VERTICAL | (CustomLocaleUtil.isRTL() ? Gravity.RIGHT : Gravity.LEFT));
	}
}

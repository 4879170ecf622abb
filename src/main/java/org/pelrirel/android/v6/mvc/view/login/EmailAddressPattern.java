package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.util.StringUtil;

/**
 * The check that an e-mail address is well formed.
 */
public class EmailAddressPattern {

	/**
	 * Whether an address passes is decided entirely by StringUtil.isAValidEmail.
	 */
	public static boolean checkEmail(String email) {
		return StringUtil.isAValidEmail(email);
	}
}

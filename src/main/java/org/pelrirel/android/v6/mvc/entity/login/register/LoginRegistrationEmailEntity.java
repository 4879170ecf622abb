package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The server's check of the e-mail given at registration, with the terms of use and the privacy
 * policy.
 */
public class LoginRegistrationEmailEntity extends BaseEntity {

	private static final long serialVersionUID = -4611938240751925206L;

	/**
	 * A primitive, so an instance whose value was never set reads false, that is, not valid.
	 */
	private boolean isValid;
	/**
	 * Both texts are held as the server sent them and stay null until set.
	 */
	private String termsOfUse;
	private String privacyPolicy;

	public boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public String getTermsOfUse() {
		return termsOfUse;
	}

	public void setTermsOfUse(String termsOfUse) {
		this.termsOfUse = termsOfUse;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}
}

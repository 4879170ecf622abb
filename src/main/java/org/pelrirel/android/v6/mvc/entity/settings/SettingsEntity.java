/*
 * Bundles account-level flags and values: email and password-change flags, server time, the
 * babysitter visit count and flag, incognito time and state, vacation mode, the end-of-era flag
 * and message, user points and a partner flag. Every member is a plain field with an accessor and
 * a mutator and nothing is derived. Related flags such as incognitoIsOn and canActivateIncognito
 * can therefore hold any combination.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SettingsEntity extends BaseEntity {

	private static final long serialVersionUID = -3933935926474575050L;
	private boolean hasEmail;
	private boolean hasChangePassword;
	private int serverTime;
	private int babysitterVisitCount;
	private int incognitoTime;
	private boolean incognitoIsOn;
	private boolean canActivateIncognito;
	private boolean isInVacationMode;
	private boolean eraIsOver;
	private String endOfEraMessage;
	private int userPoints;
	private boolean isFromPartner;
	private boolean hasBabysit;

    /**
     * The accessor uses the has prefix rather than get or is, so code looking for a
     * getHasEmail-style method will not find one. hasChangePassword and hasBabysit follow the same
     * pattern.
     */
    public boolean hasEmail() {
		return hasEmail;
	}

	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}

	public boolean hasChangePassword() {
		return hasChangePassword;
	}

	public void setHasChangePassword(boolean hasChangePassword) {
		this.hasChangePassword = hasChangePassword;
	}

	public int getServerTime() {
		return serverTime;
	}

	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
	}

	public int getBabysitterVisitCount() {
		return babysitterVisitCount;
	}

	public void setBabysitterVisitCount(int babysitterVisitCount) {
		this.babysitterVisitCount = babysitterVisitCount;
	}

	public int getIncognitoTime() {
		return incognitoTime;
	}

	public void setIncognitoTime(int incognitoTime) {
		this.incognitoTime = incognitoTime;
	}

	public boolean getIncognitoIsOn() {
		return incognitoIsOn;
	}

	public void setIncognitoIsOn(boolean incognitoIsOn) {
		this.incognitoIsOn = incognitoIsOn;
	}

	public boolean getCanActivateIncognito() {
		return canActivateIncognito;
	}

	public void setCanActivateIncognito(boolean canActivateIncognito) {
		this.canActivateIncognito = canActivateIncognito;
	}

	public boolean isInVacationMode() {
		return isInVacationMode;
	}

	/**
	 * The getter and setter both drop the is prefix of the field name, which matches the JavaBeans
	 * boolean property inVacationMode.
	 */
	public void setInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

	public boolean getEraIsOver() {
		return eraIsOver;
	}

	public void setEraIsOver(boolean eraIsOver) {
		this.eraIsOver = eraIsOver;
	}

	/**
	 * Returned exactly as set and may be null; no check ties it to eraIsOver.
	 */
	public String getEndOfEraMessage() {
		return endOfEraMessage;
	}

	public void setEndOfEraMessage(String endOfEraMessage) {
		this.endOfEraMessage = endOfEraMessage;
	}

	public int getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(int userPoints) {
		this.userPoints = userPoints;
	}

	public boolean getIsFromPartner() {
		return isFromPartner;
	}

	public void setFromPartner(boolean isFromPartner) {
		this.isFromPartner = isFromPartner;
	}

	public boolean hasBabysit() {
		return hasBabysit;
	}

	public void setHasBabysit(boolean hasBabysit) {
		this.hasBabysit = hasBabysit;
	}
}

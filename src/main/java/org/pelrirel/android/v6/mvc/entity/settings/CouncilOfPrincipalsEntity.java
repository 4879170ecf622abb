/*
 * Carries the state of one game feature: whether time shifting is possible, an info text, the date
 * of the next meeting, a remaining-time count and the available diamonds. All of these are plain
 * fields with getters and setters.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CouncilOfPrincipalsEntity extends BaseEntity {

	private static final long serialVersionUID = -7157463788360638952L;
	private boolean isTimeShiftingPossible;
	private String infoAboutFunctionality;
	/**
	 * Kept as a String exactly as set; no date parsing or validation happens in this class.
	 */
	private String dateOfNextMeeting;
	/**
	 * The class does not fix a unit; 0 is also the value before any call to setTimeLeft.
	 */
	private int timeLeft;
	private int availableDiamonds;

	public boolean getIsTimeShiftingPossible() {
		return isTimeShiftingPossible;
	}

	public void setIsTimeShiftingPossible(boolean isTimeShiftingPossible) {
		this.isTimeShiftingPossible = isTimeShiftingPossible;
	}

	public String getInfoAboutFunctionality() {
		return infoAboutFunctionality;
	}

	public void setInfoAboutFunctionality(String infoAboutFunctionality) {
		this.infoAboutFunctionality = infoAboutFunctionality;
	}

	public String getDateOfNextMeeting() {
		return dateOfNextMeeting;
	}

	public void setDateOfNextMeeting(String dateOfNextMeeting) {
		this.dateOfNextMeeting = dateOfNextMeeting;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}
}

/*
 * Holds the state of a scouting operation as plain read-write properties: the source province
 * name, three flags, the time of the last full scouting as text, and three integers, two of them
 * spy counts. No field is derived from another and no setter checks its value. Consistency between
 * the flags and the counts therefore rests on whoever fills the entity.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageScoutingEntity extends BaseEntity {

	private static final long serialVersionUID = 7342487037341074676L;

	private String fromProvince;
	private boolean isFirstFieldIntelligence;
	private boolean isFieldIntelligenceUndergoing;
	private boolean isGoldPositive;
	/**
	 * Kept as an unparsed string; no date handling happens here.
	 */
	private String lastFullScouting;
	private int newReportAvailableIn;
	/**
	 * Independent of spiesScouting; neither count is bounded by the other here.
	 */
	private int spiesOnField;
	private int spiesScouting;

	public boolean getIsGoldPositive() {
		return isGoldPositive;
	}

	/**
	 * The parameter name differs from the field, but the value is stored directly into
	 * isGoldPositive.
	 */
	public void setIsGoldPositive(boolean positive) {
		this.isGoldPositive = positive;
	}

	public boolean getIsFieldIntelligenceUndergoing() {
		return isFieldIntelligenceUndergoing;
	}

	public void setIsFieldIntelligenceUndergoing(boolean isFieldIntelligenceUndergoing) {
		this.isFieldIntelligenceUndergoing = isFieldIntelligenceUndergoing;
	}

	public boolean getIsFirstFieldIntelligence() {
		return isFirstFieldIntelligence;
	}

	public void setIsFirstFieldIntelligence(boolean isFirstFieldIntelligence) {
		this.isFirstFieldIntelligence = isFirstFieldIntelligence;
	}

	public String getLastFullScouting() {
		return lastFullScouting;
	}

	public void setLastFullScouting(String lastFullScouting) {
		this.lastFullScouting = lastFullScouting;
	}

	public int getNewReportAvailableIn() {
		return newReportAvailableIn;
	}

	public void setNewReportAvailableIn(int newReportAvailableIn) {
		this.newReportAvailableIn = newReportAvailableIn;
	}

	public int getSpiesOnField() {
		return spiesOnField;
	}

	public void setSpiesOnField(int spiesOnField) {
		this.spiesOnField = spiesOnField;
	}

	public int getSpiesScouting() {
		return spiesScouting;
	}

	public void setSpiesScouting(int spiesScouting) {
		this.spiesScouting = spiesScouting;
	}

	public String getFromProvince() {
		return fromProvince;
	}

	public void setFromProvince(String fromProvince) {
		this.fromProvince = fromProvince;
	}
}

/*
 * Holds one player's profile for a babysit invitation message: name, avatar, alliance, ids, a
 * palace flag and three scores, plus an error message. Each getter returns exactly what its setter
 * stored and nothing is checked, so a missing int reads 0 and a missing string reads null.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBabysitInvitationEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String userName;
	/**
	 * Kept as plain text; nothing here checks that it forms a valid URL.
	 */
	private String avatarURL;
	private String alliance;
	private int allianceId;
	private int userId;
	/**
	 * Defaults to false, so an entity whose palace flag was never set reads as having none.
	 */
	private boolean hasPalace;
	private int points;
	private int militaryPoints;
	private int honor;
	/**
	 * Stored beside the profile fields; setting it clears none of them, so both can be filled at
	 * once.
	 */
	private String errorMessage;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public String getAlliance() {
		return alliance;
	}

	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean getHasPalace() {
		return hasPalace;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getMilitaryPoints() {
		return militaryPoints;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public int getHonor() {
		return honor;
	}

	public void setHonor(int honor) {
		this.honor = honor;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

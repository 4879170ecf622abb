/*
 * Holds an alliance relations message: the other alliance as a nested Alliance, a text and an
 * error message. Alliance stores the id, name, member count, points, military points, avatar URL
 * and two standings values, one current and one new. Nothing compares or updates the standings;
 * both are ints set and read through their own accessors.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceRelationsEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private Alliance alliance;
	private String text;
	private String errorMessage;

	public Alliance getAlliance() {
		return alliance;
	}

	public void setAlliance(Alliance alliance) {
		this.alliance = alliance;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Separate from the invitation message's Alliance, with the two standings added. It offers
	 * getCurrentStandings and getNewStandings but no getStandings, so it does not match IAlliance.
	 */
	public static class Alliance implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private int members;
		private int points;
		private int militaryPoints;
		private String avatarURL;
		private int currentStandings;
		/**
		 * Kept beside currentStandings rather than in its place, so both the old and the new value
		 * stay readable.
		 */
		private int newStandings;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getMembers() {
			return members;
		}

		public void setMembers(int members) {
			this.members = members;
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

		public String getAvatarURL() {
			return avatarURL;
		}

		public void setAvatarURL(String avatarURL) {
			this.avatarURL = avatarURL;
		}

		public int getCurrentStandings() {
			return currentStandings;
		}

		public void setCurrentStandings(int currentStandings) {
			this.currentStandings = currentStandings;
		}

		public int getNewStandings() {
			return newStandings;
		}

		public void setNewStandings(int newStandings) {
			this.newStandings = newStandings;
		}
	}
}

/*
 * Holds an alliance invitation message: the inviter's name, position text and id, the alliance as
 * a nested Alliance, and an error message string. Alliance carries the id, name, avatar URL,
 * member count, points and military points. Each field has one getter and one setter, and nothing
 * is checked or derived. As a result, an error message and a filled alliance may both be present.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceInvitationEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The inviter's name; inviterId below holds the numeric id.
	 */
	private String inviter;
	private String inviterPosition;
	private int inviterId;
	/**
	 * Null until set, and nothing here ties its presence to errorMessage.
	 */
	private Alliance alliance;
	private String errorMessage;

	public String getInviter() {
		return inviter;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public String getInviterPosition() {
		return inviterPosition;
	}

	public void setInviterPosition(String inviterPosition) {
		this.inviterPosition = inviterPosition;
	}

	public int getInviterId() {
		return inviterId;
	}

	public void setInviterId(int inviterId) {
		this.inviterId = inviterId;
	}

	public Alliance getAlliance() {
		return alliance;
	}

	public void setAlliance(Alliance alliance) {
		this.alliance = alliance;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Has the same accessor names as IAlliance apart from getStandings, but does not implement
	 * that interface.
	 */
	public static class Alliance implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String avatarURL;
		private int members;
		private int points;
		private int militaryPoints;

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

		public String getAvatarURL() {
			return avatarURL;
		}

		public void setAvatarURL(String avatarURL) {
			this.avatarURL = avatarURL;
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
	}
}

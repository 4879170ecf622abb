/*
 * A plain data holder built on BaseEntity's response fields. It carries the target alliance's id,
 * name, avatar, member count and points, its current relation as an int code, and the server's
 * confirmation text.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One alliance whose diplomatic standing is to be changed, with the confirmation text the server
 * sends for the change.
 */
public class SetStandingEntity extends BaseEntity {
	private static final long serialVersionUID = 7415126804719925513L;
	private int id;
	private String name;
	private String avatar;
	private int members;
	private int points;
	private int militaryPoints;
	/**
	 * Kept as the raw number the setter receives; this class maps it to no named relation.
	 */
	private int currentDiplomaticRelationType;
	/**
	 * Null until it is set, as are the name and the avatar; all the int fields start at 0.
	 */
	private String confirmMessage;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public int getCurrentDiplomaticRelationType() {
		return currentDiplomaticRelationType;
	}

	public void setCurrentDiplomaticRelationType(int currentDiplomaticRelationType) {
		this.currentDiplomaticRelationType = currentDiplomaticRelationType;
	}

	public String getConfirmMessage() {
		return confirmMessage;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}
}

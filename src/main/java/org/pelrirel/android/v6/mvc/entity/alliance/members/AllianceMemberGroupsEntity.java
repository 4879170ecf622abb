/*
 * Holds the viewing player's group as a commander name plus an array of assigned members, each
 * with a name and a numeric userId. Values are stored and returned as set, and the array is null
 * until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The player's own group: the commander's name and the members assigned to it.
 */
public class AllianceMemberGroupsEntity extends BaseEntity {
	private static final long serialVersionUID = -5505642297194957125L;
	private String commanderName;
	private AssignedMembersItem[] members;

	public String getCommanderName() {
		return commanderName;
	}

	public void setCommanderName(String commanderName) {
		this.commanderName = commanderName;
	}

	public AssignedMembersItem[] getMembers() {
		return members;
	}

	public void setMembers(AssignedMembersItem[] members) {
		this.members = members;
	}

	public static class AssignedMembersItem implements Serializable {
		private static final long serialVersionUID = -8470537439473012354L;
		private String name;
		/**
		 * A numeric id paired with the name. It starts at 0 when never set, which a caller cannot
		 * tell apart from a real id of 0.
		 */
		private int userId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}
}

/*
 * Lists the commanders a member can be put under, each with its id, its name and the members
 * already assigned, alongside a name field. All the types are plain holders: getters return the
 * stored references and arrays are null until set. Nothing checks that member names are unique
 * across commanders.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The commanders a member can be assigned to, each with the members already in that group.
 */
public class AllianceMemberAssignToGroupEntity extends BaseEntity {
	private static final long serialVersionUID = 7135488706196916584L;
	private String name;
	private CommandersItem[] commanders;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CommandersItem[] getCommanders() {
		return commanders;
	}

	public void setCommanders(CommandersItem[] commanders) {
		this.commanders = commanders;
	}

	public static class CommandersItem implements Serializable {
		private static final long serialVersionUID = -4369561055025028615L;
		/**
		 * Only the commander carries an id; assigned members are known here by name alone.
		 */
		private int id;
		private String name;
		private AssignedMembersItem[] assignedMembers;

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

		public AssignedMembersItem[] getAssignedMembers() {
			return assignedMembers;
		}

		public void setAssignedMembers(AssignedMembersItem[] assignedMembers) {
			this.assignedMembers = assignedMembers;
		}
	}

	/**
	 * Holds just a name, so it differs from AllianceMemberGroupsEntity.AssignedMembersItem, which
	 * also has a userId; the two types are not interchangeable.
	 */
	public static class AssignedMembersItem implements Serializable {
		private static final long serialVersionUID = 675992620785082663L;
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}

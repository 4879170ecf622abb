/*
 * Holds the positions a member can be moved to, each with a display name and a numeric id. The
 * array is stored and returned by reference and stays null until set.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The positions in the alliance that a member can be moved to.
 */
public class AvailablePositionsEntity extends BaseEntity {
	private static final long serialVersionUID = 4890394708481641562L;
	private AvailablePositionsItem[] availablePositions;

	public AvailablePositionsItem[] getAvailablePositions() {
		return availablePositions;
	}

	public void setAvailablePositions(AvailablePositionsItem[] availablePositions) {
		this.availablePositions = availablePositions;
	}

	public static class AvailablePositionsItem implements Serializable {
		private static final long serialVersionUID = -4562989497589627272L;
		private String name;
		/**
		 * This position id is an int, while MembersItem.positionId in AllianceMembersEntity is a
		 * String, so match them only after converting one side.
		 */
		private int id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}

/*
 * Holds a combined search reply as two independent arrays, one of alliances and one of users, each
 * filled by its own setter. The nested item types are separate from the same-named types in the
 * other search entities, so they cannot be used in place of one another.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Players and alliances whose name matches a search; each user carries its position on the map.
 */
public class SearchPlayerAndAllianceEntity extends BaseEntity {

	/**
	 * Either array stays null if its setter is never called.
	 */
	private AlliancesItem[] alliances;
	private UsersItem[] users;

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}

	public static class AlliancesItem implements Serializable {

		private int id;
		private String name;
		private int points;
		private int memberCount;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}
	}

	public static class UsersItem implements Serializable {

		private int id;
		private String name;
		/**
		 * The alliance is kept by name only, as a String, with no alliance id.
		 */
		private String alliance;
		private int points;
		/**
		 * Map coordinates, held as two plain ints.
		 */
		private int x;
		private int y;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}
	}
}

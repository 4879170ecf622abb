/*
 * Holds player search results as an array of nested UsersItem records, each giving an id, name,
 * alliance name and points through its getters and setters.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Players whose name matches a search.
 */
public class SearchPlayerEntity extends BaseEntity {

	/**
	 * Null until set; each entry is Serializable, so a single user can be passed on alone.
	 */
	private UsersItem[] users;

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}

	public static class UsersItem implements Serializable {

		private int id;
		private String name;
		private String allianceName;
		/**
		 * An int here, whereas the player dialog keeps points as a long.
		 */
		private int points;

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

		public String getAllianceName() {
			return allianceName;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}
}

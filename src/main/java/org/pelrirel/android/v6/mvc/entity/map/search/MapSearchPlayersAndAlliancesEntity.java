/*
 * Holds two separate result arrays from one name search, alliances and users, each with its own
 * item type. Nothing links a user's allianceName to an entry in alliances, and either array may be
 * null or empty on its own. Accessors store and return values as given.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The players and alliances whose names match a search.
 */
public class MapSearchPlayersAndAlliancesEntity extends BaseEntity {
	private static final long serialVersionUID = -2069990726171754531L;

	private AlliancesItem[] alliances;
	private UsersItem[] users;

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public UsersItem[] getUsers() {
		return users;
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		/**
		 * Stored as set. Nothing checks it against the number of users in this entity.
		 */
		private int memberCount;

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

		public int getMemberCount() {
			return memberCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}
	}

	public static class UsersItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private int distance;
		/**
		 * Only a name, with no alliance id, so finding the matching AlliancesItem means comparing
		 * names.
		 */
		private String allianceName;
		private int points;
		private int x;
		private int y;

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

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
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

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}
}

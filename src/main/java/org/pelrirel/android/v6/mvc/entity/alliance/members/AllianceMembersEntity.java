/*
 * Describes one alliance and its member list: its id, its name, whether it is the viewer's
 * alliance, the members themselves and two counts. Each field is stored and returned as set. No
 * method derives one value from another, so membersCount is not checked against members.length and
 * maxMembers is not enforced. MembersItem carries one player's standing, rank, status code and
 * available actions, with an inactivePlayer flag per member.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The members of one alliance; active members come first, then the inactive players.
 */
public class AllianceMembersEntity extends BaseEntity {
	private static final long serialVersionUID = 2641803197264523071L;
	private int allianceId;
	private String allianceName;
	/**
	 * This boolean is read through getIsMyAlliance rather than isMyAlliance; isOnline and
	 * canJoinAllianceAgain below follow the same naming.
	 */
	private boolean isMyAlliance;
	private MembersItem[] members;
	/**
	 * Held apart from members. For example, a count of 20 with an array of 15 entries is kept as
	 * is, since nothing here reconciles the two.
	 */
	private int membersCount;
	private int maxMembers;

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public boolean getIsMyAlliance() {
		return isMyAlliance;
	}

	public void setIsMyAlliance(boolean isMyAlliance) {
		this.isMyAlliance = isMyAlliance;
	}

	public MembersItem[] getMembers() {
		return members;
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}

	public int getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}

	public int getMaxMembers() {
		return maxMembers;
	}

	public void setMaxMembers(int maxMembers) {
		this.maxMembers = maxMembers;
	}

	public static class MembersItem implements Serializable {
		private static final long serialVersionUID = -6930915846235780584L;
		/**
		 * id and positionId are Strings while allianceId is an int, so comparing a member id with
		 * numeric ids needs a conversion first.
		 */
		private String id;
		private String name;
		private String positionId;
		private String position;
		private int points;
		private int militaryPoints;
		private boolean isOnline;
		private int honor;
		private int distance;
		private int rankLevel;
		/**
		 * An integer code whose meaning is not defined in this class.
		 */
		private int status;
		/**
		 * The elements are boxed Integers, so an entry may be null and unboxing it into an int
		 * would throw NullPointerException. The array itself is null until set.
		 */
		private Integer[] actions;
		private boolean canJoinAllianceAgain;
		/**
		 * Unlike the other booleans, its getter is isInactivePlayer, so accessor naming differs
		 * within this class.
		 */
		private boolean inactivePlayer;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPositionId() {
			return positionId;
		}

		public void setPositionId(String positionId) {
			this.positionId = positionId;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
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

		public boolean getIsOnline() {
			return isOnline;
		}

		public void setIsOnline(boolean isOnline) {
			this.isOnline = isOnline;
		}

		public int getHonor() {
			return honor;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getRankLevel() {
			return rankLevel;
		}

		public void setRankLevel(int rankLevel) {
			this.rankLevel = rankLevel;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public Integer[] getActions() {
			return actions;
		}

		public void setActions(Integer[] actions) {
			this.actions = actions;
		}

		public boolean getCanJoinAllianceAgain() {
			return canJoinAllianceAgain;
		}

		public void setCanJoinAllianceAgain(boolean canJoinAllianceAgain) {
			this.canJoinAllianceAgain = canJoinAllianceAgain;
		}

		public boolean isInactivePlayer() {
			return inactivePlayer;
		}

		public void setInactivePlayer(boolean inactivePlayer) {
			this.inactivePlayer = inactivePlayer;
		}
	}
}

/*
 * Holds the two sides of a start-free-war message, each a record of id, name, member count,
 * points, military points, avatar and standings. Defender extends Attacker without adding
 * anything, so both sides share one field layout and the IAlliance implementation.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class StartFreeWarEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private Attacker attacker;
	private Defender defender;

	public Attacker getAttacker() {
		return attacker;
	}

	public void setAttacker(Attacker attacker) {
		this.attacker = attacker;
	}

	public Defender getDefender() {
		return defender;
	}

	public void setDefender(Defender defender) {
		this.defender = defender;
	}

	/**
	 * All of its fields are ints or strings, so a side that was never filled reads 0 and null.
	 */
	public static class Attacker implements Serializable, IAlliance {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private int members;
		private int points;
		private int militaryPoints;
		private String avatarURL;
		private int standings;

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

		public int getStandings() {
			return standings;
		}

		public void setStandings(int standings) {
			this.standings = standings;
		}
	}

	/**
	 * As a subclass, a Defender can be passed wherever an Attacker is expected; it keeps its own
	 * serialVersionUID.
	 */
	public static class Defender extends Attacker {
		private static final long serialVersionUID = 1L;
	}
}

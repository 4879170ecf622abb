/*
 * Stores the players who attacked the empire together with one time value for how long someone
 * stays an aggressor. Each AggressorsItem carries an id, name, alliance, points, distance and a
 * victims string array. The entity only holds and returns these values: it does no checks, sorting
 * or copying.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The players who attacked this empire, and how long one stays an aggressor.
 */
public class AggressorsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter and setter pass this same array rather than a copy. It stays null until set, and
	 * nothing here guards against null entries.
	 */
	private AggressorsItem[] aggressors;
	/**
	 * Stays 0 until set, and no unit or range is enforced here.
	 */
	private int aggressorTime;

	public AggressorsItem[] getAggressors() {
		return aggressors;
	}

	public void setAggressors(AggressorsItem[] aggressors) {
		this.aggressors = aggressors;
	}

	public int getAggressorTime() {
		return aggressorTime;
	}

	public void setAggressorTime(int aggressorTime) {
		this.aggressorTime = aggressorTime;
	}

	public static class AggressorsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String alliance;
		private int points;
		private int distance;
		private String[] victims;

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

		public String getAlliance() {
			return alliance;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public String[] getVictims() {
			return victims;
		}

		public void setVictims(String[] victims) {
			this.victims = victims;
		}
	}
}

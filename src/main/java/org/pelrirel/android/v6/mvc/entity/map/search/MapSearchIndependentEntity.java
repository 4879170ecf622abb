/*
 * Wraps the independent cities a map search returned, each CitiesItem carrying an int level, a
 * distance and the int fields x and y. Setters store and getters return the values with no checks.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The independent cities that a map search found.
 */
public class MapSearchIndependentEntity extends BaseEntity {
	private static final long serialVersionUID = -721768601187126951L;

	/**
	 * Returned as the same array reference, not a copy, and null until set.
	 */
	private CitiesItem[] cities;

	public CitiesItem[] getCities() {
		return cities;
	}

	public void setCities(CitiesItem[] cities) {
		this.cities = cities;
	}

	public static class CitiesItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int level;
		private int distance;
		private int x;
		private int y;

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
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

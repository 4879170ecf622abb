/*
 * Adds an array of found holdings to SearchRallyPointsEnemyEntity, each with a name, a distance
 * and an x, y position, so an instance can be passed wherever that parent type is expected.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

/**
 * The alliance holdings that a search found.
 */
public class SearchHoldingsAllianceEntity extends SearchRallyPointsEnemyEntity {
	private static final long serialVersionUID = -3587179277194176943L;

	/**
	 * Returned as the same array that was set, and null until set.
	 */
	private HoldingsItem[] holdings;

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * Stored as given; the class does not compute it from x and y.
		 */
		private int distance;
		private int x;
		private int y;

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

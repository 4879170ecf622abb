/*
 * Wraps the results of a filtered map search. Each SearchResultsItem holds a name, alliance name,
 * points, distance, a bonus text, the int fields x and y, and a level. Accessors store and return
 * values unchanged, and the array is shared by reference.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The holdings that a filtered map search found.
 */
public class MapSearchByFilterEntity extends BaseEntity {
	private static final long serialVersionUID = 3769777416650882634L;

	/**
	 * Null until set. An empty array and null are different cases that callers must tell apart
	 * before iterating.
	 */
	private SearchResultsItem[] searchResults;

	public SearchResultsItem[] getSearchResults() {
		return searchResults;
	}

	public void setSearchResults(SearchResultsItem[] searchResults) {
		this.searchResults = searchResults;
	}

	public static class SearchResultsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String allianceName;
		private int points;
		private int distance;
		private String bonus;
		private int y;
		private int x;
		/**
		 * A String here, while MapSearchIndependentEntity.CitiesItem keeps level as an int, so
		 * comparing or sorting by level needs parsing.
		 */
		private String level;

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

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public String getBonus() {
			return bonus;
		}

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}
	}
}

/*
 * Adds an array of player results to whatever SearchAbandonedDefaultEntity holds. Each
 * SearchResultsItem has an id, name, alliance name, points, distance and the int fields x and y.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

/**
 * The players that a map search found.
 */
public class MapSearchPlayersEntity extends SearchAbandonedDefaultEntity {
	private static final long serialVersionUID = 482273087993825830L;

	/**
	 * Null until set, and returned as the same reference rather than a copy.
	 */
	private SearchResultsItem[] searchResults;

	public SearchResultsItem[] getSearchResults() {
		return searchResults;
	}

	public void setSearchResults(SearchResultsItem[] searchResults) {
		this.searchResults = searchResults;
	}

	/**
	 * Distinct from MapSearchByFilterEntity.SearchResultsItem in the same package. It has an id
	 * but no bonus or level, and neither type can be assigned to the other.
	 */
	public static class SearchResultsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String allianceName;
		private int points;
		private int distance;
		private int y;
		private int x;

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

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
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
	}
}

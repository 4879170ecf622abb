/*
 * Holds alliance search results as an array of nested AlliancesItem records, each with an id,
 * name, member count and points. This AlliancesItem is its own class, separate from the same-named
 * classes in the other entities.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Alliances whose name matches a search.
 */
public class SearchAllianceEntity extends BaseEntity {

	private AlliancesItem[] alliances;

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public static class AlliancesItem implements Serializable {

		private int id;
		private String name;
		private int memberCount;
		/**
		 * An int here, unlike the long used for points in the alliance dialog.
		 */
		private int points;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}
}

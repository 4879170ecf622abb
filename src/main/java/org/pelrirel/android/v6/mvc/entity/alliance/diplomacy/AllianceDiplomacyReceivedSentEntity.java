/*
 * Lists alliances together with the viewer's rights flag, each AlliancesItem giving an alliance's
 * id, name, relationId, toRelationId and end date, all stored as given with no checks. Its
 * AlliancesItem is a separate type from the one in AllianceDiplomacyCurrentEntity, so items cannot
 * be passed between the two.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyReceivedSentEntity extends BaseEntity {

    private static final long serialVersionUID = 9013036863912120721L;

	private boolean hasRights;

	private AlliancesItem[] alliances;

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = 1858789150978207216L;

		private int id;

		private String name;

		private int relationId;

		private String endDate;

		/**
		 * Stored independently of relationId, and nothing here compares the two or requires them
		 * to differ.
		 */
		private int toRelationId;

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

		public int getRelationId() {
			return relationId;
		}

		public void setRelationId(int relationId) {
			this.relationId = relationId;
		}

		public int getToRelationId() {
			return toRelationId;
		}

		public void setToRelationId(int toRelationId) {
			this.toRelationId = toRelationId;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}
}

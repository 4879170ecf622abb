/*
 * Holds the alliance-wide diamond quota and an array of members, each with an id, a name and an
 * individual quota. Values are stored as set, and nothing here sums the member quotas or compares
 * them with diamondsQuota.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The diamond quotas: the alliance-wide quota and each member's own.
 */
public class AllianceDiamondTreasuryQuotasTabEntity extends BaseEntity {

	private static final long serialVersionUID = 6093402651857741317L;
	private int diamondsQuota;
	private MembersItem[] members;

	public int getDiamondsQuota() {
		return diamondsQuota;
	}

	public void setDiamondsQuota(int diamondsQuota) {
		this.diamondsQuota = diamondsQuota;
	}

	public MembersItem[] getMembers() {
		return members;
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}

	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = 8811245316021406958L;
		private int id;
		private String name;
		/**
		 * An int like diamondsQuota. Both default to 0, so an unset quota reads the same as a zero
		 * quota.
		 */
		private int quota;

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

		public int getQuota() {
			return quota;
		}

		public void setQuota(int quota) {
			this.quota = quota;
		}
	}
}

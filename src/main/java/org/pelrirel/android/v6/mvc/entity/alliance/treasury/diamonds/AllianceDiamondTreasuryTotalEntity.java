/*
 * Lists per-member diamond treasury totals as an array of items, each with a name, a user id, and
 * donated and drawn counts. The array is stored and returned by reference, so a caller that
 * changes an element after getting it changes what the entity holds.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryTotalEntity extends BaseEntity {

	private static final long serialVersionUID = -2858313434183416898L;
	/**
	 * Stays null until setMembers is called, and both a null and an empty array can be stored.
	 */
	private MembersItem[] members;

	public MembersItem[] getMembers() {
		return members;
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}

	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = 321784812823267413L;
		private String name;
		private int amountDonated;
		private int amountDrawn;
		private int userId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAmountDonated() {
			return amountDonated;
		}

		public void setAmountDonated(int amountDonated) {
			this.amountDonated = amountDonated;
		}

		public int getAmountDrawn() {
			return amountDrawn;
		}

		public void setAmountDrawn(int amountDrawn) {
			this.amountDrawn = amountDrawn;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}

}

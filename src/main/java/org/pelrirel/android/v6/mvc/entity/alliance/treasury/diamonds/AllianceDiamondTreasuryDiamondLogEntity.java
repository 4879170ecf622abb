package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the diamond treasury log: who donated or drew how many diamonds, and when.
 */
public class AllianceDiamondTreasuryDiamondLogEntity extends BaseEntity {

	private static final long serialVersionUID = 4457153870917362620L;
	private MembersItem[] members;

	public MembersItem[] getMembers() {
		return members;
	}

	public void setMembers(MembersItem[] members) {
		this.members = members;
	}

	/**
	 * One log row; action is the server's code of what was done.
	 */
	public static class MembersItem implements Serializable {

		private static final long serialVersionUID = -2140528390312778455L;
		private String name;
		/**
		 * A raw int code; this class gives no meaning to any value.
		 */
		private int action;
		/**
		 * An int, so one row holds at most 2147483647 diamonds.
		 */
		private int amount;
		/**
		 * A String; ordering rows by it as text follows time only if the format puts the largest
		 * unit first.
		 */
		private String date;
		private int userId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}
}

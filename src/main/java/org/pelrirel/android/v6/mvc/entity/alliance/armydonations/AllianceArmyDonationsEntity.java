/*
 * Lists army donations by alliance member: each member item holds a user name and an array of
 * donation items, and each donation item gives a holding name, a count, a date as text and net
 * worth points. The nested classes implement Serializable so the whole tree can be serialized
 * along with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.armydonations;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceArmyDonationsEntity extends BaseEntity {
	private static final long serialVersionUID = 7008556163156183452L;
	private AllianceMembersItem[] allianceMembers;

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes to its elements are seen
	 * by the entity; it is null until set.
	 */
	public AllianceMembersItem[] getAllianceMembers() {
		return allianceMembers;
	}

	public void setAllianceMembers(AllianceMembersItem[] allianceMembers) {
		this.allianceMembers = allianceMembers;
	}

	public static class AllianceMembersItem implements Serializable {
		private DonationsItem[] donations;
		private static final long serialVersionUID = -7065698463807340083L;
		private String userName;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public DonationsItem[] getDonations() {
			return donations;
		}

		public void setDonations(DonationsItem[] donations) {
			this.donations = donations;
		}

		public static class DonationsItem implements Serializable {
			private static final long serialVersionUID = -90061541782320779L;
			private String holdingName;
			private int count;
			/**
			 * The date stays as text; nothing here parses it or checks its format.
			 */
			private String date;
			private int netWorthPoints;

			public String getHoldingName() {
				return holdingName;
			}

			public void setHoldingName(String holdingName) {
				this.holdingName = holdingName;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public int getNetWorthPoints() {
				return netWorthPoints;
			}

			public void setNetWorthPoints(int netWorthPoints) {
				this.netWorthPoints = netWorthPoints;
			}
		}
	}
}

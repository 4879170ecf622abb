/*
 * Holds the all-donations view of the treasury: the alliance's total stock plus one entry per
 * member with name, donation share and donated resources. Both resource types subclass
 * AllianceTreasuryDonateTabEntity.AllianceResources and add nothing but a serialization id, so any
 * field added there appears in both. Values are stored and returned by reference without checks.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Every member's donations to the alliance treasury, with the treasury's own stock; userId is the
 * viewing player.
 */
public class AllianceTreasuryAllDonationsTabEntity extends BaseEntity {
	private static final long serialVersionUID = -146346971679421712L;
	/**
	 * An int like AllianceMembersItem.id, so the two can be compared directly. Both default to 0
	 * when unset.
	 */
	private int userId;
	private AllianceResources allianceResources;
	private AllianceMembersItem[] allianceMembers;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public AllianceResources getAllianceResources() {
		return allianceResources;
	}

	public void setAllianceResources(AllianceResources allianceResources) {
		this.allianceResources = allianceResources;
	}

	public AllianceMembersItem[] getAllianceMembers() {
		return allianceMembers;
	}

	public void setAllianceMembers(AllianceMembersItem[] allianceMembers) {
		this.allianceMembers = allianceMembers;
	}

	/**
	 * The treasury's stock of each resource.
	 */
	public static class AllianceResources extends AllianceTreasuryDonateTabEntity.AllianceResources {
		/**
		 * Its own serialization id makes this type serialize apart from its parent, even though it
		 * adds no fields.
		 */
		private static final long serialVersionUID = 6271160392871804542L;
	}

	public static class AllianceMembersItem implements Serializable {
		private static final long serialVersionUID = 1586625592672978303L;
		private int id;
		private String name;
		/**
		 * Kept as text, not as a number, so any arithmetic needs parsing first and must handle a
		 * value that does not parse.
		 */
		private String donationPercentage;
		private Resources resources;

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

		public String getDonationPercentage() {
			return donationPercentage;
		}

		public void setDonationPercentage(String donationPercentage) {
			this.donationPercentage = donationPercentage;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * What this member has donated of each resource.
		 */
		public static class Resources extends AllianceTreasuryDonateTabEntity.AllianceResources {
			/**
			 * Same shape as the alliance's stock type, but a distinct class with its own
			 * serialization id.
			 */
			private static final long serialVersionUID = -1323465110443292208L;
		}
	}
}

/*
 * Holds the data for the donation tab of an alliance treasury: the user's name, a donation
 * percentage kept as text, a numeric donation limit, an under-attack flag and two resource
 * snapshots. Each field is read and written through a plain getter and setter pair with no checks
 * or derived values, so callers may fill it in any order. The two nested resource classes carry
 * the same four long counts but are separate types, so one cannot be assigned where the other is
 * expected.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTreasuryDonateTabEntity extends BaseEntity {

	private String userName;
	/**
	 * The percentage is kept as a String and never parsed here, so any formatting or conversion to
	 * a number is left to whoever reads it.
	 */
	private String donationPercentage;
	private long donationLimit;
	private boolean isUnderAttack;
	/**
	 * Both resource references stay null until their setters run, so readers must handle a missing
	 * snapshot.
	 */
	private AvailableResources availableResources;
	private AllianceResources allianceResources;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDonationPercentage() {
		return donationPercentage;
	}

	public void setDonationPercentage(String donationPercentage) {
		this.donationPercentage = donationPercentage;
	}

	public long getDonationLimit() {
		return donationLimit;
	}

	public void setDonationLimit(long donationLimit) {
		this.donationLimit = donationLimit;
	}

	/**
	 * The getter is named getIsUnderAttack rather than isUnderAttack, so under JavaBeans naming
	 * this pair exposes a property called "isUnderAttack"; the flag defaults to false when never
	 * set.
	 */
	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public AllianceResources getAllianceResources() {
		return allianceResources;
	}

	public void setAllianceResources(AllianceResources allianceResources) {
		this.allianceResources = allianceResources;
	}

	public static class AvailableResources implements Serializable {
		private long wood;
		private long iron;
		private long stone;
		private long gold;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}
	
	public static class  AllianceResources implements Serializable {
		private long wood;
		private long iron;
		private long stone;
		private long gold;
		
		public long getWood() {
			return wood;
		}
		public void setWood(long wood) {
			this.wood = wood;
		}
		public long getIron() {
			return iron;
		}
		public void setIron(long iron) {
			this.iron = iron;
		}
		public long getStone() {
			return stone;
		}
		public void setStone(long stone) {
			this.stone = stone;
		}
		public long getGold() {
			return gold;
		}
		public void setGold(long gold) {
			this.gold = gold;
		}
		
	}

}

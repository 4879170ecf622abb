/*
 * Holds the data for a bank deposits tab: whether banking is researched, whether a deposit can be
 * made, the deposit limit, a gold sign flag and an array of existing deposits. Every accessor
 * reads or writes its field directly. No value is checked or derived. The array getter and setter
 * hand over the same array reference, so a caller that changes its elements changes the entity's
 * contents.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BankDepositsTabEntity extends BaseEntity {
	private static final long serialVersionUID = 757299476660188828L;
	private boolean isBankingResearched;
	private boolean isDepositAvailable;
	private int depositAmountLimit;
	/**
	 * Stays null until setDeposits is called, so readers must handle null as well as an empty
	 * array.
	 */
	private DepositsItem[] deposits;
	private boolean isGoldNegative;

	public boolean getIsBankingResearched() {
		return isBankingResearched;
	}

	public void setIsBankingResearched(boolean value) {
		this.isBankingResearched = value;
	}

	public boolean getIsDepositAvailable() {
		return isDepositAvailable;
	}

	public void setIsDepositAvailable(boolean value) {
		this.isDepositAvailable = value;
	}

	public int getDepositAmountLimit() {
		return depositAmountLimit;
	}

	public void setDepositAmountLimit(int value) {
		this.depositAmountLimit = value;
	}

	public DepositsItem[] getDeposits() {
		return deposits;
	}

	public void setDeposits(DepositsItem[] value) {
		this.deposits = value;
	}

	/**
	 * This accessor pair uses the isX/setX form, unlike the getIsX/setIsX pairs above. Code that
	 * finds properties by accessor name will see this one as goldNegative.
	 */
	public boolean isGoldNegative() {
		return isGoldNegative;
	}

	public void setGoldNegative(boolean isGoldNegative) {
		this.isGoldNegative = isGoldNegative;
	}

	/**
	 * A static nested class does not take on its outer class's interfaces, so it implements
	 * Serializable itself; that lets the deposits array be serialized with the entity.
	 */
	public static class DepositsItem implements Serializable {
		private static final long serialVersionUID = -502577457527820375L;
		private int id;
		private String type;
		/**
		 * Both dateTaken and interest are kept as text and never parsed, so they appear exactly as
		 * the setter received them.
		 */
		private String dateTaken;
		private int goldDeposited;
		private String interest;
		/**
		 * Held as a long. The class gives it no unit and does not link it to isReady or
		 * goldToCollect, which are set on their own.
		 */
		private long timeLeft;
		private boolean isReady;
		private int goldToCollect;

		public int getId() {
			return id;
		}

		public void setId(int value) {
			this.id = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getDateTaken() {
			return dateTaken;
		}

		public void setDateTaken(String value) {
			this.dateTaken = value;
		}

		public int getGoldDeposited() {
			return goldDeposited;
		}

		public void setGoldDeposited(int value) {
			this.goldDeposited = value;
		}

		public String getInterest() {
			return interest;
		}

		public void setInterest(String value) {
			this.interest = value;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(long value) {
			this.timeLeft = value;
		}

		public boolean getIsReady() {
			return isReady;
		}

		public void setIsReady(boolean value) {
			this.isReady = value;
		}

		public int getGoldToCollect() {
			return goldToCollect;
		}

		public void setGoldToCollect(int value) {
			this.goldToCollect = value;
		}

	}
}

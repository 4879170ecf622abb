/*
 * Holds the bank loans tab: an array of loan offers and the status of the running loan. LoansItem
 * and Status share amount, type, typeString and paymentPerHour. Status adds an id, start and end
 * dates and paymentWillCostYou. Every setter takes a parameter named value and stores it
 * unchanged, and the getters return the stored values.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Holds the bank loans tab: the loan offers and the status of the running loan, which is null
 * when no loan is taken.
 */
public class BankLoansTabEntity extends BaseEntity {
	private static final long serialVersionUID = 2154826375629018373L;
	private LoansItem[] loans;
	private Status status;

	public LoansItem[] getLoans() {
		return loans;
	}

	public void setLoans(LoansItem[] value) {
		this.loans = value;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status value) {
		this.status = value;
	}

	public static class LoansItem implements Serializable {
		private static final long serialVersionUID = -4113460529167542127L;
		private int amount;
		/**
		 * Stored as given. No code here derives it from amount and paymentPerHour, so the three
		 * can disagree.
		 */
		private int amountToPayOff;
		private int paymentPerHour;
		/**
		 * type and typeString are separate fields. typeString is not built from type here, so
		 * changing one leaves the other as it was.
		 */
		private String type;
		private String typeString;

		public int getAmount() {
			return amount;
		}

		public void setAmount(int value) {
			this.amount = value;
		}

		public int getAmountToPayOff() {
			return amountToPayOff;
		}

		public void setAmountToPayOff(int value) {
			this.amountToPayOff = value;
		}

		public int getPaymentPerHour() {
			return paymentPerHour;
		}

		public void setPaymentPerHour(int value) {
			this.paymentPerHour = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getTypeString() {
			return typeString;
		}

		public void setTypeString(String value) {
			this.typeString = value;
		}
	}

	public static class Status implements Serializable {
		private static final long serialVersionUID = 6932174503826459148L;
		private int id;
		/**
		 * Both dates are kept as text, so comparing them or counting down between them needs
		 * parsing first.
		 */
		private String startDate;
		private String endDate;
		private int amount;
		private String type;
		private String typeString;
		private int paymentPerHour;
		/**
		 * An int, like the other money fields, so it cannot hold fractions. Its relation to
		 * paymentPerHour is not computed here.
		 */
		private int paymentWillCostYou;

		public int getId() {
			return id;
		}

		public void setId(int value) {
			this.id = value;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String value) {
			this.startDate = value;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String value) {
			this.endDate = value;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int value) {
			this.amount = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getTypeString() {
			return typeString;
		}

		public void setTypeString(String value) {
			this.typeString = value;
		}

		public int getPaymentPerHour() {
			return paymentPerHour;
		}

		public void setPaymentPerHour(int value) {
			this.paymentPerHour = value;
		}

		public int getPaymentWillCostYou() {
			return paymentWillCostYou;
		}

		public void setPaymentWillCostYou(int value) {
			this.paymentWillCostYou = value;
		}
	}
}

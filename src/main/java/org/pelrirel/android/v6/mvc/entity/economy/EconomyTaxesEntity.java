/*
 * Holds a list of holdings for a taxes view, each entry a flat record of type, id, number,
 * happiness, tax and province state values. Nothing is computed here: the tax, coefficient and
 * happiness fields are stored as given and not tied to one another, so a caller that changes one
 * must update the others itself. The holdings array is null until set, and the getter hands back
 * the stored array, not a copy.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EconomyTaxesEntity extends BaseEntity {

	private static final long serialVersionUID = -7199099642913213868L;
	private HoldingsItem[] holdings;

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -7728275821995849396L;
		/**
		 * These are plain int codes with no constants or checks here, so any value is accepted.
		 */
		private int type;
		private int id;
		private int number;
		private int currentHappiness;
		private int maxHappiness;
		private int currentTaxValue;
		/**
		 * This is the only double in the record; all the other figures are whole ints.
		 */
		private double goldCoefficient;
		private int happinessBalance;
		private int happyTax;
		private int provinceState;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getCurrentHappiness() {
			return currentHappiness;
		}

		public void setCurrentHappiness(int currentHappiness) {
			this.currentHappiness = currentHappiness;
		}

		public int getMaxHappiness() {
			return maxHappiness;
		}

		public void setMaxHappiness(int maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public int getCurrentTaxValue() {
			return currentTaxValue;
		}

		public void setCurrentTaxValue(int currentTaxValue) {
			this.currentTaxValue = currentTaxValue;
		}

		public double getGoldCoefficient() {
			return goldCoefficient;
		}

		public void setGoldCoefficient(double goldCoefficient) {
			this.goldCoefficient = goldCoefficient;
		}

		public int getHappinessBalance() {
			return happinessBalance;
		}

		public void setHappinessBalance(int happinessBalance) {
			this.happinessBalance = happinessBalance;
		}

		public int getHappyTax() {
			return happyTax;
		}

		public void setHappyTax(int happyTax) {
			this.happyTax = happyTax;
		}

		public int getProvinceState() {
			return provinceState;
		}

		public void setProvinceState(int provinceState) {
			this.provinceState = provinceState;
		}

	}
}

/*
 * Stores the diamond balance, price, taken flag, expiry text and income of one offer as plain
 * fields, with no checks between them.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Entity for the 48-hour income purchase; its income is one set of the four base resources.
 */
public class FortyEightHoursIncomeEntity extends BaseEntity {

	private static final long serialVersionUID = -5796046409624939316L;

	private int availableDiamonds;
	/**
	 * Read through getIsTaken, and false until set.
	 */
	private boolean isTaken;
	private int price;
	/**
	 * Uses the Resources type nested in TenHoursIncomeEntity, so a change to that class changes
	 * what this income holds. It is null until set.
	 */
	private TenHoursIncomeEntity.Resources income;
	/**
	 * Kept as text and never parsed here.
	 */
	private String activeUntil;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public boolean getIsTaken() {
		return isTaken;
	}

	public void setIsTaken(boolean isTaken) {
		this.isTaken = isTaken;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public TenHoursIncomeEntity.Resources getIncome() {
		return income;
	}

	public void setIncome(TenHoursIncomeEntity.Resources income) {
		this.income = income;
	}

	public String getActiveUntil() {
		return activeUntil;
	}

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}
}

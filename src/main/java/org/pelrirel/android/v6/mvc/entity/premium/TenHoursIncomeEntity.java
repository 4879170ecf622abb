/*
 * Holds the data for a purchase that pays out resource income: the diamond balance, the price,
 * whether it is already taken, an end time and the income figures. The income is grouped as four
 * Resources sets held in Income, each giving wood, stone, iron and gold counts. Every accessor
 * stores and returns values without checks, and the nested objects stay null until set.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TenHoursIncomeEntity extends BaseEntity {

	private static final long serialVersionUID = 7509319400123706064L;
	private int availableDiamonds;
	private boolean isTaken;
	/**
	 * Price here is an int, unlike the String price of the special offer, so it is a number in the
	 * same units the caller chooses for availableDiamonds.
	 */
	private int price;
	private Income income;
	/**
	 * End time kept as a String; it is never parsed in this class.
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public Income getIncome() {
		return income;
	}

	public void setIncome(Income income) {
		this.income = income;
	}

	public String getActiveUntil() {
		return activeUntil;
	}

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}

	/**
	 * Four alternative resource sets; which one applies is not decided in this class.
	 */
	public static class Income implements Serializable {
		private Resources defaultObj;
		private Resources woodObj;
		private Resources ironObj;
		private Resources stoneObj;

		public Resources getDefaultObj() {
			return defaultObj;
		}

		public void setDefaultObj(Resources defaultObj) {
			this.defaultObj = defaultObj;
		}

		public Resources getWoodObj() {
			return woodObj;
		}

		public void setWoodObj(Resources woodObj) {
			this.woodObj = woodObj;
		}

		public Resources getIronObj() {
			return ironObj;
		}

		public void setIronObj(Resources ironObj) {
			this.ironObj = ironObj;
		}

		public Resources getStoneObj() {
			return stoneObj;
		}

		public void setStoneObj(Resources stoneObj) {
			this.stoneObj = stoneObj;
		}
	}

	/**
	 * A separate type from the Resources nested in PremiumSpecialOfferEntity, holding only the
	 * four base resources.
	 */
	public static class Resources implements Serializable {
		private int wood;
		private int stone;
		private int iron;
		private int gold;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}
}

/*
 * Holds four int resource amounts behind plain getter and setter pairs; the setters take any int,
 * negatives included, and an amount never set reads 0.
 */
package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The four basic resource amounts.
 */
public class SimpleResourcesEntity extends BaseEntity {
	private static final long serialVersionUID = -1416236471093857436L;
	/**
	 * Being int, each amount tops out at 2147483647, unlike the long amounts in
	 * ImperialRoadEntity.AvailableResources.
	 */
	private int gold;
	private int stone;
	private int iron;
	private int wood;

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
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

	public int getWood() {
		return wood;
	}

	public void setWood(int wood) {
		this.wood = wood;
	}
}

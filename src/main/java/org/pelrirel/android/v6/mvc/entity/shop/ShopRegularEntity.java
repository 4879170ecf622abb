/*
 * Carries the regular shop listing: an available diamond count and one ShopItem array, with
 * setters that store and getters that return values unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ShopRegularEntity extends BaseEntity {
	private static final long serialVersionUID = -6683491560975747761L;

	private int availableDiamonds;
	private ShopItem[] regular;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Returns null until setRegular has been called.
	 */
	public ShopItem[] getRegular() {
		return regular;
	}

	public void setRegular(ShopItem[] regular) {
		this.regular = regular;
	}

}

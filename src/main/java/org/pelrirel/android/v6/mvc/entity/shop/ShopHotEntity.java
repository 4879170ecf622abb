/*
 * Carries the data for a hot-items shop view: an available diamond count and two ShopItem arrays,
 * hot and popular, each kept by reference.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ShopHotEntity extends BaseEntity {

	private static final long serialVersionUID = 8495825084607699467L;

	private int availableDiamonds;
	private ShopItem[] hot;
	private ShopItem[] popular;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Returns the stored array itself, so element changes are shared; null until setHot runs.
	 */
	public ShopItem[] getHot() {
		return hot;
	}

	public void setHot(ShopItem[] hot) {
		this.hot = hot;
	}

	public ShopItem[] getPopular() {
		return popular;
	}

	public void setPopular(ShopItem[] popular) {
		this.popular = popular;
	}

}

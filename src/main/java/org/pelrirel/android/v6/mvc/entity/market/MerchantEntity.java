package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * The imperial merchant's tab for one resource: what he buys, the diamonds at hand and the items
 * that sell instantly.
 */
public class MerchantEntity extends BaseEntity {
	private static final long serialVersionUID = 3402787252600069744L;
	private boolean isUnderAttack;
	private int availableDiamonds;
	private Resource resource;
	/**
	 * An array in spite of its singular name; each element is one item that sells instantly.
	 */
	private ImperialItem[] imperialItem;

	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean value) {
		this.isUnderAttack = value;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int value) {
		this.availableDiamonds = value;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource value) {
		this.resource = value;
	}

	public ImperialItem[] getImperialItem() {
		return imperialItem;
	}

	public void setImperialItem(ImperialItem[] value) {
		this.imperialItem = value;
	}

	/**
	 * What the merchant takes at most of the resource, and the gold he pays a unit.
	 */
	public static class Resource implements Serializable {
		/**
		 * Unlike the 1L used elsewhere, this value must stay the same to read copies already
		 * serialized.
		 */
		private static final long serialVersionUID = 1241741052843307757L;
		private int maxAmount;
		/**
		 * This is a double, so a total must be rounded: selling 1000 units at 0.5 gives 500.
		 */
		private double price;

		public int getMaxAmount() {
			return maxAmount;
		}

		public void setMaxAmount(int value) {
			this.maxAmount = value;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double value) {
			this.price = value;
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Diamond balance together with the item list; the array is stored and returned as the same
 * reference, so changes through it affect this entity.
 */
public class ImperialItemsBaseEntity extends BaseEntity {

	/**
	 * Zero when never set, which cannot be told apart from an empty balance.
	 */
	private int availableDiamonds;
	private ImperialItem[] imperialItems;

	/**
	 * Gets the available diamonds.
	 * 
	 * @return the available diamonds.
	 */
	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * Sets the available diamonds.
	 * 
	 * @param availableDiamonds
	 *            the new available diamonds.
	 */
	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Gets the imperial items.
	 * 
	 * @return the imperial items.
	 */
	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	/**
	 * Sets the imperial items.
	 * 
	 * @param imperialItems
	 *            the new imperial items
	 */
	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}
}

package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Items tab entity; the array is kept by reference and may be null.
 */
public class InventoryItemsTabEntity extends BaseEntity {

	private ImperialItem[] items;

	/**
	 * Gets the items.
	 * 
	 * @return the items
	 */
	public ImperialItem[] getItems() {
		return items;
	}

	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(ImperialItem[] items) {
		this.items = items;
	}

}

/*
 * Flat holder of one item's fields, with no logic beyond getters and setters. It keeps two
 * count-like ints, itemCount and itemQuantity, plus a quantityVisual string. The class does not
 * relate these, so each screen must read the one it was filled with.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;

/**
 * One imperial item as the server sends it, in the inventory, the shop, festivals and the tavern.
 */
public class ImperialItem implements Serializable {

	private static final long serialVersionUID = -3121456931866745390L;

	private int itemCount;
	private int type;
	private int itemId;
	private String name;
	private String description;
	private String image;
	private boolean isMarketable;
	/**
	 * Defaults to 0 when never set, which reads the same as a free item.
	 */
	private int diamondsCost;
	private int itemQuantity;
	/**
	 * A display string kept apart from itemQuantity; setting one does not update the other.
	 */
	private String quantityVisual;
	private boolean alreadyEquipped;

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isMarketable() {
		return isMarketable;
	}

	public void setIsMarketable(boolean isMarketable) {
		this.isMarketable = isMarketable;
	}

	public int getDiamondsCost() {
		return diamondsCost;
	}

	public void setDiamondsCost(int diamondsCost) {
		this.diamondsCost = diamondsCost;
	}

	public int getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getQuantityVisual() {
		return quantityVisual;
	}

	public void setQuantityVisual(String quantityVisual) {
		this.quantityVisual = quantityVisual;
	}

	public boolean isAlreadyEquipped() {
		return alreadyEquipped;
	}

	public void setAlreadyEquipped(boolean alreadyEquipped) {
		this.alreadyEquipped = alreadyEquipped;
	}
}

package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

/**
 * An offer to publish on the market, as sent to the server: the amount of one resource type and
 * its price a unit.
 */
public class ResourcePublish implements Serializable {
	/**
	 * Fixed so that the serialized form stays readable when the class changes.
	 */
	private static final long serialVersionUID = -237674868225702345L;
	/**
	 * The price is per unit and may be fractional, unlike ResourceBuy's whole goldPrice.
	 */
	private double price;
	private int amount;
	private int type;

	public void setPrice(double value) {
		this.price = value;
	}

	public void setAmount(int value) {
		this.amount = value;
	}

	public void setType(int value) {
		this.type = value;
	}
}

package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

/**
 * A purchase on the market, as sent to the server: the amount of one resource type and the gold
 * that the buyer agrees to pay for it.
 */
public class ResourceBuy implements Serializable {
	/**
	 * Fixed so that the serialized form stays readable when the class changes.
	 */
	private static final long serialVersionUID = 4126384511433152168L;
	/**
	 * The amount is a long here, while ResourceInstant and ResourcePublish use int.
	 */
	private long amount;
	private int type;
	private int goldPrice;

	public void setAmount(long value) {
		this.amount = value;
	}

	public void setType(int value) {
		this.type = value;
	}

	public void setGoldPrice(int value) {
		this.goldPrice = value;
	}
}

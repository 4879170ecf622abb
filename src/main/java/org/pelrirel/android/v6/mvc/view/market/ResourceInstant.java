package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

/**
 * An instant sale to the imperial merchant, as sent to the server: the amount of one resource
 * type.
 */
public class ResourceInstant implements Serializable {
	/**
	 * Fixed so that the serialized form stays readable when the class changes.
	 */
	private static final long serialVersionUID = 6974596566450339684L;
	private int amount;
	private int type;

	public void setAmount(int value) {
		this.amount = value;
	}

	public void setType(int value) {
		this.type = value;
	}
}

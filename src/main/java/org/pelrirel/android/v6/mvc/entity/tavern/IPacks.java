/*
 * Serializable read-only contract for a pack: id, quantity and price.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

public interface IPacks extends Serializable {

	int getId();

	int getQuantity();

	int getPrice();

}

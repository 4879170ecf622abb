/*
 * Serializable read-only contract for a ticket: code, type, date, winning flag and price.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

public interface ITickets extends Serializable {

	String getTicketCode();

	int getType();

	String getDate();

	boolean getIsWinning();

	int getPrice();

}

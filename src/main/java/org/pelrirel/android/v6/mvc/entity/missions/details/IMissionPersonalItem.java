/*
 * Extends IMissionItem with unit count, endpoint ids, diamond amounts and permission flags, all
 * read-only getters with no new setters.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface IMissionPersonalItem extends IMissionItem {
	public int getUnitCount();

	public int getFromId();

	public int getToId();

	public boolean getCanFastEnd();

	public int getDiamondPrice();

	public int getDiamondsReturn();

	public boolean getCanFastReturn();

	public boolean getDetailsAvailable();
}

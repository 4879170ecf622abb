/*
 * Extends IMissionItem with transport data: a gold flag, resources, gold amount and endpoints.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface ITransportMissionItem extends IMissionItem {
	public boolean isGoldTransfer();

	public MissionsPersonalEntity.TransportMissionsItem.Resources getResources();

	public int getGold();

	/**
	 * These signatures match IMissionPersonalItem's, so a class implementing both satisfies each
	 * with one method.
	 */
	public boolean getCanFastEnd();

	public int getFromId();

	public int getToId();

	@Override
	public int getTimeLeft();
}

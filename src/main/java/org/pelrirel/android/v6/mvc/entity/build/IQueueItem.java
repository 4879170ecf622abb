/*
 * Read-only view of a construction queue entry and of its allowed actions, implemented here by
 * BuildScreenEntity.QueueItem and its AvailableOptions.
 */
package org.pelrirel.android.v6.mvc.entity.build;

public interface IQueueItem {
	int getId();

	int getTypeId();

	int getLevel();

	String getName();

	String getDescription();

	boolean getInConstruction();

	int getTimeLeft();

	String getRefundDescription();

	int getDiamondCost();

	int getRefundWood();

	int getRefundIron();

	int getRefundStone();

	int getRefundGold();

	IAvailableOptions getAvailableOptions();

	String getPurposeType();

	interface IAvailableOptions {
		boolean getCanSwitch();

		boolean getCanCancel();

		boolean getCanFastEnd();
	}
}

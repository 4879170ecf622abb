package org.pelrirel.android.v6.mvc.entity.build;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Summary for the town hall home screen. Both fields default to 0 and false until they are set.
 */
public class TownHallHomeEntity extends BaseEntity {
	/**
	 * Keeps serialized copies compatible; a negative value is as valid as a positive one.
	 */
	private static final long serialVersionUID = -4126548130684672427L;
	/**
	 * The constructions number.
	 */
	private int constructionsNumber;

	/**
	 * The is province locked.
	 */
	private boolean isProvinceLocked;

	/**
	 * Gets the constructions number.
	 * 
	 * @return the constructions number
	 */
	public int getConstructionsNumber() {
		return constructionsNumber;
	}

	/**
	 * Sets the constructions number.
	 * 
	 * @param constructionsNumber
	 *            the new constructions number
	 */
	public void setConstructionsNumber(int constructionsNumber) {
		this.constructionsNumber = constructionsNumber;
	}

	/**
	 * Gets the is province locked.
	 * 
	 * @return the is province locked
	 */
	public boolean getIsProvinceLocked() {
		return isProvinceLocked;
	}

	/**
	 * Sets the is province locked.
	 * 
	 * @param isProvinceLocked
	 *            the new is province locked
	 */
	public void setIsProvinceLocked(boolean isProvinceLocked) {
		this.isProvinceLocked = isProvinceLocked;
	}

}

/*
 * Holds the data of one army-arrival system message: a holding's name, id, type and destroyed
 * flag, plus the army items and the resources. Each field is reached only through its getter and
 * setter pair, which store and return values without checks or copies. Unset ints therefore read
 * 0, the flag reads false and the references read null.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;

public class MessagesSystemArmyArrivalEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String holdingName;
	private int holdingId;
	private int holdingType;
	private boolean isHoldingDestroyed;
	/**
	 * The setter keeps the caller's array itself, so later changes to its elements show through
	 * getArmy.
	 */
	private ArmyItem[] army;
	private Resources resources;

	public String getHoldingName() {
		return holdingName;
	}

	public void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public boolean getIsHoldingDestroyed() {
		return isHoldingDestroyed;
	}

	public void setIsHoldingDestroyed(boolean isHoldingDestroyed) {
		this.isHoldingDestroyed = isHoldingDestroyed;
	}

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Adds descriptionArray to the inherited army item fields; the nested ArmyItem of the
	 * part-move success message extends this class.
	 */
	public static class ArmyItem extends MassEspionageAllianceEntity.TotalArmyItem {
		private static final long serialVersionUID = 1L;

		private String descriptionArray;

		public String getDescriptionArray() {
			return descriptionArray;
		}

		public void setDescriptionArray(String descriptionArray) {
			this.descriptionArray = descriptionArray;
		}
	}

	public static class Resources extends MassEspionagePlayerEntity.Resources {
		private static final long serialVersionUID = 1L;
	}
}

/*
 * Carries the state of a deployment screen: holding and fortress figures, garrison and field unit
 * counts with their limits, a rights flag with its message, and the selected formation id. It also
 * holds the formation list, the unit rows, equipped item types, diamonds and imperial items. Each
 * setter stores its value as given and each getter returns it unchanged, so no count is checked
 * against a limit and no total is derived. UnitsItem rows implement IDeploymentUnit, so the
 * deployment view can read unit stats through that interface, while FormationsItem rows pair an id
 * with a name.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.deployment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.IDeploymentUnit;

public class DeploymentEntity extends BaseEntity {

	private static final long serialVersionUID = -2389115878642925477L;
	private int holdingType;
	private int fortressLevel;
	/**
	 * Kept as a String, unlike the other fortress figures, so any arithmetic on it has to parse it
	 * first.
	 */
	private String fortressHitPoints;
	private int towerCount;
	private int moatLevel;
	private int curtainWallLevel;
	private int garrisonUnitCount;
	private int garriosonLimit;
	private int fieldUnitCount;
	/**
	 * Stored on its own rather than computed from the garrison and field counts. For example,
	 * after setGarrisonUnitCount(40) and setFieldUnitCount(10), getTotalUnitCount still returns
	 * the last value passed to its own setter, or 0 if none was.
	 */
	private int totalUnitCount;
	private int totalUnitLimit;
	/**
	 * Defaults to false, and the message below defaults to null. The two fields are independent,
	 * so setting one never updates the other.
	 */
	private boolean hasRights;
	private String noRightsErrorMessage;
	private int formationId;
	private FormationsItem[] formations;
	private UnitsItem[] units;
	/**
	 * Typed as ArrayList rather than List, so the setter only accepts that class. Its elements are
	 * boxed Integers.
	 */
	private ArrayList<Integer> equipedItemsType;
	private int availableDiamonds;
	/**
	 * Like every array and list field here, this stays null until its setter is called, so readers
	 * must handle null.
	 */
	private ImperialItem[] imperialItems;

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this entity.
	 */
	public ArrayList<Integer> getEquipedItemsType() {
		return equipedItemsType;
	}

	public void setEquipedItemsType(ArrayList<Integer> equipedItemsType) {
		this.equipedItemsType = equipedItemsType;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public String getFortressHitPoints() {
		return fortressHitPoints;
	}

	public void setFortressHitPoints(String fortressHitPoints) {
		this.fortressHitPoints = fortressHitPoints;
	}

	public int getTowerCount() {
		return towerCount;
	}

	public void setTowerCount(int towerCount) {
		this.towerCount = towerCount;
	}

	public int getMoatLevel() {
		return moatLevel;
	}

	public void setMoatLevel(int moatLevel) {
		this.moatLevel = moatLevel;
	}

	public int getCurtainWallLevel() {
		return curtainWallLevel;
	}

	public void setCurtainWallLevel(int curtainWallLevel) {
		this.curtainWallLevel = curtainWallLevel;
	}

	public int getGarrisonUnitCount() {
		return garrisonUnitCount;
	}

	public void setGarrisonUnitCount(int garrisonUnitCount) {
		this.garrisonUnitCount = garrisonUnitCount;
	}

	public int getGarriosonLimit() {
		return garriosonLimit;
	}

	public void setGarriosonLimit(int garriosonLimit) {
		this.garriosonLimit = garriosonLimit;
	}

	public int getFieldUnitCount() {
		return fieldUnitCount;
	}

	public void setFieldUnitCount(int fieldUnitCount) {
		this.fieldUnitCount = fieldUnitCount;
	}

	public int getTotalUnitCount() {
		return totalUnitCount;
	}

	public void setTotalUnitCount(int totalUnitCount) {
		this.totalUnitCount = totalUnitCount;
	}

	public int getTotalUnitLimit() {
		return totalUnitLimit;
	}

	public void setTotalUnitLimit(int totalUnitLimit) {
		this.totalUnitLimit = totalUnitLimit;
	}

	public int getFormationId() {
		return formationId;
	}

	public void setFormationId(int formationId) {
		this.formationId = formationId;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public FormationsItem[] getFormations() {
		return formations;
	}

	public void setFormations(FormationsItem[] formations) {
		this.formations = formations;
	}

	public UnitsItem[] getUnits() {
		return units;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}

	public static class UnitsItem implements Serializable, IDeploymentUnit {

		private static final long serialVersionUID = 1277105454782919244L;
		private String type;
		private String name;
		/**
		 * Holds per-row counts. The outer entity's garrisonUnitCount and fieldUnitCount are not
		 * summed from these rows.
		 */
		private int fieldCount;
		private int garrisonCount;
		private String description;
		private int attack;
		private int hitPoints;
		/**
		 * Speed, pillage strength and upkeep are doubles, while the remaining stats are ints.
		 */
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;

		@Override
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public int getFieldCount() {
			return fieldCount;
		}

		public void setFieldCount(int fieldCount) {
			this.fieldCount = fieldCount;
		}

		@Override
		public int getGarrisonCount() {
			return garrisonCount;
		}

		public void setGarrisonCount(int garrisonCount) {
			this.garrisonCount = garrisonCount;
		}

		@Override
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@Override
		public int getAttack() {
			return attack;
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		@Override
		public int getHitPoints() {
			return hitPoints;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		@Override
		public double getSpeed() {
			return speed;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		@Override
		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		@Override
		public double getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		@Override
		public double getUpkeep() {
			return upkeep;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}
	}

	/**
	 * Pairs an id with a display name; both default to 0 and null until set.
	 */
	public static class FormationsItem implements Serializable {
		private static final long serialVersionUID = 6330949049346807324L;
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Returns null until set, and the value is not cleared when hasRights is later set to true.
	 */
	public String getNoRightsErrorMessage() {
		return noRightsErrorMessage;
	}

	public void setNoRightsErrorMessage(String noRightsErrorMessage) {
		this.noRightsErrorMessage = noRightsErrorMessage;
	}
}

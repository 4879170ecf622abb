/*
 * Holds the army as an array of nested ArmyItem entries, each with combat stats, display text and
 * a unit count. Callers read getArmy and then each item's getters. The array stays null until
 * setArmy is called.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.army;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The army of the empire in the throne hall: one item per unit type.
 */
public class ThroneHallArmyEntity extends BaseEntity {
	/**
	 * A serialVersionUID of 1L, both here and in ArmyItem; changing it breaks reading earlier
	 * serialized copies.
	 */
	private static final long serialVersionUID = 1L;
	private ArmyItem[] army;

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	/**
	 * One unit type: its stats and how many units the empire holds.
	 */
	public static class ArmyItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private int attack;
		private int hitPoints;
		/**
		 * speed, pillageStrength and upkeep are doubles that can hold fractions, while attack,
		 * hitPoints and carryingCapacity are whole ints.
		 */
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;
		/**
		 * A String type code, unlike the int type codes of the shop and tavern items.
		 */
		private String type;
		private String name;
		private String description;
		/**
		 * Defaults to 0 when the reply does not set it.
		 */
		private int count;

		public int getAttack() {
			return attack;
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		public int getHitPoints() {
			return hitPoints;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public double getSpeed() {
			return speed;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public double getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public double getUpkeep() {
			return upkeep;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}

/*
 * Holds one alliance member's army as two arrays, the units on hand and the units in training,
 * together with the member's user name. Every member is a plain field with a getter and a setter.
 * Nothing is computed, checked or copied, so the arrays go in and out by reference and stay null
 * until they are set. ArmyItem is the form consumed through IUnits, while TrainingsItem only
 * implements Serializable.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

/**
 * One alliance member's army: the units held and the units in training.
 */
public class AllianceMemberAmiesEntity extends BaseEntity {
	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable as this
	 * class.
	 */
	private static final long serialVersionUID = 3318730236655096812L;
	private String userName;
	/**
	 * Null until set. getArmy hands back this same array, so a caller that edits its elements
	 * changes the entity.
	 */
	private ArmyItem[] army;
	private TrainingsItem[] trainings;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArmyItem[] getArmy() {
		return army;
	}

	public void setArmy(ArmyItem[] army) {
		this.army = army;
	}

	public TrainingsItem[] getTrainings() {
		return trainings;
	}

	public void setTrainings(TrainingsItem[] trainings) {
		this.trainings = trainings;
	}

	/**
	 * One unit kind held by the member; shown by UnitView, hence IUnits.
	 */
	public static class ArmyItem implements IUnits {
		private static final long serialVersionUID = -5047795431707460342L;
		/**
		 * The unit kind is text here, unlike TrainingsItem.type, which is an int, so comparing the
		 * two needs a conversion first.
		 */
		private String type;
		private String name;
		private String description;
		private int count;
		private int attack;
		private int hitPoints;
		/**
		 * speed, pillageStrength and upkeep are doubles and can carry fractions; the other stats
		 * are whole numbers.
		 */
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;
		/**
		 * Selection state is held alongside the unit data. It starts false and only setSelected
		 * changes it.
		 */
		private boolean selected;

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

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * One batch of units in training in a province. timeLeft is kept as given, with no unit or
	 * countdown logic here.
	 */
	public static class TrainingsItem implements Serializable {
		private static final long serialVersionUID = 1962744025530150921L;
		private String province;
		private int type;
		private String name;
		private int count;
		private int timeLeft;
		/**
		 * Read through getIsPending and written through setIsPending, so both accessor names keep
		 * the is-prefix.
		 */
		private boolean isPending;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public boolean getIsPending() {
			return isPending;
		}

		public void setIsPending(boolean isPending) {
			this.isPending = isPending;
		}
	}
}

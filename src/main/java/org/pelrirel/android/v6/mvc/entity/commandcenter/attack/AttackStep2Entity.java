package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Target data for the second attack step: the player, their holdings and the attack figures.
 */
public class AttackStep2Entity extends BaseEntity {
	private static final long serialVersionUID = -8470302036032405520L;
	/**
	 * The name.
	 */
	private String name;
	/**
	 * The points.
	 */
	private int points;
	/**
	 * The honor.
	 */
	private int honor;
	/**
	 * The has dynasty marriage.
	 */
	private boolean hasDynastyMarriage;
	/**
	 * The holdings.
	 */
	private HoldingsItem[] holdings;
	/**
	 * The attack info.
	 */
	private AttackInfo attackInfo;
	/**
	 * The is entity set.
	 */
	private boolean isEntitySet;

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the points.
	 * 
	 * @return the points
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * Sets the points.
	 * 
	 * @param points
	 *            the new points
	 */
	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Gets the honor.
	 * 
	 * @return the honor
	 */
	public int getHonor() {
		return honor;
	}

	/**
	 * Sets the honor.
	 * 
	 * @param honor
	 *            the new honor
	 */
	public void setHonor(int honor) {
		this.honor = honor;
	}

	/**
	 * Gets the checks for dynasty marriage.
	 * 
	 * @return the checks for dynasty marriage
	 */
	public boolean getHasDynastyMarriage() {
		return hasDynastyMarriage;
	}

	/**
	 * Sets the checks for dynasty marriage.
	 * 
	 * @param hasDynastyMarriage
	 *            the new checks for dynasty marriage
	 */
	public void setHasDynastyMarriage(boolean hasDynastyMarriage) {
		this.hasDynastyMarriage = hasDynastyMarriage;
	}

	/**
	 * Gets the holdings.
	 * 
	 * @return the holdings
	 */
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	/**
	 * Sets the holdings.
	 * 
	 * @param holdings
	 *            the new holdings
	 */
	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * Gets the attack info.
	 * 
	 * @return the attack info
	 */
	public AttackInfo getAttackInfo() {
		return attackInfo;
	}

	/**
	 * Sets the attack info.
	 * 
	 * @param attackInfo
	 *            the new attack info
	 */
	public void setAttackInfo(AttackInfo attackInfo) {
		this.attackInfo = attackInfo;
	}

	/**
	 * A plain stored flag; nothing in this class sets it by itself when the other fields are
	 * filled.
	 */
	public boolean getIsEntitySet() {
		return isEntitySet;
	}

	public void setIsEntitySet(boolean isEntitySet) {
		this.isEntitySet = isEntitySet;
	}

	/**
	 * Inner class for holding all info about holdings items.
	 * 
	 * @see HoldingsItem info about holdings items
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -4852453605173524807L;

		/**
		 * The id.
		 */
		private int id;
		/**
		 * The type id.
		 */
		private int typeId;
		/**
		 * The name.
		 */
		private String name;

		/**
		 * Gets the id.
		 * 
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * Sets the id.
		 * 
		 * @param id
		 *            the new id
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Gets the type id.
		 * 
		 * @return the type id
		 */
		public int getTypeId() {
			return typeId;
		}

		/**
		 * Sets the type id.
		 * 
		 * @param typeId
		 *            the new type id
		 */
		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Inner class for holding all info about Attack info.
	 * 
	 * @see AttackInfo info about Attack info
	 */
	public static class AttackInfo implements Serializable {
		private static final long serialVersionUID = 5794350355985879L;
		/**
		 * The distance.
		 */
		private int distance;
		/**
		 * The travel time.
		 */
		private int travelTime;
		/**
		 * The points range.
		 */
		private double pointsRange;
		/**
		 * The armyMorale.
		 */
		private int armyMorale;
		/**
		 * The in war.
		 */
		private boolean inWar;
		/**
		 * The attack.
		 */
		private int attack;
		/**
		 * The pillage honor.
		 */
		private int pillageHonor;
		/**
		 * The Indicates whether player belong to a protected 
		 * beginner's castle. 
		 */
		private boolean isInBeginnerProtection;

		/**
		 * Gets the distance.
		 * 
		 * @return the distance
		 */
		public int getDistance() {
			return distance;
		}

		/**
		 * Sets the distance.
		 * 
		 * @param distance
		 *            the new distance
		 */
		public void setDistance(int distance) {
			this.distance = distance;
		}

		/**
		 * Gets the travel time.
		 * 
		 * @return the travel time
		 */
		public int getTravelTime() {
			return travelTime;
		}

		/**
		 * Sets the travel time.
		 * 
		 * @param travelTime
		 *            the new travel time
		 */
		public void setTravelTime(int travelTime) {
			this.travelTime = travelTime;
		}

		/**
		 * Gets the points range.
		 * 
		 * @return the points range
		 */
		public double getPointsRange() {
			// pointsRange is a double, so it may be fractional.
			return pointsRange;
		}

		/**
		 * Sets the points range.
		 * 
		 * @param pointsRange
		 *            the new points range
		 */
		public void setPointsRange(double pointsRange) {
			this.pointsRange = pointsRange;
		}

		/**
		 * Gets the pillage honor.
		 * 
		 * @return the pillage honor
		 */
		public int getPillageHonor() {
			return pillageHonor;
		}

		/**
		 * Sets the pillage honor.
		 * 
		 * @param pillageHonor
		 *            the new pillage honor
		 */
		public void setPillageHonor(int pillageHonor) {
			this.pillageHonor = pillageHonor;
		}

		/**
		 * Gets the army morale.
		 * 
		 * @return the army morale
		 */
		public int getArmyMorale() {
			return armyMorale;
		}

		/**
		 * Sets the army morale.
		 * 
		 * @param armyMorale
		 *            the new army morale
		 */
		public void setArmyMorale(int armyMorale) {
			this.armyMorale = armyMorale;
		}

		/**
		 * Gets the in war.
		 * 
		 * @return the in war
		 */
		public boolean getInWar() {
			return inWar;
		}

		/**
		 * Sets the in war.
		 * 
		 * @param inWar
		 *            the new in war
		 */
		public void setInWar(boolean inWar) {
			this.inWar = inWar;
		}

		/**
		 * Gets the attack.
		 * 
		 * @return the army attack
		 */
		public int getAttack() {
			return attack;
		}
		
		/**
		 * Sets the attack
		 */
		public void setAttack(int attack) {
			this.attack = attack;
		}
		
		/**
		 * Gets the isInBeginnerProtection.
		 * 
		 * @return the map item's beginner protection
		 */
		public boolean getInBeginnerProtection() {
			// The getter and setter drop the "is" prefix, so the property name seen by
			// accessor-based mappers is inBeginnerProtection.
			return isInBeginnerProtection;
		}

		/**
		 * Sets the isInBeginnerProtection.
		 * 
		 * @param isInBeginnerProtection
		 *            the new map item's beginner protection
		 */
		public void setInBeginnerProtection(boolean isInBeginnerProtection) {
			this.isInBeginnerProtection = isInBeginnerProtection;
		}
	}
}

/*
 * Models a barracks trainings queue: the diamonds available, the cost to finish everything at
 * once, two availability flags and an array of training entries. Each entry has its own count,
 * time left, instant cost, action flags and refund amounts. The class only stores and returns
 * these values; it makes no decisions from them.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksTrainingsEntity extends BaseEntity {
	private static final long serialVersionUID = 7432061473137911849L;
	/**
	 * Nothing here compares availableDiamonds with instantAllCost; isAvailableInstantAll is set on
	 * its own and may disagree with that comparison.
	 */
	private int availableDiamonds;
	private int instantAllCost;
	private boolean isAvailableMobilizeAll;
	private boolean isAvailableInstantAll;
	/**
	 * Stays null until setTrainings is called; the getter returns the stored array itself, not a
	 * copy.
	 */
	private TrainingsItem[] trainings;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int value) {
		this.availableDiamonds = value;
	}

	public int getInstantAllCost() {
		return instantAllCost;
	}

	public void setInstantAllCost(int value) {
		this.instantAllCost = value;
	}

	public boolean getIsAvailableMobilizeAll() {
		return isAvailableMobilizeAll;
	}

	public void setIsAvailableMobilizeAll(boolean value) {
		this.isAvailableMobilizeAll = value;
	}

	public boolean getIsAvailableInstantAll() {
		return isAvailableInstantAll;
	}

	public void setIsAvailableInstantAll(boolean value) {
		this.isAvailableInstantAll = value;
	}

	public TrainingsItem[] getTrainings() {
		return trainings;
	}

	public void setTrainings(TrainingsItem[] value) {
		this.trainings = value;
	}

	/**
	 * Implements Serializable itself so the trainings array can be serialized with the entity.
	 */
	public static class TrainingsItem implements Serializable {
		private static final long serialVersionUID = 5014643869069707305L;
		private int id;
		private String name;
		private String type;
		private int count;
		/**
		 * An int here, whereas DepositsItem.timeLeft is a long; no unit is given in this class.
		 */
		private int timeLeft;
		/**
		 * autoMobilizationTime and holding are text fields that are never parsed.
		 */
		private String autoMobilizationTime;
		private String holding;
		/**
		 * A per-entry cost. The class does not sum these values into instantAllCost.
		 */
		private int instantCost;
		/**
		 * canCancel, canInstantTrain and canMobilize are independent flags; setting one does not
		 * change the others.
		 */
		private boolean canCancel;
		private boolean canInstantTrain;
		private boolean canMobilize;
		/**
		 * Refund amounts are stored as given and are not derived from count or from any unit cost.
		 */
		private int refundWood;
		private int refundIron;
		private int refundPopulation;
		/**
		 * Set independently of timeLeft; a pending entry is not inferred from its time values.
		 */
		private boolean isPending;

		public int getId() {
			return id;
		}

		public void setId(int value) {
			this.id = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int value) {
			this.count = value;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int value) {
			this.timeLeft = value;
		}

		public String getAutoMobilizationTime() {
			return autoMobilizationTime;
		}

		public void setAutoMobilizationTime(String value) {
			this.autoMobilizationTime = value;
		}

		public String getHolding() {
			return holding;
		}

		public void setHolding(String value) {
			this.holding = value;
		}

		public int getInstantCost() {
			return instantCost;
		}

		public void setInstantCost(int value) {
			this.instantCost = value;
		}

		public boolean getCanCancel() {
			return canCancel;
		}

		public void setCanCancel(boolean value) {
			this.canCancel = value;
		}

		public boolean getCanInstantTrain() {
			return canInstantTrain;
		}

		public void setCanInstantTrain(boolean value) {
			this.canInstantTrain = value;
		}

		public boolean getCanMobilize() {
			return canMobilize;
		}

		public void setCanMobilize(boolean value) {
			this.canMobilize = value;
		}

		public int getRefundWood() {
			return refundWood;
		}

		public void setRefundWood(int value) {
			this.refundWood = value;
		}

		public int getRefundIron() {
			return refundIron;
		}

		public void setRefundIron(int value) {
			this.refundIron = value;
		}

		public int getRefundPopulation() {
			return refundPopulation;
		}

		public void setRefundPopulation(int value) {
			this.refundPopulation = value;
		}

		public boolean getIsPending() {
			return isPending;
		}

		public void setIsPending(boolean value) {
			this.isPending = value;
		}

	}
}

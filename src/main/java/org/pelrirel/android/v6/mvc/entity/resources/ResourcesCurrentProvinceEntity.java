/*
 * Describes one holding in detail: its number and int type, riot flag, idle and homeless
 * population counts, gold income per worker and per hour, and a Resources group with one Resource
 * each for wood, iron and stone. Each resource adds a level, income per worker and income per hour
 * to the capacity, worker count and income modifier that ResourcesAllProvincesEntity keeps. Every
 * member is a plain field with a getter and setter and nothing is computed, so the income figures
 * agree only as far as the values put in agree.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesCurrentProvinceEntity extends BaseEntity {

	private static final long serialVersionUID = -1296305061491376335L;
	private int holdingNumber;
	private int holdingType;
	private boolean isRiot;
	private int idlePopulationCount;
	private int homelessPopulationCount;
	/**
	 * A double, unlike the int per-hour figure below, so fractional per-worker amounts are kept
	 * without rounding.
	 */
	private double goldIncomePerWorker;
	private int goldIncomePerHour;
	private Resources resources;

	public int getHoldingNumber() {
		return holdingNumber;
	}

	public void setHoldingNumber(int holdingNumber) {
		this.holdingNumber = holdingNumber;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public boolean getIsRiot() {
		return isRiot;
	}

	public void setIsRiot(boolean isRiot) {
		this.isRiot = isRiot;
	}

	public int getIdlePopulationCount() {
		return idlePopulationCount;
	}

	public void setIdlePopulationCount(int idlePopulationCount) {
		this.idlePopulationCount = idlePopulationCount;
	}

	public int getHomelessPopulationCount() {
		return homelessPopulationCount;
	}

	public void setHomelessPopulationCount(int homelessPopulationCount) {
		this.homelessPopulationCount = homelessPopulationCount;
	}

	public double getGoldIncomePerWorker() {
		return goldIncomePerWorker;
	}

	public void setGoldIncomePerWorker(double goldIncomePerWorker) {
		this.goldIncomePerWorker = goldIncomePerWorker;
	}

	public int getGoldIncomePerHour() {
		return goldIncomePerHour;
	}

	public void setGoldIncomePerHour(int goldIncomePerHour) {
		this.goldIncomePerHour = goldIncomePerHour;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * All three kinds share the single Resource class here, unlike the separate Wood, Iron and
	 * Stone classes in ResourcesAllProvincesEntity.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -8747339684073389279L;
		private Resource wood;
		private Resource iron;
		private Resource stone;

		public Resource getWood() {
			return wood;
		}

		public void setWood(Resource wood) {
			this.wood = wood;
		}

		public Resource getIron() {
			return iron;
		}

		public void setIron(Resource iron) {
			this.iron = iron;
		}

		public Resource getStone() {
			return stone;
		}

		public void setStone(Resource stone) {
			this.stone = stone;
		}

		/**
		 * Has getCapacity, getWorkerCount and getIncomeModifier but does not implement IResource
		 * and has no getType, so it cannot be passed where an IResource is expected. Its kind is
		 * known only from which field of Resources holds it.
		 */
		public static class Resource implements Serializable {

			private static final long serialVersionUID = -2092668271921137524L;
			private int level;
			private int workerCount;
			private int capacity;
			/**
			 * Follows the same double-versus-int split as goldIncomePerWorker and
			 * goldIncomePerHour on the outer class.
			 */
			private double incomePerWorker;
			private int incomePerHour;
			private int incomeModifier;

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public int getWorkerCount() {
				return workerCount;
			}

			public void setWorkerCount(int workerCount) {
				this.workerCount = workerCount;
			}

			public int getCapacity() {
				return capacity;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public double getIncomePerWorker() {
				return incomePerWorker;
			}

			public void setIncomePerWorker(double incomePerWorker) {
				this.incomePerWorker = incomePerWorker;
			}

			public int getIncomePerHour() {
				return incomePerHour;
			}

			public void setIncomePerHour(int incomePerHour) {
				this.incomePerHour = incomePerHour;
			}

			public int getIncomeModifier() {
				return incomeModifier;
			}

			public void setIncomeModifier(int incomeModifier) {
				this.incomeModifier = incomeModifier;
			}
		}
	}
}

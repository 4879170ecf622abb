/*
 * Holds wood, iron and stone figures for every holding in one object: an array of HoldingsItem,
 * each with its own id, number, int type, riot flag, free population and a Resources group of
 * three IResource implementations. All types are plain fields with getters and setters and no
 * logic, so values come only from whoever fills them. Unset ints read 0, booleans false and
 * references null. The three resource classes are field-for-field identical and differ only in the
 * constant string getType returns, which lets callers treat them alike through IResource.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesAllProvincesEntity extends BaseEntity {

	private static final long serialVersionUID = 5469830041910550618L;
	/**
	 * Stored and returned by reference, without a copy, and null until setHoldings is called, so
	 * code iterating it must check for null first.
	 */
	private HoldingsItem[] holdings;

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}
	
	/**
	 * Static nested and Serializable so every element of the holdings array meets Java
	 * serialization's rule that each object reached must be serializable. A field of a
	 * non-Serializable type added here would make serialization throw NotSerializableException.
	 */
	public static class HoldingsItem implements Serializable {

		/**
		 * Changing this explicit serialVersionUID makes previously serialized instances fail to
		 * deserialize with InvalidClassException.
		 */
		private static final long serialVersionUID = -1586396884703335157L;
		private int id;
		private int number;
		private boolean isInRiot;
		/**
		 * An int code for the holding kind, separate from the string that IResource.getType
		 * returns for each resource below.
		 */
		private int type;
		private int freePopulation;
		private Resources resources;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public boolean getIsInRiot() {
			return isInRiot;
		}

		public void setIsInRiot(boolean isInRiot) {
			this.isInRiot = isInRiot;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getFreePopulation() {
			return freePopulation;
		}

		public void setFreePopulation(int freePopulation) {
			this.freePopulation = freePopulation;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * Holds exactly one object per resource kind; any of the three is null until its setter
		 * runs.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 6193178355704693668L;
			private Wood wood;
			private Iron iron;
			private Stone stone;

			public Wood getWood() {
				return wood;
			}

			public void setWood(Wood wood) {
				this.wood = wood;
			}

			public Iron getIron() {
				return iron;
			}

			public void setIron(Iron iron) {
				this.iron = iron;
			}

			public Stone getStone() {
				return stone;
			}

			public void setStone(Stone stone) {
				this.stone = stone;
			}

			/**
			 * Wood, Iron and Stone repeat the same three int fields. A new field added to one must
			 * be repeated in the other two if callers are to read it through IResource.
			 */
			public static class Wood implements Serializable, IResource {

				private static final long serialVersionUID = 2269291217446301925L;
				private int workerCount;
				private int incomeModifier;
				private int capacity;

				public int getCapacity() {
					return capacity;
				}

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public int getWorkerCount() {
					return workerCount;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				/**
				 * A constant rather than a stored field: it never changes with the field values
				 * and is the only thing that tells the three classes apart through IResource.
				 */
				@Override
				public String getType() {
					return "wood";
				}
			}

			public static class Iron implements Serializable, IResource {

				private static final long serialVersionUID = 3472925005118776420L;
				private int workerCount;
				private int incomeModifier;
				private int capacity;

				public int getCapacity() {
					return capacity;
				}

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public int getWorkerCount() {
					return workerCount;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				@Override
				public String getType() {
					return "iron";
				}
			}

			public static class Stone implements Serializable, IResource {

				private static final long serialVersionUID = -1699001747335343474L;
				private int workerCount;
				private int incomeModifier;
				private int capacity;

				public int getCapacity() {
					return capacity;
				}

				public void setCapacity(int capacity) {
					this.capacity = capacity;
				}

				public int getWorkerCount() {
					return workerCount;
				}

				public void setWorkerCount(int workerCount) {
					this.workerCount = workerCount;
				}

				public int getIncomeModifier() {
					return incomeModifier;
				}

				public void setIncomeModifier(int incomeModifier) {
					this.incomeModifier = incomeModifier;
				}

				@Override
				public String getType() {
					return "stone";
				}
			}
		}
	}
}

/*
 * Holds the depot station transport answer: four flags and an array of holdings, each with an id,
 * a name, a capacity and a nested Resources object. All fields sit behind plain getter and setter
 * pairs that neither check nor copy, so the array and nested objects are shared with whoever set
 * them.
 */
package org.pelrirel.android.v6.mvc.entity.depotstation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The transport tab of the depot station: the holdings that can send resources and the flags that
 * decide what the tab offers.
 */
public class DepotStationTransportEntity extends BaseEntity {
	private static final long serialVersionUID = 6375972710720556433L;
	private boolean allDepotStationsBusy;
	private boolean isInAlliance;
	private boolean isFromCapital;
	private boolean isFromDistantHolding;
	/**
	 * Null until set; the getter returns the stored array itself.
	 */
	private HoldingsItem[] holdings;

	public boolean getAllDepotStationsBusy() {
		return allDepotStationsBusy;
	}

	public void setAllDepotStationsBusy(boolean value) {
		this.allDepotStationsBusy = value;
	}

	public boolean getIsInAlliance() {
		return isInAlliance;
	}

	public void setIsInAlliance(boolean value) {
		this.isInAlliance = value;
	}

	public boolean getIsFromCapital() {
		return isFromCapital;
	}

	public void setIsFromCapital(boolean value) {
		this.isFromCapital = value;
	}

	public boolean getIsFromDistantHolding() {
		return isFromDistantHolding;
	}

	public void setIsFromDistantHolding(boolean value) {
		this.isFromDistantHolding = value;
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] value) {
		this.holdings = value;
	}

	/**
	 * A holding that can send resources; capacity is what its wagons carry at once.
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -9191822681801384763L;
		/**
		 * An int id; nothing here ties it to the name or keeps ids unique within the array.
		 */
		private int id;
		private String name;
		/**
		 * An int with no check against the Resources amounts; nothing here keeps the carried total
		 * within it, so 400 wood plus 300 iron against a capacity of 500 is accepted.
		 */
		private int capacity;
		private Resources resources;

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

		public int getCapacity() {
			return capacity;
		}

		public void setCapacity(int value) {
			this.capacity = value;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources value) {
			this.resources = value;
		}

		/**
		 * The amounts held, or, sent with a transport mission, the amounts to carry.
		 */
		public static class Resources implements Serializable {
			private static final long serialVersionUID = -3521521508129593689L;
			/**
			 * Only wood, iron and stone appear here, with no gold field, so a transport filled
			 * from this class carries no gold amount.
			 */
			private int wood;
			private int iron;
			private int stone;

			public int getWood() {
				return wood;
			}

			public void setWood(int value) {
				this.wood = value;
			}

			public int getIron() {
				return iron;
			}

			public void setIron(int value) {
				this.iron = value;
			}

			public int getStone() {
				return stone;
			}

			public void setStone(int value) {
				this.stone = value;
			}
		}
	}
}

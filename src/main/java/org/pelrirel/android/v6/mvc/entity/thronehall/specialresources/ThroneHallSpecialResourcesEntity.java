/*
 * Wraps an array of special-resource entries, each a flat Serializable record holding an id, a
 * name, a bonus name and percentage, a holding label and a distance. The outer entity only stores
 * and returns the array; it does not sort, filter or copy it.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.specialresources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallSpecialResourcesEntity extends BaseEntity {

	private static final long serialVersionUID = 6434207895461202962L;

	/**
	 * The setter keeps the caller's array and the getter returns that same array, so writing into
	 * it changes this entity; it may also be null or empty, and readers should handle both.
	 */
	private SpecialResourcesItem[] specialResources;

	public SpecialResourcesItem[] getSpecialResources() {
		return specialResources;
	}

	public void setSpecialResources(SpecialResourcesItem[] specialResources) {
		this.specialResources = specialResources;
	}

	public static class SpecialResourcesItem implements Serializable {

		private static final long serialVersionUID = -9148577492312105959L;

		private int id;

		private String name;

		private String bonusName;

		/**
		 * Stored as a whole int with no range check, and nothing here converts it to a fraction.
		 */
		private int bonusPercent;

		private String holding;
		private int distance;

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

		public String getBonusName() {
			return bonusName;
		}

        public void setBonusName(String bonusName) {
            this.bonusName = bonusName;
        }

        public int getBonusPercent() {
            return bonusPercent;
        }

        public void setBonusPercent(int bonusPercent) {
            this.bonusPercent = bonusPercent;
        }

        public String getHolding() {
            return holding;
        }

        public void setHolding(String holding) {
            this.holding = holding;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

	}
}

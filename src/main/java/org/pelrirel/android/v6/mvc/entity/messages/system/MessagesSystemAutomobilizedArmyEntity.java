/*
 * Holds the armies of an automobilized-army system message, grouped by location. The entity keeps
 * an array of locations, and each location keeps a name and its own array of army items. Arrays
 * are stored and returned as given, without copies.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;

public class MessagesSystemAutomobilizedArmyEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private LocationsItem[] locations;

	public LocationsItem[] getLocations() {
		return locations;
	}

	public void setLocations(LocationsItem[] locations) {
		this.locations = locations;
	}

	public static class LocationsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private LocationsItem.ArmyItem[] army;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public LocationsItem.ArmyItem[] getArmy() {
			return army;
		}

		public void setArmy(LocationsItem.ArmyItem[] army) {
			this.army = army;
		}

		/**
		 * Extends the garrison item of the move-army entity and adds descriptionArray; the
		 * qualified name LocationsItem.ArmyItem keeps it apart from the other ArmyItem classes in
		 * this package.
		 */
		public static class ArmyItem extends MoveArmyArmiesEntity.GarrisonItem {
			private static final long serialVersionUID = 1L;

			private String descriptionArray;

			public String getDescriptionArray() {
				return descriptionArray;
			}

			public void setDescriptionArray(String descriptionArray) {
				this.descriptionArray = descriptionArray;
			}
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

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

		public static class ArmyItem implements IUnits {
			private static final long serialVersionUID = 1L;

			private String type;
			private String name;
			private String descriptionArray;
			private int count;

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

			public String getDescriptionArray() {
				return descriptionArray;
			}

			public void setDescriptionArray(String descriptionArray) {
				this.descriptionArray = descriptionArray;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}

			private boolean selected;

			@Override
			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			@Override
			public boolean isSelected() {
				return selected;
			}
		}
	}
}

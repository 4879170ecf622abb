/*
 * Holds the empire-wide trade answer as data: two arrays of road and itinerary rows, the total
 * income and one flag, each reached through a plain getter and setter pair with no checks or
 * copies.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The trade of the whole empire: its income, the imperial road of each holding and the commercial
 * itineraries.
 */
public class RoadsItinerariesEntity extends BaseEntity {
	private static final long serialVersionUID = 2599742958460285688L;
	/**
	 * Both arrays are kept by reference and stay null until set; the getters return the stored
	 * array itself, so edits to its elements show through the entity.
	 */
	private ImperialRoadItemListItem[] imperialRoadItemList;
	private ItineraryItemListItem[] itineraryItemList;
	private int wholeEmpireIncome;
	private boolean isCurrentItineraryMaxLevel;

	public ImperialRoadItemListItem[] getImperialRoadItemList() {
		return imperialRoadItemList;
	}

	public void setImperialRoadItemList(ImperialRoadItemListItem[] value) {
		this.imperialRoadItemList = value;
	}

	public ItineraryItemListItem[] getItineraryItemList() {
		return itineraryItemList;
	}

	public void setItineraryItemList(ItineraryItemListItem[] value) {
		this.itineraryItemList = value;
	}

	public int getWholeEmpireIncome() {
		return wholeEmpireIncome;
	}

	public void setWholeEmpireIncome(int value) {
		this.wholeEmpireIncome = value;
	}

	/**
	 * Under JavaBeans naming this getter and setCurrentItineraryMaxLevel form the property
	 * currentItineraryMaxLevel, while the field keeps the is prefix; code that looks up the
	 * property by name must use the shorter form.
	 */
	public boolean isCurrentItineraryMaxLevel() {
		return isCurrentItineraryMaxLevel;
	}

	public void setCurrentItineraryMaxLevel(boolean value) {
		this.isCurrentItineraryMaxLevel = value;
	}

	public static class ImperialRoadItemListItem implements Serializable {
		private static final long serialVersionUID = -3661153258905686290L;
		private String name;
		private int potential;
		private int level;
		private int gold;

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public int getPotential() {
			return potential;
		}

		public void setPotential(int value) {
			this.potential = value;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int value) {
			this.level = value;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int value) {
			this.gold = value;
		}
	}

	/**
	 * Has the same four fields as ImperialRoadItemListItem but is a separate type, so a row of one
	 * kind cannot be stored in the other's array without copying it field by field.
	 */
	public static class ItineraryItemListItem implements Serializable {
		private static final long serialVersionUID = 5294394475219561289L;
		private String name;
		private int potential;
		private int level;
		private int gold;

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public int getPotential() {
			return potential;
		}

		public void setPotential(int value) {
			this.potential = value;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int value) {
			this.level = value;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int value) {
			this.gold = value;
		}
	}
}

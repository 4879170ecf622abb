/*
 * Holds relocation options and the current position: three permission flags, a distance, x and y
 * coordinates, and an array of ColonyItem, each giving a colony id, a happiness value and an
 * efficiency string. No field is checked against another, so canChangeLocation may be true while
 * distance is 0, and any rule linking them must be applied by the reader. Every member is a plain
 * field with a getter and setter.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelocationEntity extends BaseEntity {

	private static final long serialVersionUID = 8934327770662242695L;
	private boolean canGenerateLocation;
	private boolean canChangeLocation;
	private boolean canChangeLocationConditions;
	private int distance;
	private int x;
	private int y;
	/**
	 * Stored and returned by reference without copying, and null until setColony runs, so callers
	 * must check before iterating.
	 */
	private ColonyItem[] colony;

	public boolean getCanGenerateLocation() {
		return canGenerateLocation;
	}

	public void setCanGenerateLocation(boolean canGenerateLocation) {
		this.canGenerateLocation = canGenerateLocation;
	}

	public boolean getCanChangeLocation() {
		return canChangeLocation;
	}

	public void setCanChangeLocation(boolean canChangeLocation) {
		this.canChangeLocation = canChangeLocation;
	}

	public boolean getCanChangeLocationConditions() {
		return canChangeLocationConditions;
	}

	public void setCanChangeLocationConditions(
			boolean canChangeLocationConditions) {
		this.canChangeLocationConditions = canChangeLocationConditions;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public ColonyItem[] getColony() {
		return colony;
	}

	public void setColony(ColonyItem[] colony) {
		this.colony = colony;
	}

	/**
	 * Static nested and Serializable so its instances can be serialized as elements of the colony
	 * array.
	 */
	public static class ColonyItem implements Serializable {
		private static final long serialVersionUID = -5924461281318912603L;
		private int colonyId;
		private int happiness;
		/**
		 * A String rather than a number, so any arithmetic on it needs parsing by the caller
		 * first.
		 */
		private String efficiency;

		public int getColonyId() {
			return colonyId;
		}

		public void setColonyId(int colonyId) {
			this.colonyId = colonyId;
		}

		public int getHappiness() {
			return happiness;
		}

		public void setHappiness(int happiness) {
			this.happiness = happiness;
		}

		public String getEfficiency() {
			return efficiency;
		}

		public void setEfficiency(String efficiency) {
			this.efficiency = efficiency;
		}
	}
}

/*
 * Adds village data to an isometric map tile: building type, level text, clickability, clicked
 * state and badge offsets. Tiles compare by the Y of their first vertex, so sorting a list of them
 * puts the smallest first-vertex Y first.
 */
package org.pelrirel.android.v6.custom.view.village;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricTile;

public class VillageTile extends IsometricTile<Integer> implements Comparable<VillageTile>{
	
	private int buildingTypeId;
	/**
	 * True marks the tile as not clickable; the default false leaves it clickable.
	 */
	private boolean isNotClickable;
	private String level;
	private boolean isClicked;
	private int badgeYOffset;
	private int badgeXOffset;

	
	public int getBuildingTypeId() {
		return buildingTypeId;
	}
	
	public void setBuildingTypeId(int buildingTypeId) {
		this.buildingTypeId = buildingTypeId;
	}
	
	public boolean isNotClickable() {
		return isNotClickable;
	}
	
	public void setIsNotClickable(boolean isNotClickable) {
		this.isNotClickable = isNotClickable;
	}
	
	public String getLevel() {
		return level;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public int compareTo(VillageTile another) {
		int result;
		// A null argument sorts before this tile, because this tile compares as greater.
		if(another == null){
			result = 1;
		}else {
			// Tiles are ordered by the first vertex Y, fractional gaps included.
			result = Double.compare(this.getVertY()[0], another.getVertY()[0]);
		}
		return result;
	}


	public boolean isClicked() {
		return isClicked;
	}


	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}


	public int getBadgeYOffset() {
		return badgeYOffset;
	}


	public void setBadgeYOffset(int badgeYOffset) {
		this.badgeYOffset = badgeYOffset;
	}


	public int getBadgeXOffset() {
		return badgeXOffset;
	}


	public void setBadgeXOffset(int badgeXOffset) {
		this.badgeXOffset = badgeXOffset;
	}
	
}

/*
 * Immutable description of a village: a view id, a village type, a background name, its building
 * list and whether animations are present. Only the constructor sets these fields.
 */
package org.pelrirel.village.entity;

import java.util.List;

public class VillageModel {

	private int view;
	private int villageType;
	private String background;
	/** Buildings list */
	private List<BuildingInfo> buildings;
	private boolean hasAnimations;

	public VillageModel(int view, int villageType, List<BuildingInfo> buildings, String background, boolean hasAnimations) {
		this.view = view;
		this.villageType = villageType;
		// Stores the caller's list itself, so later changes to that list show through
		// getBuildings.
		this.buildings = buildings;
		this.background = background;
		this.hasAnimations = hasAnimations;
	}

	public int getView() {
		return view;
	}

	public int getVillageType() {
		return villageType;
	}

	public List<BuildingInfo> getBuildings() {
		return buildings;
	}

	public String getBackground() {
		return background;
	}

	public boolean hasAnimations() {
		return hasAnimations;
	}

}

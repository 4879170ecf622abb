/*
 * Holds the values for founding a military post as fields whose getters return them and whose
 * setters overwrite them without checks. Unlike the trade post, it has no modifierId or special
 * resource. Its two nested types inherit every field from their FoundColonyEntity counterparts.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Founding a military post: its terrain, times and cost.
 */
public class FoundMilitaryPointEntity extends BaseEntity {
	private static final long serialVersionUID = 4065400657679180229L;

	private int terrainId;
	private String terrainType;
	/**
	 * Stored and returned as the same array reference. It is null until set, so loops over it need
	 * a null check.
	 */
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int travelTime;
	private int foundationTime;
	private RequiredResources requiredResources;

	public int getTerrainId() {
		return terrainId;
	}

	public void setTerrainId(int terrainId) {
		this.terrainId = terrainId;
	}

	public String getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public TerrainBonusesItem[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public void setTerrainBonuses(TerrainBonusesItem[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public int getFoundationTime() {
		return foundationTime;
	}

	public void setFoundationTime(int foundationTime) {
		this.foundationTime = foundationTime;
	}

	public RequiredResources getRequiredResources() {
		return requiredResources;
	}

	public void setRequiredResources(RequiredResources requiredResources) {
		this.requiredResources = requiredResources;
	}

	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Adds no fields. Wood, stone, iron and gold come from FoundColonyEntity.RequiredResources,
	 * and IRequiredResources is implemented through that parent.
	 */
	public static class RequiredResources extends FoundColonyEntity.RequiredResources {
		private static final long serialVersionUID = 1L;
	}
}

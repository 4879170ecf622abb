/*
 * Holds the values for founding a trade post with the same store-and-return accessors as
 * FoundColonyEntity, plus terrainId and an int modifierId. Its three nested types subclass
 * FoundColonyEntity's and add only a serialVersionUID, so they carry the same fields.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Founding a trade post: its terrain, times and cost.
 */
public class FoundCommersialPointEntity extends BaseEntity {
	private static final long serialVersionUID = 3256094393378366832L;

	private int terrainId;
	/**
	 * An int, while FoundColonyEntity keeps modifierId as a String. Unset, it reads 0.
	 */
	private int modifierId;
	private SpecialResource specialResource;
	private String terrainType;
	/**
	 * Typed to this class's own subclass, so a FoundColonyEntity.TerrainBonusesItem[] cannot be
	 * passed to the setter. Array covariance only lets this array be read as the parent array
	 * type, not the other way round.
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

	public int getModifierId() {
		return modifierId;
	}

	public void setModifierId(int modifierId) {
		this.modifierId = modifierId;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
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

	/**
	 * A distinct type, so the field accepts only this subclass. A plain
	 * FoundColonyEntity.SpecialResource must be rebuilt as one before it can be set here.
	 */
	public static class SpecialResource extends FoundColonyEntity.SpecialResource {
		private static final long serialVersionUID = 1L;
	}

	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}

	public static class RequiredResources extends FoundColonyEntity.RequiredResources {
		private static final long serialVersionUID = 1L;
	}
}

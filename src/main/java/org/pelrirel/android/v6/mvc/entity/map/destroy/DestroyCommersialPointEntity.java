/*
 * Holds what destroying a trade post involves: terrain and its bonuses, a special terrain flag
 * with an optional special resource, distance, points and an int destroy id. Both nested types
 * only extend the colony-destroy and colony-founding types.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

/**
 * What destroying a trade post takes away.
 */
public class DestroyCommersialPointEntity extends BaseEntity {
	private static final long serialVersionUID = 1541505149739560414L;

	/**
	 * Named hasSpecialTerrainBonus, while the colony entity uses hasSpecialResourceBonus, so code
	 * that reads both must call different getters.
	 */
	private boolean hasSpecialTerrainBonus;
	private SpecialResource specialResource;
	private String terrainType;
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int points;
	/**
	 * An int, the same type as the destroy id of the colony and the military post.
	 */
	private int destroyId;

	public boolean getHasSpecialTerrainBonus() {
		return hasSpecialTerrainBonus;
	}

	public void setHasSpecialTerrainBonus(boolean hasSpecialTerrainBonus) {
		this.hasSpecialTerrainBonus = hasSpecialTerrainBonus;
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

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getDestroyId() {
		return destroyId;
	}

	public void setDestroyId(int destroyId) {
		this.destroyId = destroyId;
	}

	/**
	 * Adds nothing to the colony special resource, so it holds only a name and a description.
	 */
	public static class SpecialResource extends DestroyColonyEntity.SpecialResource {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Adds no fields to the colony-founding terrain bonus item.
	 */
	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}
}

/*
 * Holds what destroying a military post involves: the terrain and its bonuses, distance, points
 * and an int destroy id. It has no special resource and no population fields, unlike the colony
 * entity.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

/**
 * What destroying a military post takes away.
 */
public class DestroyMilitaryPointEntity extends BaseEntity {
	private static final long serialVersionUID = 3641988567082554761L;

	/**
	 * Holds the terrain as a String, the same as the other destroy entities.
	 */
	private String terrainType;
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int points;
	/**
	 * Read with the same getter name as in the other destroy entities.
	 */
	private int destroyId;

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
	 * Adds no fields to the colony-founding terrain bonus item.
	 */
	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}
}

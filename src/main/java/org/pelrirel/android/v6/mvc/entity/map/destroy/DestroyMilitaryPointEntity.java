package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * What destroying a military post takes away.
 */
public class DestroyMilitaryPointEntity extends BaseEntity {
	private static final long serialVersionUID = 3641988567082554761L;

	private String terrainType;
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int points;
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

	public static class TerrainBonusesItem implements ITerrainBonus, Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private boolean isContributing;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean getIsContributing() {
			return isContributing;
		}

		public void setIsContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}
	}
}

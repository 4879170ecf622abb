package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * What destroying a trade post takes away.
 */
public class DestroyCommersialPointEntity extends BaseEntity {
	private static final long serialVersionUID = 1541505149739560414L;

	private boolean hasSpecialTerrainBonus;
	private SpecialResource specialResource;
	private String terrainType;
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int points;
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

	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String description;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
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

package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Founding a trade post: its terrain, times and cost.
 */
public class FoundCommersialPointEntity extends BaseEntity {
	private static final long serialVersionUID = 3256094393378366832L;

	private int terrainId;
	private int modifierId;
	private SpecialResource specialResource;
	private String terrainType;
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

	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String description;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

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

	public static class RequiredResources implements IRequiredResources, Serializable {
		private static final long serialVersionUID = 1L;

		private int wood;
		private int stone;
		private int iron;
		private int gold;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}
}

/*
 * Holds the figures for the last step of annexing a province. These are the terrain and its
 * bonuses, an optional special resource, the free population available and required, the resources
 * on hand and the required resources. Resource counts are longs, and the required resources are
 * held through the IRequiredResources interface. The terrain bonus items reuse the colony-founding
 * item type.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

/**
 * The last step of annexing a province: its terrain, the cost and the population it takes.
 */
public class AnnexProvinceEntity extends BaseEntity {
	private static final long serialVersionUID = -196752133964382498L;

	/**
	 * Stored apart from specialResource. Nothing here requires the object to be present when this
	 * flag is true.
	 */
	private boolean hasSpecialResourceBonus;
	private SpecialResource specialResource;
	/**
	 * Compared by callers with freePopulation. For example, 5 free against 8 required leaves the
	 * player 3 short.
	 */
	private int requiredFreePopulation;
	private String terrainType;
	private int freePopulation;
	private TerrainBonusesItem[] terrainBonuses;
	/**
	 * The field is typed as the interface, so the setter accepts any IRequiredResources
	 * implementation.
	 */
	private IRequiredResources requiredResources;
	private Resources resources;

	public boolean getHasSpecialResourceBonus() {
		return hasSpecialResourceBonus;
	}

	public void setHasSpecialResourceBonus(boolean hasSpecialResourceBonus) {
		this.hasSpecialResourceBonus = hasSpecialResourceBonus;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public int getRequiredFreePopulation() {
		return requiredFreePopulation;
	}

	public void setRequiredFreePopulation(int requiredFreePopulation) {
		this.requiredFreePopulation = requiredFreePopulation;
	}

	public String getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public int getFreePopulation() {
		return freePopulation;
	}

	public void setFreePopulation(int freePopulation) {
		this.freePopulation = freePopulation;
	}

	public TerrainBonusesItem[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public void setTerrainBonuses(TerrainBonusesItem[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public IRequiredResources getRequiredResources() {
		return requiredResources;
	}

	public void setRequiredResources(IRequiredResources requiredResources) {
		this.requiredResources = requiredResources;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Unlike the special resource of a destroyed colony, this one also carries a String id.
	 */
	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String description;
		private String id;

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

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * Adds no fields to the colony-founding terrain bonus item, so annex screens can show bonuses
	 * with the same code.
	 */
	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The four amounts are longs, so values above the int limit of 2,147,483,647 still fit.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 1L;

		private long wood;
		private long stone;
		private long iron;
		private long gold;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	/**
	 * Takes all of its content from FoundColonyEntity.RequiredResources and adds no fields.
	 */
	public static class RequiredResources extends FoundColonyEntity.RequiredResources {
		private static final long serialVersionUID = 1L;
	}
}

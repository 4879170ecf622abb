/*
 * Holds the values for founding one colony as plain fields with paired getters and setters, and
 * defines three nested value types that the other found entities in this package extend. No method
 * computes or checks anything. Each setter stores its argument as given, and each getter returns
 * the stored value or reference, so ranges and consistency between fields are left to whoever
 * fills the object. Unset ints read 0, the boolean reads false and references read null.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The last step of founding a colony: its terrain, times, cost and population.
 */
public class FoundColonyEntity extends BaseEntity {
	private static final long serialVersionUID = -3962359086292846450L;

	/**
	 * Kept apart from specialResource. Nothing here ties this flag to whether specialResource is
	 * null, so read both.
	 */
	private boolean hasSpecialResourceBonus;
	private SpecialResource specialResource;
	private String terrainType;
	/**
	 * The getter hands out this same array, not a copy, so changes a caller makes to its slots
	 * show in this entity.
	 */
	private TerrainBonusesItem[] terrainBonuses;
	private int distance;
	private int fromDistance;
	private int travelTime;
	private int foundationTime;
	/**
	 * Null until set, so getRequiredResources().getWood() on an entity that never received a value
	 * throws NullPointerException.
	 */
	private RequiredResources requiredResources;
	private int freePopulation;
	private int requiredFreePopulation;
	/**
	 * A String here, while FoundCommersialPointEntity and FoundTerrainsEntity.TerrainsItem hold
	 * modifierId as an int. Moving a value between them needs a conversion such as
	 * Integer.parseInt, which throws on non-numeric text.
	 */
	private String modifierId;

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

	public int getFromDistance() {
		return fromDistance;
	}

	public void setFromDistance(int fromDistance) {
		this.fromDistance = fromDistance;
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

	public int getFreePopulation() {
		return freePopulation;
	}

	public void setFreePopulation(int freePopulation) {
		this.freePopulation = freePopulation;
	}

	public int getRequiredFreePopulation() {
		return requiredFreePopulation;
	}

	public void setRequiredFreePopulation(int requiredFreePopulation) {
		this.requiredFreePopulation = requiredFreePopulation;
	}

	public String getModifierId() {
		return modifierId;
	}

	public void setModifierId(String modifierId) {
		this.modifierId = modifierId;
	}

	/**
	 * Static nested, so it keeps no reference to an enclosing entity and can be built and
	 * serialized on its own.
	 */
	public static class SpecialResource implements Serializable {
		/**
		 * Java serialization compares this value when reading a stream. Changing it makes
		 * instances written under the old value fail with InvalidClassException.
		 */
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

	/**
	 * Implements ITerrainBonus, so arrays of it can be handed to code typed against that
	 * interface.
	 */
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

	/**
	 * Four independent int amounts with no bound enforced, so a negative value set here is
	 * returned unchanged.
	 */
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

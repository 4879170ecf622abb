/*
 * Holds what destroying a colony involves: terrain and governor bonuses, an optional special
 * resource, distance, points, the population sent back and its destination, travel time and an int
 * destroy id. The terrain bonus items reuse the colony-founding type. The governor bonuses
 * implement ITerrainBonus and report that they never contribute. The nested SpecialResource also
 * serves the trade-post entity through a subclass.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

/**
 * What destroying a colony gives back and takes away.
 */
public class DestroyColonyEntity extends BaseEntity {
	private static final long serialVersionUID = 1826211660591970497L;

	/**
	 * Stored apart from specialResource, and nothing here ties the two together.
	 */
	private boolean hasSpecialResourceBonus;
	private SpecialResource specialResource;
	private String terrainType;
	private TerrainBonusesItem[] terrainBonuses;
	/**
	 * Uses its own item type, apart from the terrain bonus items, so the two kinds of bonus stay
	 * in separate arrays.
	 */
	private GovernorBonusesItem[] governorBonuses;
	private int distance;
	private int points;
	/**
	 * Pairs a population count with a String that names its destination. Both are stored as given.
	 */
	private int populationToReturn;
	private String returnPopulationTo;
	private int travelTime;
	/**
	 * An int id, while the bookmark ids are Strings.
	 */
	private int destroyId;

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

	public GovernorBonusesItem[] getGovernorBonuses() {
		return governorBonuses;
	}

	public void setGovernorBonuses(GovernorBonusesItem[] governorBonuses) {
		this.governorBonuses = governorBonuses;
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

	public int getPopulationToReturn() {
		return populationToReturn;
	}

	public void setPopulationToReturn(int populationToReturn) {
		this.populationToReturn = populationToReturn;
	}

	public String getReturnPopulationTo() {
		return returnPopulationTo;
	}

	public void setReturnPopulationTo(String returnPopulationTo) {
		this.returnPopulationTo = returnPopulationTo;
	}

	public int getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public int getDestroyId() {
		return destroyId;
	}

	public void setDestroyId(int destroyId) {
		this.destroyId = destroyId;
	}

	/**
	 * Holds only a name and a description, without the id that the annex special resource carries.
	 * The trade-post entity subclasses it.
	 */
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

	public static class TerrainBonusesItem extends FoundColonyEntity.TerrainBonusesItem {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Implements ITerrainBonus so that code which lists terrain bonuses can also list governor
	 * bonuses.
	 */
	public static class GovernorBonusesItem implements ITerrainBonus, Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;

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

		/**
		 * The server sends no such flag for a governor bonus, so none counts as contributing.
		 */
		public boolean getIsContributing() {
			return false;
		}
	}
}

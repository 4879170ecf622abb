/*
 * Holds the data for one terrain tile: distance, whether a bookmark can be added, the terrain type
 * text, an optional special resource, the found actions and the terrain bonuses. Fields are set
 * and read through plain accessors with no checks or copying, and arrays are returned as stored
 * and may be null. The nested classes are serializable holders. TerrainBonusesItem implements
 * ITerrainBonus as the annex entity's item of the same name does, yet the two are distinct types.
 */
package org.pelrirel.android.v6.mvc.entity.map.terrain;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TerrainEntity extends BaseEntity {

	private static final long serialVersionUID = -4956903534741328637L;

	/**
	 * No unit is fixed by this class; defaults to 0.
	 */
	private int distance;

	private boolean canAddBookmark;

	/**
	 * Null when never set, so callers check it before reading id, name or description.
	 */
	private SpecialResource specialResource;
	private FoundActionsItem[] foundActions;

	/**
	 * Kept as text, not as a numeric id.
	 */
	private String terrainType;

	private TerrainBonusesItem[] terrainBonuses;

	public int getDistance() {
		return this.distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public SpecialResource getSpecialResource() {
		return this.specialResource;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public String getTerrainType() {
		return this.terrainType;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public TerrainBonusesItem[] getTerrainBonuses() {
		return this.terrainBonuses;
	}

	public void setTerrainBonuses(TerrainBonusesItem[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	public FoundActionsItem[] getFoundActions() {
		return this.foundActions;
	}

	public void setFoundActions(FoundActionsItem[] foundActions) {
		this.foundActions = foundActions;
	}

	public boolean getCanAddBookmark() {
		return this.canAddBookmark;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = -4821986550487934205L;

		private int id;
		private String name;
		private String description;

		public int getId() {
			return this.id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return this.description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

	}

	/**
	 * The class does not tie disabledReason to isDisabled: a reason may be set while the flag is
	 * false, and callers decide what to show.
	 */
	public static class FoundActionsItem implements Serializable {

		private static final long serialVersionUID = -2803992549687358923L;

		private String action;
		private boolean isDisabled;
		private String disabledReason;

		public String getAction() {
			return this.action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public boolean getIsDisabled() {
			return this.isDisabled;
		}

		public void setIsDisabled(boolean isDisabled) {
			this.isDisabled = isDisabled;
		}

		public String getDisabledReason() {
			return this.disabledReason;
		}

		public void setDisabledReason(String disabledReason) {
			this.disabledReason = disabledReason;
		}
	}

	/**
	 * Same fields and interface as AnnexAnnexEntity.TerrainBonusesItem but a separate class, so
	 * arrays of one cannot be assigned to arrays of the other. Both can be handled as
	 * ITerrainBonus[].
	 */
	public static class TerrainBonusesItem implements Serializable, ITerrainBonus {

		private static final long serialVersionUID = -348794095442240369L;

		private String text;
		private String value;
		private boolean isContributing;

		@Override
		public String getText() {
			return this.text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public String getValue() {
			return this.value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public boolean getIsContributing() {
			return this.isContributing;
		}

		public void setIsContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}

	}

}

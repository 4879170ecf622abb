/*
 * Holds the special terrain bonuses offered for one terrain as an array of items, each carrying
 * text, a value, an id and a contributing flag. Setters store and getters return without copying
 * or checking.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.annex.ISpecialTerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The terrain bonuses that may be chosen when founding a colony.
 */
public class FoundModifiersEntity extends BaseEntity {
	private static final long serialVersionUID = 1895702391791865788L;

	private SpecialTerrainBonusesItem[] specialTerrainBonuses;
	/**
	 * A String, unlike the int terrainId of the trade and military post entities, so matching them
	 * needs a conversion.
	 */
	private String terrainId;

	public SpecialTerrainBonusesItem[] getSpecialTerrainBonuses() {
		return specialTerrainBonuses;
	}

	public void setSpecialTerrainBonuses(SpecialTerrainBonusesItem[] specialTerrainBonuses) {
		this.specialTerrainBonuses = specialTerrainBonuses;
	}

	public String getTerrainId() {
		return terrainId;
	}

	public void setTerrainId(String terrainId) {
		this.terrainId = terrainId;
	}

	/**
	 * Has the same text, value and contributing fields as FoundColonyEntity.TerrainBonusesItem
	 * plus an int id. It is not a subclass of that type, so neither can be used in place of the
	 * other.
	 */
	public static class SpecialTerrainBonusesItem implements ISpecialTerrainBonus, Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private int id;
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

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean getIsContributing() {
			return isContributing;
		}

		public void setIsContributing(boolean isContributing) {
			this.isContributing = isContributing;
		}
	}
}

/*
 * Lists the terrains an annexed province may take. Each terrain carries a name, an id, a modifier
 * flag with a modifier id, and its bonuses. The bonus items reuse the colony-founding terrain
 * bonus type.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

/**
 * The terrains that an annexed province may take, each with its bonuses.
 */
public class AnnexTerrainsEntity extends BaseEntity {
	private static final long serialVersionUID = 9059574827032256L;

	private TerrainsItem[] terrains;

	public TerrainsItem[] getTerrains() {
		return terrains;
	}

	public void setTerrains(TerrainsItem[] terrains) {
		this.terrains = terrains;
	}

	/**
	 * Implements ITerrainTypesItem so that code written against that interface can take these
	 * terrain items.
	 */
	public static class TerrainsItem implements ITerrainTypesItem, Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private int id;
		/**
		 * Kept apart from modifierId. Because that field is an int, it reads 0 when no value was
		 * set.
		 */
		private boolean hasModifiers;
		private int modifierId;
		private BonusesItem[] bonuses;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean getHasModifiers() {
			return hasModifiers;
		}

		public void setHasModifiers(boolean hasModifiers) {
			this.hasModifiers = hasModifiers;
		}

		public int getModifierId() {
			return modifierId;
		}

		public void setModifierId(int modifierId) {
			this.modifierId = modifierId;
		}

		public BonusesItem[] getBonuses() {
			return bonuses;
		}

		public void setBonuses(BonusesItem[] bonuses) {
			this.bonuses = bonuses;
		}

		/**
		 * Adds nothing to the colony-founding terrain bonus item, so the same item type serves
		 * both screens.
		 */
		public static class BonusesItem extends FoundColonyEntity.TerrainBonusesItem {
			private static final long serialVersionUID = 1L;
		}
	}
}

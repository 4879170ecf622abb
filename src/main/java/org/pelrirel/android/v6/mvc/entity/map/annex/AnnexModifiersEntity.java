package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The terrain bonuses that may be chosen when annexing a province.
 */
public class AnnexModifiersEntity extends BaseEntity {
	private static final long serialVersionUID = -1403735801779843895L;

	private ModifiersItem[] modifiers;
	/**
	 * Reads 0 until set.
	 */
	private int terrainId;

	public ModifiersItem[] getModifiers() {
		return modifiers;
	}

	public void setModifiers(ModifiersItem[] modifiers) {
		this.modifiers = modifiers;
	}

	public int getTerrainId() {
		return terrainId;
	}

	public void setTerrainId(int terrainId) {
		this.terrainId = terrainId;
	}

	/**
	 * Implements ISpecialTerrainBonus so modifiers can be passed wherever that interface is taken.
	 * getIsContributing is fixed rather than read from data.
	 */
	public static class ModifiersItem implements ISpecialTerrainBonus, Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private int id;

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

		/**
		 * The server sends no such flag for a modifier, so none counts as contributing.
		 */
		public boolean getIsContributing() {
			return false;
		}
	}
}

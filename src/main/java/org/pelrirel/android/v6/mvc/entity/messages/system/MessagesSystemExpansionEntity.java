/*
 * Holds the data of an expansion system message: a name, a holding id and type, a terrain type,
 * and three arrays of bonus and modifier entries. TerrainModifiersItem and
 * GovernorSkillBonusesItem both implement IExpansionItem, so code typed on that interface can
 * treat them alike. Terrain modifiers return a stored sign flag, while governor bonuses return a
 * fixed one.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemExpansionEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String expansionName;
	private int holdingId;
	private int holdingType;
	/**
	 * Named in the singular but typed as an array; each SpecialBonus holds only a title and a
	 * text.
	 */
	private SpecialBonus[] specialBonus;
	private String terrainType;
	private TerrainModifiersItem[] terrainModifiers;
	/**
	 * The setters for all three arrays keep the caller's array rather than a copy, and a null
	 * array stays null.
	 */
	private GovernorSkillBonusesItem[] governorSkillBonuses;

	public String getExpansionName() {
		return expansionName;
	}

	public void setExpansionName(String expansionName) {
		this.expansionName = expansionName;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public SpecialBonus[] getSpecialBonus() {
		return specialBonus;
	}

	public void setSpecialBonus(SpecialBonus[] specialBonus) {
		this.specialBonus = specialBonus;
	}

	public String getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public TerrainModifiersItem[] getTerrainModifiers() {
		return terrainModifiers;
	}

	public void setTerrainModifiers(TerrainModifiersItem[] terrainModifiers) {
		this.terrainModifiers = terrainModifiers;
	}

	public GovernorSkillBonusesItem[] getGovernorSkillBonuses() {
		return governorSkillBonuses;
	}

	public void setGovernorSkillBonuses(GovernorSkillBonusesItem[] governorSkillBonuses) {
		this.governorSkillBonuses = governorSkillBonuses;
	}

	public static class SpecialBonus implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String text;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public static class TerrainModifiersItem implements Serializable, IExpansionItem {
		private static final long serialVersionUID = 1L;

		private String text;
		/**
		 * value is a string, so any sign or unit it carries stays text; isPositive is a separate
		 * field and is not derived from it.
		 */
		private String value;
		/**
		 * Defaults to false, so a modifier whose flag was never set reads as not positive through
		 * getIsPositive.
		 */
		private boolean isPositive;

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

		public boolean getIsPositive() {
			return isPositive;
		}

		public void setIsPositive(boolean isPositive) {
			this.isPositive = isPositive;
		}
	}

	/**
	 * Has the same text and value fields as TerrainModifiersItem but no field for the sign; its
	 * getIsPositive returns a constant.
	 */
	public static class GovernorSkillBonusesItem implements Serializable, IExpansionItem {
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
		 * A governor's skill bonus always adds to the holding.
		 */
		@Override
		public boolean getIsPositive() {
			return true;
		}
	}
}

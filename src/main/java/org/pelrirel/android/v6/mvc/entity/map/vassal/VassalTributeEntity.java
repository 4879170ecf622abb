/*
 * Carries a vassal's tribute data: id, name, fortress level, three income figures, two army lists
 * and a map position. Both armies use the nested ArmyItem type, where each row names a unit type
 * with its count, name and description. Every field is a plain value with a getter and setter. No
 * income is summed and no army total is derived here.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * A vassal's tribute: its incomes and the armies it holds.
 */
public class VassalTributeEntity extends BaseEntity {
	private static final long serialVersionUID = 2857393793897012799L;

	private int vassalId;
	private String vassalName;
	private int fortressLevel;
	private int tradeIncome;
	private int tributeIncome;
	/**
	 * Stored separately from tributeIncome; this class never derives one from the other.
	 */
	private int tributeIncomeAll;
	/**
	 * The garrison and field arrays are independent, may be null or empty, and are returned
	 * without copying.
	 */
	private ArmyItem[] garrisonArmy;
	private ArmyItem[] fieldArmy;
	/**
	 * Here y precedes x, but field order has no effect on the accessors.
	 */
	private int y;
	private int x;

	public int getVassalId() {
		return vassalId;
	}

	public void setVassalId(int vassalId) {
		this.vassalId = vassalId;
	}

	public String getVassalName() {
		return vassalName;
	}

	public void setVassalName(String vassalName) {
		this.vassalName = vassalName;
	}

	public int getFortressLevel() {
		return fortressLevel;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public int getTradeIncome() {
		return tradeIncome;
	}

	public void setTradeIncome(int tradeIncome) {
		this.tradeIncome = tradeIncome;
	}

	public int getTributeIncome() {
		return tributeIncome;
	}

	public void setTributeIncome(int tributeIncome) {
		this.tributeIncome = tributeIncome;
	}

	public int getTributeIncomeAll() {
		return tributeIncomeAll;
	}

	public void setTributeIncomeAll(int tributeIncomeAll) {
		this.tributeIncomeAll = tributeIncomeAll;
	}

	public ArmyItem[] getGarrisonArmy() {
		return garrisonArmy;
	}

	public void setGarrisonArmy(ArmyItem[] garrisonArmy) {
		this.garrisonArmy = garrisonArmy;
	}

	public ArmyItem[] getFieldArmy() {
		return fieldArmy;
	}

	public void setFieldArmy(ArmyItem[] fieldArmy) {
		this.fieldArmy = fieldArmy;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public static class ArmyItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String type;
		/**
		 * Count for this row only; no totals are kept across rows.
		 */
		private int count;
		private String name;
		private String description;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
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
}

/*
 * Holds one price list: an array with an entry per level, each giving the level number, its cost
 * and a list of effects. Cost uses long fields, so prices beyond the int range are kept without
 * overflow. Everything is stored and returned as set and is null until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Prices and effects of a building or science, one item per level, for the prices dialog.
 */
public class BuildScreenPricesEntity extends BaseEntity {
	private static final long serialVersionUID = 6034719358208914027L;
	private LevelsInfoItem[] levelsInfo;

	public LevelsInfoItem[] getLevelsInfo() {
		return levelsInfo;
	}

	public void setLevelsInfo(LevelsInfoItem[] levelsInfo) {
		this.levelsInfo = levelsInfo;
	}

	public static class LevelsInfoItem implements Serializable {
		private static final long serialVersionUID = -2871403596163048218L;
		/**
		 * The level number is stored rather than taken from the array index; nothing here sorts
		 * the entries or checks that the numbers run in order.
		 */
		private int level;
		private Cost cost;
		private Effect[] effects;

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public Cost getCost() {
			return cost;
		}

		public void setCost(Cost cost) {
			this.cost = cost;
		}

		public Effect[] getEffects() {
			return effects;
		}

		public void setEffects(Effect[] effects) {
			this.effects = effects;
		}

		public static class Cost implements Serializable {
			private static final long serialVersionUID = 3312057470526781194L;
			/**
			 * long, unlike int counts, so a price such as 3000000000 fits without wrapping;
			 * casting it to int would truncate it.
			 */
			private long wood;
			private long iron;
			private long stone;
			private long gold;

			public long getWood() {
				return wood;
			}

			public void setWood(long wood) {
				this.wood = wood;
			}

			public long getIron() {
				return iron;
			}

			public void setIron(long iron) {
				this.iron = iron;
			}

			public long getStone() {
				return stone;
			}

			public void setStone(long stone) {
				this.stone = stone;
			}

			public long getGold() {
				return gold;
			}

			public void setGold(long gold) {
				this.gold = gold;
			}
		}

		public static class Effect implements Serializable {
			private static final long serialVersionUID = -5406128270339551607L;
			private String name;
			/**
			 * The effect value is kept as display text, with no parsing or unit handling here.
			 */
			private String value;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}

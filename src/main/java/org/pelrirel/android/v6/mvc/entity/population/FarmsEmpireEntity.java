/*
 * Wraps a single array of HoldingsItem records and does no calculation. Each accessor only reads
 * or writes one field, so every int reads 0 until its setter runs.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Population figures of the farms of every holding of the empire, one item a holding.
 */
public class FarmsEmpireEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setHoldings runs. The setter keeps the caller's array and the getter returns that
	 * same array, so editing its items edits this entity.
	 */
	private HoldingsItem[] holdings;

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * Being static, it holds no reference to an outer entity, so each item serializes on its own.
	 * It is a separate type from HousesEmpireEntity.HoldingsItem despite the shared simple name.
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private int type;
		private int number;
		private int population;
		private int level;
		private int growth;
		private int losses;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getGrowth() {
			return growth;
		}

		public void setGrowth(int growth) {
			this.growth = growth;
		}

		public int getLosses() {
			return losses;
		}

		public void setLosses(int losses) {
			this.losses = losses;
		}
	}
}


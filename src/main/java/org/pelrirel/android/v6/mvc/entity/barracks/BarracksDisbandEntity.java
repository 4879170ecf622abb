/*
 * Carries what a disband view needs: the province population and an array of unit rows, each
 * holding a count, a per-unit wood and iron amount, and a population figure. The class does no
 * arithmetic over the rows, so any total, such as count times wood, is left to its callers.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksDisbandEntity extends BaseEntity {
	private static final long serialVersionUID = -5241633536039416177L;
	/**
	 * Kept apart from the per-unit population values below; nothing here sums them or compares
	 * them against it.
	 */
	private int provincePopulation;
	private UnitsItem[] units;

	public UnitsItem[] getUnits() {
		return units;
	}

	public void setUnits(UnitsItem[] value) {
		this.units = value;
	}

	public int getProvincePopulation() {
		return provincePopulation;
	}

	public void setProvincePopulation(int value) {
		this.provincePopulation = value;
	}

	/**
	 * A different class from BarracksRecruitEntity.GroupsItem.UnitsItem despite the same simple
	 * name, so imports must pick the right one.
	 */
	public static class UnitsItem implements Serializable {
		private static final long serialVersionUID = 3835136030873130378L;
		private String type;
		private String name;
		private int count;
		/**
		 * Wood and iron are doubles here but longs in the recruit unit class, so values moved
		 * between the two need conversion.
		 */
		private double wood;
		private double iron;
		private int population;

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int value) {
			this.count = value;
		}

		public double getWood() {
			return wood;
		}

		public void setWood(double value) {
			this.wood = value;
		}

		public double getIron() {
			return iron;
		}

		public void setIron(double value) {
			this.iron = value;
		}

		public int getPopulation() {
			return population;
		}

		public void setPopulation(int value) {
			this.population = value;
		}

	}
}

/*
 * Describes one member's economy: user name, current resources and hourly income, population
 * figures, upkeep, happiness, tax, collectability, two building levels, total income and
 * population lost from farms. Every value is stored exactly as set, and the entity derives nothing
 * and enforces no relation between fields. For example, population 120 with populationLimit 100 is
 * accepted as given, as is a totalIncome that differs from the hourly gold. Nested objects stay
 * null until their setters run, so callers must check them before reading wood, gold, current or
 * value.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberEconomyEntity extends BaseEntity {

	private static final long serialVersionUID = 2999402614714142544L;

	private String userName;

	/**
	 * CurrentResources and IncomePerHour have the same four int fields but are distinct types, so
	 * one cannot be assigned where the other is expected.
	 */
	private CurrentResources currentResources;

	private IncomePerHour incomePerHour;

	/**
	 * The int counts below default to 0 when unset, which cannot be told apart from a real zero.
	 */
	private int empireUpkeep;

	private int freePopulation;

	private int workers;

	private int homelessPopulation;

	private int population;

	private int populationLimit;

	private int populationGrowth;

	private Happiness happiness;

	private Tax tax;

	private int collectability;

	private int universityLevel;

	private int architectureLevel;

	private int totalIncome;

	/**
	 * Kept separately from population and homelessPopulation, and no other field here is reduced
	 * by it.
	 */
	private int populationLostFromFarms;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public CurrentResources getCurrentResources() {
		return currentResources;
	}

	public void setCurrentResources(CurrentResources currentResources) {
		this.currentResources = currentResources;
	}

	public IncomePerHour getIncomePerHour() {
		return incomePerHour;
	}

	public void setIncomePerHour(IncomePerHour incomePerHour) {
		this.incomePerHour = incomePerHour;
	}

	public int getEmpireUpkeep() {
		return empireUpkeep;
	}

	public void setEmpireUpkeep(int empireUpkeep) {
		this.empireUpkeep = empireUpkeep;
	}

	public int getFreePopulation() {
		return freePopulation;
	}

	public void setFreePopulation(int freePopulation) {
		this.freePopulation = freePopulation;
	}

	public int getWorkers() {
		return workers;
	}

	public void setWorkers(int workers) {
		this.workers = workers;
	}

	public int getHomelessPopulation() {
		return homelessPopulation;
	}

	public void setHomelessPopulation(int homelessPopulation) {
		this.homelessPopulation = homelessPopulation;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public int getPopulationLimit() {
		return populationLimit;
	}

	public void setPopulationLimit(int populationLimit) {
		this.populationLimit = populationLimit;
	}

	public int getPopulationGrowth() {
		return populationGrowth;
	}

	public void setPopulationGrowth(int populationGrowth) {
		this.populationGrowth = populationGrowth;
	}

	public Happiness getHappiness() {
		return happiness;
	}

	public void setHappiness(Happiness happiness) {
		this.happiness = happiness;
	}

	public Tax getTax() {
		return tax;
	}

	public void setTax(Tax tax) {
		this.tax = tax;
	}

	public int getCollectability() {
		return collectability;
	}

	public void setCollectability(int collectability) {
		this.collectability = collectability;
	}

	public int getUniversityLevel() {
		return universityLevel;
	}

	public void setUniversityLevel(int universityLevel) {
		this.universityLevel = universityLevel;
	}

	public int getArchitectureLevel() {
		return architectureLevel;
	}

	public void setArchitectureLevel(int architectureLevel) {
		this.architectureLevel = architectureLevel;
	}

	public int getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(int totalIncome) {
		this.totalIncome = totalIncome;
	}

	public int getPopulationLostFromFarms() {
		return populationLostFromFarms;
	}

	public void setPopulationLostFromFarms(int populationLostFromFarms) {
		this.populationLostFromFarms = populationLostFromFarms;
	}

	/**
	 * Stock of wood, iron, stone and gold; implements Serializable so an instance can be written
	 * by Java serialization together with whatever holds it.
	 */
	public static class CurrentResources implements Serializable {
		private static final long serialVersionUID = 1069731960580369708L;

		private int wood;

		private int iron;

		private int stone;

		private int gold;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}

	/**
	 * Amounts for the same four resources as CurrentResources; the setters accept any int,
	 * including negatives.
	 */
	public static class IncomePerHour implements Serializable {
		private static final long serialVersionUID = -7408687785340498344L;

		private int wood;

		private int iron;

		private int stone;

		private int gold;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}

	public static class Happiness implements Serializable {
		private static final long serialVersionUID = 9190121103107580865L;

		/**
		 * The current field is a double while maximum is an int, so a value such as 72.5 out of
		 * 100 keeps its fraction, and nothing caps current at maximum.
		 */
		private double current;

		private int maximum;

		public double getCurrent() {
			return current;
		}

		public void setCurrent(double current) {
			this.current = current;
		}

		public int getMaximum() {
			return maximum;
		}

		public void setMaximum(int maximum) {
			this.maximum = maximum;
		}
	}

	/**
	 * Pairs a tax name with an int value, and neither is checked against the other or against any
	 * fixed set.
	 */
	public static class Tax implements Serializable {
		private static final long serialVersionUID = -3501402260543195831L;

		private String name;

		private int value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}
}

/*
 * Holds the house figures of one holding as independent fields. Nothing here relates them:
 * population, currentPopulation and populationLimit are kept exactly as set, and no total or
 * remaining room is derived.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Population figures of the houses of the current holding.
 */
public class HousesCurrentEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * All counts default to 0 when never set, which reads the same as a real zero.
	 */
	private int population;
	private int populationLimit;
	private int currentPopulation;
	private int homelessPopulation;
	private int populationFromMigration;
	private int populationGrowthPerHour;
	/**
	 * Kept as text rather than a number or a time, so the class neither parses nor checks it. It
	 * stays null until set.
	 */
	private String reachingLimitAfter;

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

	public int getCurrentPopulation() {
		return currentPopulation;
	}

	public void setCurrentPopulation(int currentPopulation) {
		this.currentPopulation = currentPopulation;
	}

	public int getHomelessPopulation() {
		return homelessPopulation;
	}

	public void setHomelessPopulation(int homelessPopulation) {
		this.homelessPopulation = homelessPopulation;
	}

	public int getPopulationFromMigration() {
		return populationFromMigration;
	}

	public void setPopulationFromMigration(int populationFromMigration) {
		this.populationFromMigration = populationFromMigration;
	}

	public int getPopulationGrowthPerHour() {
		return populationGrowthPerHour;
	}

	public void setPopulationGrowthPerHour(int populationGrowthPerHour) {
		this.populationGrowthPerHour = populationGrowthPerHour;
	}

	public String getReachingLimitAfter() {
		return reachingLimitAfter;
	}

	public void setReachingLimitAfter(String reachingLimitAfter) {
		this.reachingLimitAfter = reachingLimitAfter;
	}
}


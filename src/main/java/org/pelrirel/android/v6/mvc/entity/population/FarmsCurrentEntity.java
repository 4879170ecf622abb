/*
 * Holds the population figures as nine independent integers, each 0 until set. None is derived
 * from another here: totalGrowthPerHour is stored as sent and is not computed from growth, losses
 * and migration. If the fields are set separately, they can disagree with each other.
 */
package org.pelrirel.android.v6.mvc.entity.population;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Population figures of the farms of the current holding.
 */
public class FarmsCurrentEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private int capacity;
	/**
	 * Stored apart from capacity; no relation between the two is enforced, so totalCapacity may be
	 * lower than capacity.
	 */
	private int totalCapacity;
	/**
	 * A signed int, so a negative value can be held; the class puts no range on this field or any
	 * other.
	 */
	private int importExport;
	/**
	 * Not checked against currentPopulation, so the current value may exceed this one if the data
	 * says so.
	 */
	private int maximumPossiblePopulation;
	private int currentPopulation;
	private int populationGrowthPerHour;
	private int populationLossesPerHour;
	private int populationFromMigration;
	/**
	 * Per-hour figures are ints, so fractional rates cannot be held and arrive already as whole
	 * numbers; for example, growth 12, losses 3 and migration 1 do not by themselves set this
	 * field to 10.
	 */
	private int totalGrowthPerHour;

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getTotalCapacity() {
		return totalCapacity;
	}

	public void setTotalCapacity(int totalCapacity) {
		this.totalCapacity = totalCapacity;
	}

	public int getImportExport() {
		return importExport;
	}

	public void setImportExport(int importExport) {
		this.importExport = importExport;
	}

	public int getMaximumPossiblePopulation() {
		return maximumPossiblePopulation;
	}

	public void setMaximumPossiblePopulation(int maximumPossiblePopulation) {
		this.maximumPossiblePopulation = maximumPossiblePopulation;
	}

	public int getCurrentPopulation() {
		return currentPopulation;
	}

	public void setCurrentPopulation(int currentPopulation) {
		this.currentPopulation = currentPopulation;
	}

	public int getPopulationGrowthPerHour() {
		return populationGrowthPerHour;
	}

	public void setPopulationGrowthPerHour(int populationGrowthPerHour) {
		this.populationGrowthPerHour = populationGrowthPerHour;
	}

	public int getPopulationLossesPerHour() {
		return populationLossesPerHour;
	}

	public void setPopulationLossesPerHour(int populationLossesPerHour) {
		this.populationLossesPerHour = populationLossesPerHour;
	}

	public int getPopulationFromMigration() {
		return populationFromMigration;
	}

	public void setPopulationFromMigration(int populationFromMigration) {
		this.populationFromMigration = populationFromMigration;
	}

	public int getTotalGrowthPerHour() {
		return totalGrowthPerHour;
	}

	public void setTotalGrowthPerHour(int totalGrowthPerHour) {
		this.totalGrowthPerHour = totalGrowthPerHour;
	}
}


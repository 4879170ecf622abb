/*
 * Bundles twelve chart objects, one per tracked category, into a single entity that extends
 * BaseEntity. Every field has the same type, ThroneHallEvolutionChartEntity, and each is exposed
 * only through a getter and setter pair that stores and returns the reference unchanged. Nothing
 * is created eagerly, so any chart not set reads back as null, and callers drawing these charts
 * need a null check for each field.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.evolution;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEvolutionEntity extends BaseEntity {

	/**
	 * Because all twelve fields share one type, the compiler cannot catch a chart passed to the
	 * wrong setter, such as setSale given the donate chart, so match fields by name when filling
	 * them.
	 */
	private ThroneHallEvolutionChartEntity income;

	private ThroneHallEvolutionChartEntity holdings;

	private ThroneHallEvolutionChartEntity userEvolution;

	private ThroneHallEvolutionChartEntity development;

	private ThroneHallEvolutionChartEntity battles;

	private ThroneHallEvolutionChartEntity army;

	private ThroneHallEvolutionChartEntity casualties;

	private ThroneHallEvolutionChartEntity sale;

	private ThroneHallEvolutionChartEntity donate;

	private ThroneHallEvolutionChartEntity greatPeople;

	private ThroneHallEvolutionChartEntity activity;

	private ThroneHallEvolutionChartEntity chests;

	/**
	 * Each getter hands back the stored reference itself, so changes made through the returned
	 * chart also show up in this entity.
	 */
	public ThroneHallEvolutionChartEntity getIncome() {
		return income;
	}

	public void setIncome(ThroneHallEvolutionChartEntity income) {
		this.income = income;
	}

	public ThroneHallEvolutionChartEntity getHoldings() {
		return holdings;
	}

	public void setHoldings(ThroneHallEvolutionChartEntity holdings) {
		this.holdings = holdings;
	}

	public ThroneHallEvolutionChartEntity getUserEvolution() {
		return userEvolution;
	}

	public void setUserEvolution(ThroneHallEvolutionChartEntity userEvolution) {
		this.userEvolution = userEvolution;
	}

	public ThroneHallEvolutionChartEntity getDevelopment() {
		return development;
	}

	public void setDevelopment(ThroneHallEvolutionChartEntity development) {
		this.development = development;
	}

	public ThroneHallEvolutionChartEntity getBattles() {
		return battles;
	}

	public void setBattles(ThroneHallEvolutionChartEntity battles) {
		this.battles = battles;
	}

	public ThroneHallEvolutionChartEntity getArmy() {
		return army;
	}

	public void setArmy(ThroneHallEvolutionChartEntity army) {
		this.army = army;
	}

	public ThroneHallEvolutionChartEntity getCasualties() {
		return casualties;
	}

	public void setCasualties(ThroneHallEvolutionChartEntity casualties) {
		this.casualties = casualties;
	}

	public ThroneHallEvolutionChartEntity getSale() {
		return sale;
	}

	public void setSale(ThroneHallEvolutionChartEntity sale) {
		this.sale = sale;
	}

	public ThroneHallEvolutionChartEntity getDonate() {
		return donate;
	}

	public void setDonate(ThroneHallEvolutionChartEntity donate) {
		this.donate = donate;
	}

	public ThroneHallEvolutionChartEntity getGreatPeople() {
		return greatPeople;
	}

	public void setGreatPeople(ThroneHallEvolutionChartEntity greatPeople) {
		this.greatPeople = greatPeople;
	}

	public ThroneHallEvolutionChartEntity getActivity() {
		return activity;
	}

	public void setActivity(ThroneHallEvolutionChartEntity activity) {
		this.activity = activity;
	}

	public ThroneHallEvolutionChartEntity getChests() {
		return chests;
	}

	public void setChests(ThroneHallEvolutionChartEntity chests) {
		this.chests = chests;
	}
}

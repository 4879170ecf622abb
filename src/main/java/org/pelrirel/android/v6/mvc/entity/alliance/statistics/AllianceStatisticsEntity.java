/*
 * Holds alliance-wide statistics as plain values: resource totals for wood, iron, stone and gold
 * plus army upkeep as long, and point totals, battle win and loss counts, and castle and rally
 * point counts as int. Each getter returns its field unchanged and each setter overwrites it.
 * Nothing here sums, validates or derives values, so any ratio such as wins over total battles
 * must be computed by the caller.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceStatisticsEntity extends BaseEntity {

	private static final long serialVersionUID = -8103430417171122541L;

	/**
	 * Resource amounts are long, so totals above 2,147,483,647 (the int maximum) still fit; the
	 * point and count fields below are int and would wrap past that value.
	 */
	private long wood;

	private long iron;

	private long stone;

	private long gold;

	private int netWorthPoints;

	private int points;

	private int millitaryPoints;

	private int offensiveVictoryCount;

	private int offensiveDefeatCount;

	private int defensiveVictoryCount;

	private int defensiveDefeatCount;

    private int castleCount;

	private int rallyPointCount;
	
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

	public int getNetWorthPoints() {
		return netWorthPoints;
	}

	public void setNetWorthPoints(int netWorthPoints) {
		this.netWorthPoints = netWorthPoints;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getMillitaryPoints() {
		return millitaryPoints;
	}

	public void setMillitaryPoints(int millitaryPoints) {
		this.millitaryPoints = millitaryPoints;
	}

	public int getOffensiveVictoryCount() {
		return offensiveVictoryCount;
	}

	public void setOffensiveVictoryCount(int offensiveVictoryCount) {
		this.offensiveVictoryCount = offensiveVictoryCount;
	}

	public int getOffensiveDefeatCount() {
		return offensiveDefeatCount;
	}

	public void setOffensiveDefeatCount(int offensiveDefeatCount) {
		this.offensiveDefeatCount = offensiveDefeatCount;
	}

	public int getDefensiveVictoryCount() {
		return defensiveVictoryCount;
	}

	public void setDefensiveVictoryCount(int defensiveVictoryCount) {
		this.defensiveVictoryCount = defensiveVictoryCount;
	}

	public int getDefensiveDefeatCount() {
		return defensiveDefeatCount;
	}

	public void setDefensiveDefeatCount(int defensiveDefeatCount) {
		this.defensiveDefeatCount = defensiveDefeatCount;
	}

	public int getCastleCount() {
		return castleCount;
	}

	public void setCastleCount(int castleCount) {
		this.castleCount = castleCount;
	}

	public int getRallyPointCount() {
		return rallyPointCount;
	}

	public void setRallyPointCount(int rallyPointCount) {
		this.rallyPointCount = rallyPointCount;
	}

	/**
	 * Upkeep is a long like the resource totals, so it can be compared with or subtracted from
	 * them without narrowing; it reads 0 until set.
	 */
	private long armyUpkeep;

	public long getArmyUpkeep() {
		return armyUpkeep;
	}

	public void setArmyUpkeep(long armyUpkeep) {
		this.armyUpkeep = armyUpkeep;
	}

}

/*
 * Detail record for one player holding under espionage, implementing IEspionageHoldingInfo. Unlike
 * EspionageAllianceHoldingEntity, it stores terrain type, population and the capital, pillaged,
 * fortress and boxed flags, so those getters return real values. Only getLevel is fixed at 0.
 * Every field starts at Java's default (0, false or null) and changes only through its setter,
 * with no checks on range or consistency.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageHoldingEntity extends BaseEntity implements
		IEspionageHoldingInfo {
	private static final long serialVersionUID = 4751783691416866740L;
	private int id;
	private String name;
	private int distance;
	/**
	 * Starts at 0, whereas the alliance holding entity always reports -1 for terrain, so this
	 * value is 0 here until setTerrainType runs.
	 */
	private int terrainType;
	private int population;
	private boolean isCapital;
	private boolean isPillaged;
	/**
	 * Spelled isFotressBroken here and in its getter and setter; the overridden interface method
	 * getIsFotressBroken uses the same spelling, so renaming one means renaming all.
	 */
	private boolean isFotressBroken;
	private boolean isBoxed;
	private int spyCount;
	private int spyState;
	private int travelTime;
	/**
	 * lastReportId and missionId are plain ids stored as given. 0 is both the default and a value
	 * the setter accepts, so nothing here tells an unset id from one set to 0.
	 */
	private int lastReportId;
	private int missionId;
	private int shortestTravelTime;
	private int posX;
	private int posY;

	@Override
	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@Override
	public int getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(int terrainType) {
		this.terrainType = terrainType;
	}

	@Override
	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	@Override
	public boolean getIsCapital() {
		return isCapital;
	}

	public void setIsCapital(boolean isCapital) {
		this.isCapital = isCapital;
	}

	@Override
	public boolean getIsPillaged() {
		return isPillaged;
	}

	public void setIsPillaged(boolean isPillaged) {
		this.isPillaged = isPillaged;
	}

	@Override
	public boolean getIsFotressBroken() {
		return isFotressBroken;
	}

	public void setIsFotressBroken(boolean isFotressBroken) {
		this.isFotressBroken = isFotressBroken;
	}

	@Override
	public boolean getIsBoxed() {
		return isBoxed;
	}

	public void setIsBoxed(boolean isBoxed) {
		this.isBoxed = isBoxed;
	}

	@Override
	public int getSpyCount() {
		return spyCount;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	@Override
	public int getSpyState() {
		return spyState;
	}

	public void setSpyState(int spyState) {
		this.spyState = spyState;
	}

	@Override
	public int getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	@Override
	public int getLastReportId() {
		return lastReportId;
	}

	public void setLastReportId(int lastReportId) {
		this.lastReportId = lastReportId;
	}

	/**
	 * No level is stored for a player holding, so 0 is always returned.
	 */
	@Override
	public int getLevel() {
		return 0;
	}

	public int getShortestTravelTime() {
		return shortestTravelTime;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

	/**
	 * Map coordinates, returned exactly as set; nothing here bounds them.
	 */
	@Override
	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	@Override
	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}
}

/*
 * Detail record for one alliance holding under espionage, implementing IEspionageHoldingInfo. It
 * stores id, name, distance, spy count and state, travel times, last report id, mission id and map
 * position. Properties the interface asks for but this kind does not carry come back as constants:
 * level, terrain type, population, and the getIsCapital, getIsPillaged, getIsFotressBroken and
 * getIsBoxed flags.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceHoldingEntity extends BaseEntity implements
		IEspionageHoldingInfo {
	private static final long serialVersionUID = -2229985223538887268L;
	private int id;
	private String name;
	private int distance;
	private int spyCount;
	private int spyState;
	private int travelTime;
	private int lastReportId;
	private int missionId;
	private int shortestTravelTime;
	/**
	 * posX and posY are served through getPosX and getPosY, the same as in EspionageHoldingEntity,
	 * and are returned exactly as set.
	 */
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

	@Override
	public int getLevel() {
		return 0;
	}

	/**
	 * Returns -1 rather than 0, unlike the other fixed getters here, so code comparing terrain
	 * types across holding kinds gets -1 for every alliance holding.
	 */
	@Override
	public int getTerrainType() {
		return -1;
	}

	@Override
	public int getPopulation() {
		return 0;
	}

	@Override
	public boolean getIsCapital() {
		return false;
	}

	@Override
	public boolean getIsPillaged() {
		return false;
	}

	@Override
	public boolean getIsFotressBroken() {
		return false;
	}

	@Override
	public boolean getIsBoxed() {
		return false;
	}

	public int getShortestTravelTime() {
		return shortestTravelTime;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}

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

/*
 * Represents a send-spies target that is also its own single holding, because one object
 * implements both the target and the holding interfaces. getHoldings wraps this object in a
 * one-element array, so holding queries read the same fields as the target. Data that such targets
 * lack comes back as fixed values: a null name, user and alliance, false pillaged, fortress and
 * boxed flags, and number 0.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesNPCEntity extends BaseEntity
		implements ISendSpies, ISendSpiesHoldingsItem {

	private static final long serialVersionUID = -5359931781149722122L;
	private int id;
	private int espionageLevel;
	private int spyCount;
	private int distance;
	private int population;
	private int terrainType;
	private int level;
	private int lastReportId;
	private int spyMissionId;
	private int holdingType;
	/**
	 * Kept as a string, unlike the integer id field.
	 */
	private String barbarianCampId;

	public int getLastReportId() {
		return lastReportId;
	}

	public void setLastReportId(int lastReportId) {
		this.lastReportId = lastReportId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEspionageLevel() {
		return espionageLevel;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public int getSpyCount() {
		return spyCount;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getPopulation() {
		return population;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public int getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(int terrainType) {
		this.terrainType = terrainType;
	}

	/**
	 * One level field also answers getLevel for the holding view, since the holding is this
	 * object.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public ISendSpiesHoldingsItem[] getHoldings() {
		// A new array on each call, always of length one and always holding this object.
		ISendSpiesHoldingsItem[] holdings = { this };
		return holdings;
	}

	@Override
	public SendSpiesProvinceEntity.User getUser() {
		return null;
	}

	@Override
	public boolean getIsPillaged() {
		return false;
	}

	@Override
	public boolean getIsFortressBroken() {
		return false;
	}

	@Override
	public boolean getIsBoxed() {
		return false;
	}

	@Override
	public int getNumber() {
		// Fixed at 0 whatever the level, unlike the espionage holding items, which map number to
		// level.
		return 0;
	}

	@Override
	public ISendSpies.Alliance getAlliance() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	public String getBarbarianCampId() {
		return barbarianCampId;
	}

	public void setBarbarianCampId(String barbarianCampId) {
		this.barbarianCampId = barbarianCampId;
	}

	@Override
	public int getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	@Override
	public int getSpyMissionId() {
		return spyMissionId;
	}

	public void setSpyMissionId(int spyMissionId) {
		this.spyMissionId = spyMissionId;
	}

}

/*
 * Holds one unit type for the simulator: its combat and economy stats, its requirements, counts in
 * the field and in garrison, and a selection flag. The two-argument constructor takes stats from a
 * SimulatorEntity.UnitsFullInfo and counts from an optional UnitsInfo. Other instances are filled
 * through the setters. Equality is decided by the type string alone.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import android.support.annotation.Nullable;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class UnitModel implements Serializable {

	private String type;
	private String name;
	private int attack;
	private int hitPoints;
	private double speed;
	private int carryingCapacity;
	private double pillageStrength;
	private double upkeep;

	private int goldEquivalent;
	private SimulatorEntity.UnitRequirement[] requirements;
	/**
	 * Along with garrisonCount, this is set only from a UnitsInfo. It stays 0 when none is given.
	 */
	private int fieldCount;
	private int garrisonCount;
	/**
	 * No constructor sets this, so it starts false.
	 */
	private boolean isSelected;

	public UnitModel() {
	}

	public UnitModel(String type) {
		this.type = type;
	}

	/**
	 * unitsFullInfo is required and must not be null, since its getters are called directly. info
	 * may be null.
	 */
	public UnitModel(@Nullable SimulatorEntity.UnitsInfo info, SimulatorEntity.UnitsFullInfo unitsFullInfo) {
		type = unitsFullInfo.getType();
		name = unitsFullInfo.getName();
		attack = unitsFullInfo.getAttack();
		hitPoints = unitsFullInfo.getHitPoints();
		speed = unitsFullInfo.getSpeed();
		carryingCapacity = unitsFullInfo.getCarryingCapacity();
		pillageStrength = unitsFullInfo.getPillageStrength();
		upkeep = unitsFullInfo.getUpkeep();
		goldEquivalent = unitsFullInfo.getGoldEquivalent();
		// Stores the array reference itself, so changes made to the array elements are seen both
		// here and in the entity.
		requirements = unitsFullInfo.getRequirements();
		// Without UnitsInfo, both counts keep their default of 0.
		if (info != null) {
			fieldCount = info.getFieldCount();
			garrisonCount = info.getGarrisonCount();
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getHitPoints() {
		return hitPoints;
	}

	public void setHitPoints(int hitPoints) {
		this.hitPoints = hitPoints;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public int getCarryingCapacity() {
		return carryingCapacity;
	}

	public void setCarryingCapacity(int carryingCapacity) {
		this.carryingCapacity = carryingCapacity;
	}

	public double getPillageStrength() {
		return pillageStrength;
	}

	public void setPillageStrength(double pillageStrength) {
		this.pillageStrength = pillageStrength;
	}

	public double getUpkeep() {
		return upkeep;
	}

	public void setUpkeep(double upkeep) {
		this.upkeep = upkeep;
	}

	public int getGoldEquivalent() {
		return goldEquivalent;
	}

	public void setGoldEquivalent(int goldEquivalent) {
		this.goldEquivalent = goldEquivalent;
	}

	public SimulatorEntity.UnitRequirement[] getRequirements() {
		return requirements;
	}

	public void setRequirements(SimulatorEntity.UnitRequirement[] requirements) {
		this.requirements = requirements;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	public void setFieldCount(int fieldCount) {
		this.fieldCount = fieldCount;
	}

	public int getGarrisonCount() {
		return garrisonCount;
	}

	public void setGarrisonCount(int garrisonCount) {
		this.garrisonCount = garrisonCount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public boolean equals(Object o) {
		// Compares only the type and casts the argument, so it expects another UnitModel.
		return type.equals(((UnitModel) o).getType());
	}
}

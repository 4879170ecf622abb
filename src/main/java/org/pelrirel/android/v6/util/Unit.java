/*
 * Lists the unit kinds that can be wheel-of-fortune prizes. Each kind pairs a short code with a
 * LIGHT, HEAVY or ELITE tier, and forCode maps a code back to its constant.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public enum Unit implements WheelOfFortuneEntity.Prize {
	LIGHT_SPEARMAN("P1", UnitType.LIGHT),
	LIGHT_ARCHER("S1", UnitType.LIGHT),
	LIGHT_SWORDSMAN("M1", UnitType.LIGHT),
	LIGHT_CAVALRY("K1", UnitType.LIGHT),
	LIGHT_BATTERING_RAM("C1", UnitType.LIGHT),
	LIGHT_SPY("KS", UnitType.LIGHT),
	LIGHT_CART("CT", UnitType.LIGHT),
	HEAVY_SPEARMAN("P2", UnitType.HEAVY),
	HEAVY_ARCHER("S2", UnitType.HEAVY),
	HEAVY_SWORDSMAN("M2", UnitType.HEAVY),
	HEAVY_CAVALRY("K2", UnitType.HEAVY),
	HEAVY_CATAPULT("C2", UnitType.HEAVY),
	HEAVY_BALISTA("C4", UnitType.HEAVY),
	ELITE_SPEARMAN("P3", UnitType.ELITE),
	ELITE_ARCHER("S3", UnitType.ELITE),
	ELITE_SWORDSMAN("M3", UnitType.ELITE),
	ELITE_CAVALRY("K3", UnitType.ELITE),
	ELITE_TREBUCHET("C3", UnitType.ELITE);

	private String code;
	private UnitType type;

	Unit(String code, UnitType type) {
		this.code = code;
		this.type = type;
	}
	
	@Override
	public String getCode() {
		return code;
	}

	public UnitType getType() {
		return type;
	}

	/**
	 * Scans values() in declaration order and compares case-insensitively, so "p1" finds
	 * LIGHT_SPEARMAN. An unknown or null code yields null, which callers must check.
	 */
	public static Unit forCode(String code) {
		for (Unit unit : values()) {
			if (unit.getCode().equalsIgnoreCase(code)) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * Constants are declared LIGHT, HEAVY, ELITE, so ordinal() rises with the tier.
	 */
	public static enum UnitType {
		LIGHT,
		HEAVY,
		ELITE;
	}
}

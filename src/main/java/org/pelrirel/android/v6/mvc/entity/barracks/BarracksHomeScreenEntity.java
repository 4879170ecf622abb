/*
 * Holds three barracks home screen values: a training count, an upgrade flag and a barrack type,
 * each with a plain getter and setter.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksHomeScreenEntity extends BaseEntity {
	private static final long serialVersionUID = 8235272721192115754L;
	private int trainingCount;
	private boolean canUpgrade;
	/**
	 * An int code with no constants defined in this class; the recruit entities carry the same
	 * kind of field.
	 */
	private int barrackType;

	public int getTrainingCount() {
		return trainingCount;
	}

	public void setTrainingCount(int value) {
		this.trainingCount = value;
	}

	public boolean getCanUpgrade() {
		return canUpgrade;
	}

	public void setCanUpgrade(boolean value) {
		this.canUpgrade = value;
	}

	public int getBarrackType() {
		return barrackType;
	}

	public void setBarrackType(int value) {
		this.barrackType = value;
	}
}

/*
 * Carries one spin's outcome as plain fields that WheelOfFortuneEntity.update reads and copies
 * into the wheel. It reuses the wheel's WheelPrize and ClaimBonus types, so those objects can be
 * stored there without conversion.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The result of one spin: the prize, the won sector (in the wheel entity's order) and the new counters.
 */
public class WheelOfFortuneSpinEntity extends BaseEntity {

	private static final long serialVersionUID = 7906212296839425474L;

	private WheelOfFortuneEntity.WheelPrize reward;
	/**
	 * An index into the wheel's prize array; nothing here checks it, and update throws if it lies
	 * outside that array's range.
	 */
	private int win;
	/**
	 * update copies this into the wheel's spinsLeft.
	 */
	private int spinCount;
	private int spinPoints;
	private boolean canRespin;
	private boolean canGenerate;
	private long diamondsLeft;
	/**
	 * May be null; update copies it as it stands, replacing the wheel's earlier bonus.
	 */
	private WheelOfFortuneEntity.ClaimBonus claimBonus;

	public WheelOfFortuneEntity.WheelPrize getReward() {
		return reward;
	}

	public void setReward(WheelOfFortuneEntity.WheelPrize reward) {
		this.reward = reward;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getSpinCount() {
		return spinCount;
	}

	public void setSpinCount(int spinCount) {
		this.spinCount = spinCount;
	}

	public int getSpinPoints() {
		return spinPoints;
	}

	public void setSpinPoints(int spinPoints) {
		this.spinPoints = spinPoints;
	}

	public boolean canRespin() {
		return canRespin;
	}

	public void setCanRespin(boolean canRespin) {
		this.canRespin = canRespin;
	}

	public boolean canGenerate() {
		return canGenerate;
	}

	public void setCanGenerate(boolean canGenerate) {
		this.canGenerate = canGenerate;
	}

	public long getDiamondsLeft() {
		return diamondsLeft;
	}

	public void setDiamondsLeft(long diamondsLeft) {
		this.diamondsLeft = diamondsLeft;
	}

	public WheelOfFortuneEntity.ClaimBonus getClaimBonus() {
		return claimBonus;
	}

	public void setClaimBonus(WheelOfFortuneEntity.ClaimBonus claimBonus) {
		this.claimBonus = claimBonus;
	}
}

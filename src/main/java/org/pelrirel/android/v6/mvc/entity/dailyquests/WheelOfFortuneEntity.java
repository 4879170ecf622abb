/*
 * Holds the wheel of fortune answer: an array of sector prizes, an array of chests, counters,
 * costs, flags and an optional claim bonus. After a spin, update copies the spin result in,
 * replacing the won sector's prize and the counters a spin changes while leaving costs, chests and
 * the timer as they were. PrizeType.fromString maps a kind name to a constant by a
 * case-insensitive scan and gives null for unknown names.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The wheel of fortune: its sectors (in reverse of the server's order), the chests of the spin points,
 * the counters and costs, and the optional video bonus.
 */
public class WheelOfFortuneEntity extends BaseEntity {

	private static final long serialVersionUID = 2466300312717311016L;

	/**
	 * Indexed by sector number: update writes the spin's prize at the won index, so this array
	 * must be set, and long enough, before any update call.
	 */
	private WheelPrize[] wheelPrizes;
	private Chest[] chests;
	private int currentSector;
	private int spinsLeft;
	private int spinPoints;
	private int dailyBonus;
	/**
	 * A long, unlike the int counters; update does not touch it, so it keeps the value from the
	 * last full answer.
	 */
	private long timeLeft;
	private boolean canSpin;
	private boolean canRespin;
	private boolean canGenerate;
	private boolean canClaim;
	private int generateCost;
	private int respinCost;
	private int spinPointsPerDay;
	private long diamondsLeft;
	private ClaimBonus claimBonus;

	public WheelPrize[] getWheelPrizes() {
		return wheelPrizes;
	}

	public void setWheelPrizes(WheelPrize[] wheelPrizes) {
		this.wheelPrizes = wheelPrizes;
	}

	public Chest[] getChests() {
		return chests;
	}

	public void setChests(Chest[] chests) {
		this.chests = chests;
	}

	public int getCurrentSector() {
		return currentSector;
	}

	public void setCurrentSector(int currentSector) {
		this.currentSector = currentSector;
	}

	public int getSpinsLeft() {
		return spinsLeft;
	}

	public void setSpinsLeft(int spinsLeft) {
		this.spinsLeft = spinsLeft;
	}

	public int getSpinPoints() {
		return spinPoints;
	}

	public void setSpinPoints(int spinPoints) {
		this.spinPoints = spinPoints;
	}

	public int getDailyBonus() {
		return dailyBonus;
	}

	public void setDailyBonus(int dailyBonus) {
		this.dailyBonus = dailyBonus;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public boolean canSpin() {
		return canSpin;
	}

	public void setCanSpin(boolean canSpin) {
		this.canSpin = canSpin;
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

	public boolean canClaim() {
		return canClaim;
	}

	public void setCanClaim(boolean canClaim) {
		this.canClaim = canClaim;
	}

	public int getGenerateCost() {
		return generateCost;
	}

	public void setGenerateCost(int generateCost) {
		this.generateCost = generateCost;
	}

	public int getRespinCost() {
		return respinCost;
	}

	public void setRespinCost(int respinCost) {
		this.respinCost = respinCost;
	}

	public int getSpinPointsPerDay() {
		return spinPointsPerDay;
	}

	public void setSpinPointsPerDay(int spinPointsPerDay) {
		this.spinPointsPerDay = spinPointsPerDay;
	}

	public long getDiamondsLeft() {
		return diamondsLeft;
	}

	public void setDiamondsLeft(long diamondsLeft) {
		this.diamondsLeft = diamondsLeft;
	}

	public ClaimBonus getClaimBonus() {
		return claimBonus;
	}

	public void setClaimBonus(ClaimBonus claimBonus) {
		this.claimBonus = claimBonus;
	}

	/**
	 * Takes in the result of a spin: the won sector now holds the prize, which waits to be claimed, and
	 * the counters are the server's new ones.
	 */
	public void update(WheelOfFortuneSpinEntity spin) {
		// The won index comes from the spin with no range check. A win of 3 on an eight-sector
		// wheel replaces wheelPrizes[3]. A win of 8, a negative win or a null array throws on the
		// next line, after currentSector has already changed and before any other field does.
		currentSector = spin.getWin();
		// Stores the spin's prize object itself, not a copy, so later edits through the spin
		// entity show in the wheel too; a null reward leaves the sector empty.
		wheelPrizes[currentSector] = spin.getReward();
		// The spin reports its remaining count as spinCount; it lands in spinsLeft.
		spinsLeft = spin.getSpinCount();
		spinPoints = spin.getSpinPoints();
		canRespin = spin.canRespin();
		canGenerate = spin.canGenerate();
		diamondsLeft = spin.getDiamondsLeft();
		// Copied even when null, so a spin without a claim bonus clears any earlier one.
		claimBonus = spin.getClaimBonus();
		// Set true on every update whatever the spin reports; canSpin is not touched, so it can
		// still read true afterwards.
		canClaim = true;
	}

	/**
	 * What a sector gives: a unit or a resource, named by its code.
	 */
	public interface Prize extends Serializable {

		/**
		 * Only the code is exposed, so users of a Prize tell kinds apart by that string or by the
		 * WheelPrize type beside it.
		 */
		String getCode();
	}

	/**
	 * The kinds of prize, named by the server in lower case.
	 */
	public enum PrizeType {

		ARMY,
		RESOURCES,
		DIAMONDS;

		/**
		 * An unknown or missing name gives null.
		 */
		public static PrizeType fromString(String type) {
			// Same scan as RewardType.fromJsonString: case is ignored, so diamonds gives DIAMONDS,
			// and null or an unknown name gives null.
			for (PrizeType prizeType : values()) {
				if (prizeType.name().equalsIgnoreCase(type)) {
					return prizeType;
				}
			}
			return null;
		}
	}

	public static class WheelPrize implements Serializable {

		private static final long serialVersionUID = -2830473452155960585L;

		/**
		 * hours is a float here, while Chest and the weekly Reward keep hours as int.
		 */
		private float hours;
		private PrizeType type;
		/**
		 * Typed as the Prize interface, which extends Serializable, so a WheelPrize can be
		 * serialized along with its reward.
		 */
		private Prize reward;
		private long amount;
		private String description;

		public float getHours() {
			return hours;
		}

		public void setHours(float hours) {
			this.hours = hours;
		}

		public PrizeType getType() {
			return type;
		}

		public void setType(PrizeType type) {
			this.type = type;
		}

		public Prize getReward() {
			return reward;
		}

		public void setReward(Prize reward) {
			this.reward = reward;
		}

		public long getAmount() {
			return amount;
		}

		public void setAmount(long amount) {
			this.amount = amount;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	public static class Chest implements Serializable {

		private static final long serialVersionUID = 6616420990052587353L;

		private int hours;
		private int bonusId;
		private int categoryId;

		public int getHours() {
			return hours;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}

		public void setBonusId(int bonusId) {
			this.bonusId = bonusId;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}
	}

	/**
	 * The bonus for watching a video before claiming a prize.
	 */
	public static class ClaimBonus implements Serializable {

		private static final long serialVersionUID = -1046563396830216707L;

		private boolean isAvailable;
		private int multiplier;

		public boolean isAvailable() {
			return isAvailable;
		}

		public void setIsAvailable(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}

		public int getMultiplier() {
			return multiplier;
		}

		public void setMultiplier(int multiplier) {
			this.multiplier = multiplier;
		}
	}
}

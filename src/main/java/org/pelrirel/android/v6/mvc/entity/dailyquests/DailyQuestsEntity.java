/*
 * Holds the daily quest answer as data: two quest arrays, an array of progress rewards, a weekly
 * progress object and one claim flag. Every field sits behind a plain getter and setter with no
 * checks or copies. The nested RewardType enum turns a name into a constant by a case-insensitive
 * scan of its constants and gives null when nothing matches.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The daily quests: economic and military quests, the progress rewards and the weekly progress.
 */
public class DailyQuestsEntity extends BaseEntity {

	private static final long serialVersionUID = -4125934617592735045L;

	/**
	 * economic and military share the QuestItem type; both arrays stay null until set and are
	 * returned by reference, not copied.
	 */
	private QuestItem[] economic;
	private QuestItem[] military;
	private boolean canClaimAll;
	private ProgressItem[] progress;
	private WeeklyProgress weeklyProgress;

	public QuestItem[] getEconomic() {
		return economic;
	}

	public void setEconomic(QuestItem[] economic) {
		this.economic = economic;
	}

	public QuestItem[] getMilitary() {
		return military;
	}

	public void setMilitary(QuestItem[] military) {
		this.military = military;
	}

	/**
	 * Named canClaimAll rather than getCanClaimAll, so JavaBeans introspection sees no readable
	 * canClaimAll property, only the setter.
	 */
	public boolean canClaimAll() {
		return canClaimAll;
	}

	public void setCanClaimAll(boolean canClaimAll) {
		this.canClaimAll = canClaimAll;
	}

	public ProgressItem[] getProgress() {
		return progress;
	}

	public void setProgress(ProgressItem[] progress) {
		this.progress = progress;
	}

	public WeeklyProgress getWeeklyProgress() {
		return weeklyProgress;
	}

	public void setWeeklyProgress(WeeklyProgress weeklyProgress) {
		this.weeklyProgress = weeklyProgress;
	}

	public static class QuestItem implements Serializable {

		private static final long serialVersionUID = 3120966493446108457L;

		private boolean isLocked;
		private boolean isFinished;
		private String text;
		/**
		 * An int with no range check; nothing here holds it to 0..100.
		 */
		private int progressPercent;

		public boolean isLocked() {
			return isLocked;
		}

		public void setIsLocked(boolean isLocked) {
			this.isLocked = isLocked;
		}

		public boolean isFinished() {
			return isFinished;
		}

		public void setIsFinished(boolean isFinished) {
			this.isFinished = isFinished;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getProgressPercent() {
			return progressPercent;
		}

		public void setProgressPercent(int progressPercent) {
			this.progressPercent = progressPercent;
		}
	}

	public static class ProgressItem implements Serializable {

		private static final long serialVersionUID = -7733271412359834931L;

		private long id;
		private int amount;
		private int points;
		/**
		 * Null until set, and also null when a caller stores the result of
		 * RewardType.fromJsonString for an unknown name.
		 */
		private RewardType rewardType;
		/**
		 * isClaimed, canClaim, isLocked and isBonus are independent flags; no code here rules out
		 * combinations such as claimed and claimable at once.
		 */
		private boolean isClaimed;
		private boolean canClaim;
		private boolean isLocked;
		private boolean isBonus;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public RewardType getRewardType() {
			return rewardType;
		}

		public void setRewardType(RewardType rewardType) {
			this.rewardType = rewardType;
		}

		public boolean isClaimed() {
			return isClaimed;
		}

		public void setIsClaimed(boolean isClaimed) {
			this.isClaimed = isClaimed;
		}

		public boolean canClaim() {
			return canClaim;
		}

		public void setCanClaim(boolean canClaim) {
			this.canClaim = canClaim;
		}

		public boolean isLocked() {
			return isLocked;
		}

		public void setIsLocked(boolean isLocked) {
			this.isLocked = isLocked;
		}

		public boolean isBonus() {
			return isBonus;
		}

		public void setIsBonus(boolean isBonus) {
			this.isBonus = isBonus;
		}

		/**
		 * What a progress reward gives; the server names it in lower case, as "all_resources".
		 */
		public enum RewardType {

			/**
			 * The scan matches these constant names, so renaming a constant changes which names it
			 * accepts; WHEEL_SPIN, for instance, matches wheel_spin.
			 */
			ALL_RESOURCES,
			GOLD,
			IRON,
			STONE,
			WOOD,
			WHEEL_SPIN;

			/**
			 * An unknown or missing name gives null.
			 */
			public static RewardType fromJsonString(String jsonString) {
				// Walks values() in declaration order with equalsIgnoreCase; a null argument never
				// equals a name, so null falls through to the null result, and a name written with
				// a hyphen, such as all-resources, also gives null because only letter case is
				// ignored.
				for (RewardType rewardType : values()) {
					if (rewardType.name().equalsIgnoreCase(jsonString)) {
						return rewardType;
					}
				}
				return null;
			}
		}
	}

	public static class WeeklyProgress implements Serializable {

		private static final long serialVersionUID = 5878190411452338760L;

		private int points;
		/**
		 * points and pointsGoal are set separately, so points may exceed the goal and the goal may
		 * be 0; code that divides one by the other has to allow for both.
		 */
		private int pointsGoal;
		/**
		 * reward and currentReward share the Reward type, and either may stay null when unset.
		 */
		private Reward reward;
		private Reward currentReward;

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getPointsGoal() {
			return pointsGoal;
		}

		public void setPointsGoal(int pointsGoal) {
			this.pointsGoal = pointsGoal;
		}

		public Reward getReward() {
			return reward;
		}

		public void setReward(Reward reward) {
			this.reward = reward;
		}

		public Reward getCurrentReward() {
			return currentReward;
		}

		public void setCurrentReward(Reward currentReward) {
			this.currentReward = currentReward;
		}

		public static class Reward implements Serializable {

			private static final long serialVersionUID = -618335062338606216L;

			private int categoryId;
			private int hours;

			public int getCategoryId() {
				return categoryId;
			}

			public void setCategoryId(int categoryId) {
				this.categoryId = categoryId;
			}

			public int getHours() {
				return hours;
			}

			public void setHours(int hours) {
				this.hours = hours;
			}
		}
	}
}

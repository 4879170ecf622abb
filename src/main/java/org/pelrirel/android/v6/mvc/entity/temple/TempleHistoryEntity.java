/*
 * Holds the temple history: the current step, the reward history entries and per-chest-type unlock
 * counts. Its members only store and return values. Arrays are passed by reference and stay null
 * until set.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TempleHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = -5892331115395366900L;

	private int currentStep;
	/**
	 * Both arrays are null until set, and the setters keep the caller's array rather than a copy.
	 */
	private RewardHistoryItem[] rewardHistory;
	private UnlockedChestTypesItem[] unlockedChestTypes;

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public RewardHistoryItem[] getRewardHistory() {
		return rewardHistory;
	}

	public void setRewardHistory(RewardHistoryItem[] rewardHistory) {
		this.rewardHistory = rewardHistory;
	}

	public UnlockedChestTypesItem[] getUnlockedChestTypes() {
		return unlockedChestTypes;
	}

	public void setUnlockedChestTypes(UnlockedChestTypesItem[] unlockedChestTypes) {
		this.unlockedChestTypes = unlockedChestTypes;
	}

	public static class RewardHistoryItem implements Serializable {

		private static final long serialVersionUID = 4052337844773316444L;

		private String type;
		private String amount;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}

	/**
	 * openedCount is not checked against totalCount, so an opened count above the total is stored
	 * as given. A ratio such as 3 of 5 needs a double cast, because 3 / 5 in int arithmetic is 0.
	 */
	public static class UnlockedChestTypesItem implements Serializable {

		private static final long serialVersionUID = 1347352580005347861L;

		private int image;
		private int openedCount;
		private int totalCount;

		public int getOpenedCount() {
			return openedCount;
		}

		public void setOpenedCount(int openedCount) {
			this.openedCount = openedCount;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getImage() {
			return image;
		}

		public void setImage(int image) {
			this.image = image;
		}
	}

}

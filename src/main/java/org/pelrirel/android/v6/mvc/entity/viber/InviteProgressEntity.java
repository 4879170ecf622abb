package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * How far the player has got with invitations: the accepted invitations and the reward steps,
 * each with the number of invitations it needs.
 */
public class InviteProgressEntity extends BaseEntity {

	private int currentStep;
	private int acceptedInvitationCount;
	/**
	 * Steps keep the order they were given; nothing here sorts them by step.
	 */
	private Step[] steps;

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public int getAcceptedInvitationCount() {
		return acceptedInvitationCount;
	}

	public void setAcceptedInvitationCount(int acceptedInvitationCount) {
		this.acceptedInvitationCount = acceptedInvitationCount;
	}

	public Step[] getSteps() {
		return steps;
	}

	public void setSteps(Step[] steps) {
		this.steps = steps;
	}

	/**
	 * A reward chest, reached at step accepted invitations.
	 */
	public static class Step implements Serializable {

		/**
		 * Like the enclosing class, Step declares no serialVersionUID, so Java derives one from
		 * its members.
		 */
		private int step;
		private int chestTypeId;
		private int reward;
		/**
		 * rewardClaimed is set apart from step and reward, and it is false when never set.
		 */
		private boolean rewardClaimed;

		public int getStep() {
			return step;
		}

		public void setStep(int step) {
			this.step = step;
		}

		public int getChestTypeId() {
			return chestTypeId;
		}

		public void setChestTypeId(int chestTypeId) {
			this.chestTypeId = chestTypeId;
		}

		public int getReward() {
			return reward;
		}

		public void setReward(int reward) {
			this.reward = reward;
		}

		public boolean isRewardClaimed() {
			return rewardClaimed;
		}

		public void setRewardClaimed(boolean rewardClaimed) {
			this.rewardClaimed = rewardClaimed;
		}
	}
}

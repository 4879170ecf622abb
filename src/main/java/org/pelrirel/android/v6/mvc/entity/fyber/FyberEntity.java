/*
 * Plain holder of offer-wall state filled through setters. canView gates viewing, the identity
 * fields and preloadTime are written in, and the nested Reward carries four resource amounts.
 */
package org.pelrirel.android.v6.mvc.entity.fyber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The offer wall: whether a video can be viewed, the ids that it is shown for and the reward of the last view.
 */
public class FyberEntity extends BaseEntity {

	private static final long serialVersionUID = 5612046601497318812L;

	private boolean canView;
	private long preloadTime;
	private String userId;
	private int realmId;
	private String deviceType;
	private Reward reward;

	/**
	 * Named without an is or get prefix, so JavaBeans introspection does not report a canView
	 * property from it.
	 */
	public boolean canView() {
		return canView;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
	}

	public void setPreloadTime(long preloadTime) {
		this.preloadTime = preloadTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRealmId(int realmId) {
		this.realmId = realmId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public Reward getReward() {
		return reward;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public static class Reward implements Serializable {

		private static final long serialVersionUID = -4360557185404330862L;

		/**
		 * The four amounts are ints starting at 0, so an unset Reward reads as no resources rather
		 * than as missing.
		 */
		private int wood;
		private int stone;
		private int iron;
		private int gold;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}
}

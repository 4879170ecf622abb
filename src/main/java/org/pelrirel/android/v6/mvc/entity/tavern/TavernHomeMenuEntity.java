/*
 * Describes the tavern home menu with three entries: daily quest, game of luck and wheel of
 * fortune. TavernMenuItem holds a notification flag and a show flag for one entry, and
 * WheelMenuItem extends it so the wheel entry also carries a count of spins left. The entity only
 * stores these items by reference through its getters and setters.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TavernHomeMenuEntity extends BaseEntity {

	private static final long serialVersionUID = 4759520260622659132L;

	private TavernMenuItem dailyQuest;
	private TavernMenuItem gameOfLuck;
	private WheelMenuItem wheelOfFortune;

	public TavernMenuItem getDailyQuest() {
		return dailyQuest;
	}

	public void setDailyQuest(TavernMenuItem dailyQuest) {
		this.dailyQuest = dailyQuest;
	}

	public TavernMenuItem getGameOfLuck() {
		return gameOfLuck;
	}

	public void setGameOfLuck(TavernMenuItem gameOfLuck) {
		this.gameOfLuck = gameOfLuck;
	}

	public WheelMenuItem getWheelOfFortune() {
		return wheelOfFortune;
	}

	public void setWheelOfFortune(WheelMenuItem wheelOfFortune) {
		this.wheelOfFortune = wheelOfFortune;
	}

	/**
	 * A subclass, so the wheel entry answers the same flag accessors as the other two entries.
	 */
	public static class WheelMenuItem extends TavernMenuItem {
		private static final long serialVersionUID = 2824032645693949880L;
		private int spinLeft;

		public int getSpinLeft() {
			return spinLeft;
		}

		public void setSpinLeft(int spinLeft) {
			this.spinLeft = spinLeft;
		}
	}

	public static class TavernMenuItem implements Serializable {
		private static final long serialVersionUID = 7774014405116212834L;
		private boolean hasNotification;
		private boolean show;

		public boolean isHasNotification() {
			return hasNotification;
		}

		public void setHasNotification(boolean hasNotification) {
			this.hasNotification = hasNotification;
		}

		/**
		 * Named without an is or get prefix, unlike isHasNotification, so callers read this flag
		 * through show().
		 */
		public boolean show() {
			return show;
		}

		public void setShow(boolean show) {
			this.show = show;
		}
	}

}

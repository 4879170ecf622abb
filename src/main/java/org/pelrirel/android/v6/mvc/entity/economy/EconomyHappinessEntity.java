/*
 * Carries happiness figures for an economy view: current, maximum, a 24-hour balance, an average
 * and time left, plus two lists of modifiers. Both modifier types implement
 * EconomyHappinessTabView.IModifierItem, so the view can render either array through getText and
 * getValue without knowing which list an entry came from. No value is derived or checked: current
 * is not clamped to max, and the arrays are null until set.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessTabView;

public class EconomyHappinessEntity extends BaseEntity {

	private static final long serialVersionUID = -3776539152770179120L;
	private int currentHappiness;
	private int maxHappiness;
	private int happinessBalanceFor24h;
	private double averageHappiness;
	private int timeLeft;
	private DailyModifiersItem[] dailyModifiers;
	private TodayModifiersItem[] todayModifiers;

	public int getCurrentHappiness() {
		return currentHappiness;
	}

	public void setCurrentHappiness(int currentHappiness) {
		this.currentHappiness = currentHappiness;
	}

	public int getMaxHappiness() {
		return maxHappiness;
	}

	public void setMaxHappiness(int maxHappiness) {
		this.maxHappiness = maxHappiness;
	}

	public int getHappinessBalanceFor24h() {
		return happinessBalanceFor24h;
	}

	public void setHappinessBalanceFor24h(int happinessBalanceFor24h) {
		this.happinessBalanceFor24h = happinessBalanceFor24h;
	}

	public double getAverageHappiness() {
		return averageHappiness;
	}

	public void setAverageHappiness(double averageHappiness) {
		this.averageHappiness = averageHappiness;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public DailyModifiersItem[] getDailyModifiers() {
		return dailyModifiers;
	}

	public void setDailyModifiers(DailyModifiersItem[] dailyModifiers) {
		this.dailyModifiers = dailyModifiers;
	}

	public TodayModifiersItem[] getTodayModifiers() {
		return todayModifiers;
	}

	public void setTodayModifiers(TodayModifiersItem[] todayModifiers) {
		this.todayModifiers = todayModifiers;
	}

	/**
	 * Has the same shape as TodayModifiersItem, but the two are separate classes, so an array of
	 * one cannot be assigned to a field of the other even though both satisfy the same interface.
	 */
	public static class DailyModifiersItem implements Serializable, EconomyHappinessTabView.IModifierItem {

		private static final long serialVersionUID = -5735867613723148233L;
		private String text;
		private int value;

		/**
		 * Returns the stored label unchanged, or null if it was never set.
		 */
		@Override
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}

	public static class TodayModifiersItem implements Serializable, EconomyHappinessTabView.IModifierItem {

		private static final long serialVersionUID = -2362477840664870636L;
		private String text;
		private int value;

		@Override
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}
}

/*
 * Holds the data for changing alliance tax: whether the user has rights, the current per-resource
 * tax percentages, and a log array of entries each stamped with a date-time string. CurrentTax and
 * TaxLogItem are separate Serializable classes with the same four percent fields but no shared
 * interface, so code must read each type directly. Getters return stored values unchanged, and the
 * log array is returned by reference.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTaxChangeEntity extends BaseEntity {

	private static final long serialVersionUID = 7243505418106365184L;

	private boolean hasRights;

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	private CurrentTax currentTax;

	public CurrentTax getCurrentTax() {
		return currentTax;
	}

	public void setCurrentTax(CurrentTax currentTax) {
		this.currentTax = currentTax;
	}

	/**
	 * taxLog is null until setTaxLog is called, so callers must check before iterating; an empty
	 * array is a distinct value that means no entries.
	 */
	private TaxLogItem[] taxLog;

	public TaxLogItem[] getTaxLog() {
		return taxLog;
	}

	public void setTaxLog(TaxLogItem[] taxLog) {
		this.taxLog = taxLog;
	}

	public static class CurrentTax implements Serializable {

		private static final long serialVersionUID = -8715134975746572806L;

		private int woodPercent;

		public int getWoodPercent() {
			return woodPercent;
		}

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		private int ironPercent;

		public int getIronPercent() {
			return ironPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		private int stonePercent;

		public int getStonePercent() {
			return stonePercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		private int goldPercent;

		public int getGoldPercent() {
			return goldPercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}
	}

	public static class TaxLogItem implements Serializable {

		private static final long serialVersionUID = -8515244647423270405L;

		/**
		 * The date-time is kept as a plain String; nothing here parses or checks its format, so
		 * sorting log entries by time needs parsing elsewhere.
		 */
		private String dateTime;

		public String getDateTime() {
			return dateTime;
		}

		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		private int woodPercent;

		public int getWoodPercent() {
			return woodPercent;
		}

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		private int ironPercent;

		public int getIronPercent() {
			return ironPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		private int stonePercent;

		public int getStonePercent() {
			return stonePercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		private int goldPercent;

		public int getGoldPercent() {
			return goldPercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}
	}
}

/*
 * Holds alliance tax log data: a rights flag, the current tax percentages and an array of log
 * entries. Both nested classes implement IAllianceTax, so the current rate and each log row can be
 * handed to the same code through that interface. The current rate carries no timestamp, so its
 * getDateTime always returns null. Values are stored and returned unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTaxLogEntity extends BaseEntity {

	private static final long serialVersionUID = -4482438581440094803L;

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

	private TaxLogItem[] taxLog;

	/**
	 * Returns the stored array itself, so changes to its elements affect this entity; it is null
	 * until set.
	 */
	public TaxLogItem[] getTaxLog() {
		return taxLog;
	}

	public void setTaxLog(TaxLogItem[] taxLog) {
		this.taxLog = taxLog;
	}

	public static class CurrentTax implements IAllianceTax {

		private static final long serialVersionUID = 4637101623865422163L;

		private int woodPercent;

        @Override
		public int getWoodPercent() {
			return woodPercent;
		}

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		private int ironPercent;

        @Override
		public int getIronPercent() {
			return ironPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		private int stonePercent;

        @Override
		public int getStonePercent() {
			return stonePercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		private int goldPercent;

        @Override
		public int getGoldPercent() {
			return goldPercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}

        /**
         * CurrentTax stores no timestamp, so this returns null; code that reads getDateTime
         * through IAllianceTax must handle null, which also lets it tell the current rate apart
         * from log rows.
         */
        @Override
        public String getDateTime() {
            return null;
        }
    }

	public static class TaxLogItem implements IAllianceTax {

		private static final long serialVersionUID = 6854120308836229351L;

		/**
		 * Unlike CurrentTax, a log row keeps the date-time string set on it, and getDateTime
		 * returns it as given.
		 */
		private String dateTime;

        @Override
		public String getDateTime() {
			return dateTime;
		}

		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		private int woodPercent;

        @Override
		public int getWoodPercent() {
			return woodPercent;
		}

		public void setWoodPercent(int woodPercent) {
			this.woodPercent = woodPercent;
		}

		private int ironPercent;

        @Override
		public int getIronPercent() {
			return ironPercent;
		}

		public void setIronPercent(int ironPercent) {
			this.ironPercent = ironPercent;
		}

		private int stonePercent;

        @Override
		public int getStonePercent() {
			return stonePercent;
		}

		public void setStonePercent(int stonePercent) {
			this.stonePercent = stonePercent;
		}

		private int goldPercent;

        @Override
		public int getGoldPercent() {
			return goldPercent;
		}

		public void setGoldPercent(int goldPercent) {
			this.goldPercent = goldPercent;
		}
	}
}

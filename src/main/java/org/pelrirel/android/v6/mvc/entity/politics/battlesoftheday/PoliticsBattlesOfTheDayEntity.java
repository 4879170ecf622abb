/*
 * Carries one page of battle records: an array of BattlesItem entries, each with a report id, net
 * worth, date and winner name, plus a flag for the final page. Both fields start unset, battles as
 * null and the flag as false, until setters fill them.
 */
package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsBattlesOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = -5766297285213829396L;

	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = 5416151397707864329L;
		private int reportId;
		private int netWorth;
		/**
		 * The date arrives as a String and is stored unparsed, so no ordering or validation
		 * happens here.
		 */
		private String date;
		private String winnerName;

		public int getReportId() {
			return reportId;
		}

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public int getNetWorth() {
			return netWorth;
		}

		public void setNetWorth(int netWorth) {
			this.netWorth = netWorth;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getWinnerName() {
			return winnerName;
		}

		public void setWinnerName(String winnerName) {
			this.winnerName = winnerName;
		}

	}

	private BattlesItem[] battles;
	private boolean isLastPage;

	/**
	 * Returns the stored array, not a copy.
	 */
	public BattlesItem[] getBattles() {
		return battles;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	/*
	 * true if the current page is the last page.
	 */
	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}
}

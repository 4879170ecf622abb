/*
 * Holds one page of battle rows as plain serializable beans. The outer entity carries the page's
 * rows and a flag that says whether more pages follow. Each nested item ties an attacker and a
 * defender to a date, a winner flag and a report id.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.battles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the empire's battles and whether it is the last page.
 */
public class ThroneHallBattlesEntity extends BaseEntity {
	/**
	 * Pinned at 1L so that instances serialized earlier still deserialize; a changed value makes
	 * reading them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isLastPage;
	private BattlesItem[] battles;

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public BattlesItem[] getBattles() {
		return battles;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	/**
	 * A battle: who attacked whom, when, who won and the report that tells of it.
	 */
	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private String attacker;
		private String defender;
		private String date;
		private int reportId;
		/**
		 * A primitive, so it reads false until it is set, which is the same as the defender
		 * winning.
		 */
		private boolean isAttackerWinner;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAttacker() {
			return attacker;
		}

		public void setAttacker(String attacker) {
			this.attacker = attacker;
		}

		public String getDefender() {
			return defender;
		}

		public void setDefender(String defender) {
			this.defender = defender;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getReportId() {
			return reportId;
		}

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public boolean getIsAttackerWinner() {
			return isAttackerWinner;
		}

		public void setIsAttackerWinner(boolean isAttackerWinner) {
			this.isAttackerWinner = isAttackerWinner;
		}
	}
}

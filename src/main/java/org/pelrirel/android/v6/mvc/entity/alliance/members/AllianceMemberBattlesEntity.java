/*
 * Holds one page of battles plus a flag telling whether this page is the last. Each BattlesItem
 * gives a string id, attacker and defender names, a date string and whether the attacker won.
 * Nothing here fetches pages; the flag only records what a caller set.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberBattlesEntity extends BaseEntity {

	private static final long serialVersionUID = -46606593060207132L;

	/**
	 * Null until setBattles is called, and the getter returns this same array, not a copy.
	 */
	private BattlesItem[] battles;

	private boolean isLastPage;

	public BattlesItem[] getBattles() {
		return battles;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public static class BattlesItem implements Serializable {

		private static final long serialVersionUID = -4449941152305667581L;

		private String id;

		private String attackerName;

		private String defenderName;

		private String date;

		/**
		 * False by default, so an item whose flag was never set reads as the attacker not winning.
		 */
		private boolean isAttackerWinner;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAttackerName() {
			return attackerName;
		}

		public void setAttackerName(String attackerName) {
			this.attackerName = attackerName;
		}

		public String getDefenderName() {
			return defenderName;
		}

		public void setDefenderName(String defenderName) {
			this.defenderName = defenderName;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public boolean isAttackerWinner() {
			return isAttackerWinner;
		}

		public void setIsAttackerWinner(boolean isAttackerWinner) {
			this.isAttackerWinner = isAttackerWinner;
		}
	}
}

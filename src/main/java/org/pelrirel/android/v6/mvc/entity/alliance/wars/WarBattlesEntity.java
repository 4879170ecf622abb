/*
 * Holds one page of battles from a war: a last-page flag, the enemy alliance and an array of
 * battle entries. Each battle gives its report id, date, winner text, attacker and defender.
 * EnemyAlliance and Defender both extend Attacker, so all three carry the same id and name fields
 * and differ only in type and serialization id.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the battles fought in a war against another alliance.
 */
public class WarBattlesEntity extends BaseEntity {
	private static final long serialVersionUID = -8201530024473014148L;
	/**
	 * Read through getIsLastPage. It is false until set, so a page that was never flagged reads as
	 * not the last.
	 */
	private boolean isLastPage;
	private EnemyAlliance enemyAlliance;
	private BattlesItem[] battles;

	public boolean getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public EnemyAlliance getEnemyAlliance() {
		return enemyAlliance;
	}

	public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
		this.enemyAlliance = enemyAlliance;
	}

	public BattlesItem[] getBattles() {
		return battles;
	}

	public void setBattles(BattlesItem[] battles) {
		this.battles = battles;
	}

	/**
	 * The alliance the war is fought against.
	 */
	public static class EnemyAlliance extends BattlesItem.Attacker {
		/**
		 * Its own serialization id lets it deserialize as EnemyAlliance rather than as Attacker,
		 * though it adds no fields.
		 */
		private static final long serialVersionUID = 39338729498300077L;
	}

	/**
	 * One battle: the report to open, when it was fought, who attacked, who defended and who won.
	 */
	public static class BattlesItem implements Serializable {
		private static final long serialVersionUID = -7129254624973958578L;
		private int reportId;
		/**
		 * The date is kept as text; no parsing or time zone handling happens here.
		 */
		private String date;
		/**
		 * A String, not a reference to the attacker or defender object, so nothing here ties it to
		 * either side.
		 */
		private String winner;
		private Attacker attacker;
		private Defender defender;

		public int getReportId() {
			return reportId;
		}

		public void setReportId(int reportId) {
			this.reportId = reportId;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getWinner() {
			return winner;
		}

		public void setWinner(String winner) {
			this.winner = winner;
		}

		public Attacker getAttacker() {
			return attacker;
		}

		public void setAttacker(Attacker attacker) {
			this.attacker = attacker;
		}

		public Defender getDefender() {
			return defender;
		}

		public void setDefender(Defender defender) {
			this.defender = defender;
		}

		/**
		 * The attacking player.
		 */
		public static class Attacker implements Serializable {
			private static final long serialVersionUID = 1620830573590339793L;
			private int id;
			private String name;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}

		/**
		 * The defending player.
		 */
		public static class Defender extends Attacker {
			/**
			 * A Defender can be used wherever an Attacker is expected, since it adds nothing to
			 * its parent.
			 */
			private static final long serialVersionUID = -6866833795945870250L;
		}
	}
}

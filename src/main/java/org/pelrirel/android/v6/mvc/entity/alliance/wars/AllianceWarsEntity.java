/*
 * Holds an alliance's wars as four arrays: pending, active, finished and war income. Each array is
 * null until its setter runs and is stored and returned by reference. Every item class declares
 * its own nested War and EnemyAlliance types, and the active and finished items also declare a
 * MyAlliance type. As a result, classes that share a simple name have different fields and must be
 * named through their outer class, for example ActiveWarsItem.War versus FinishedWarsItem.War. No
 * method computes or validates anything.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceWarsEntity extends BaseEntity {

	/**
	 * The fixed serialVersionUID lets serialized instances be read again while the fields stay
	 * compatible; changing it makes earlier serialized data unreadable under standard Java
	 * serialization.
	 */
	private static final long serialVersionUID = 767745030536880788L;
	private PendingWarsItem[] pendingWars;
	private ActiveWarsItem[] activeWars;
	private FinishedWarsItem[] finishedWars;
	private WarIncomeItem[] warIncome;

	public PendingWarsItem[] getPendingWars() {
		return pendingWars;
	}

	public void setPendingWars(PendingWarsItem[] pendingWars) {
		this.pendingWars = pendingWars;
	}

	public ActiveWarsItem[] getActiveWars() {
		return activeWars;
	}

	public void setActiveWars(ActiveWarsItem[] activeWars) {
		this.activeWars = activeWars;
	}

	public FinishedWarsItem[] getFinishedWars() {
		return finishedWars;
	}

	public void setFinishedWars(FinishedWarsItem[] finishedWars) {
		this.finishedWars = finishedWars;
	}

	public WarIncomeItem[] getWarIncome() {
		return warIncome;
	}

	public void setWarIncome(WarIncomeItem[] warIncome) {
		this.warIncome = warIncome;
	}

	/**
	 * Income for one war, linked to that war by warId, with the enemy described by its own
	 * EnemyAlliance type that holds only an id and a name.
	 */
	public static class WarIncomeItem implements Serializable {

		private static final long serialVersionUID = -2963413238161702780L;
		private int warId;
		private Income income;
		private EnemyAlliance enemyAlliance;

		public int getWarId() {
			return warId;
		}

		public void setWarId(int warId) {
			this.warId = warId;
		}

		public EnemyAlliance getEnemyAlliance() {
			return enemyAlliance;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public Income getIncome() {
			return income;
		}

		public void setIncome(Income income) {
			this.income = income;
		}

		/**
		 * Only wood, iron and gold are carried here, as int, unlike the treasury resource classes,
		 * which use long and also include stone; amounts beyond the int range cannot be held.
		 */
		public static class Income implements Serializable {

			private static final long serialVersionUID = -662356828335657523L;
			private int wood;
			private int iron;
			private int gold;

			public int getWood() {
				return wood;
			}

			public void setWood(int wood) {
				this.wood = wood;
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

		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = -8891442444348513184L;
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
	}

	/**
	 * A finished war pairs the war's dates and winner with both sides' military points; the own
	 * side carries points only, with no id or name.
	 */
	public static class FinishedWarsItem implements Serializable {

		private static final long serialVersionUID = -2375100952994897146L;

		private War war;
		private MyAlliance myAlliance;
		private EnemyAlliance enemyAlliance;

		public EnemyAlliance getEnemyAlliance() {
			return enemyAlliance;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public MyAlliance getMyAlliance() {
			return myAlliance;
		}

		public void setMyAlliance(MyAlliance myAlliance) {
			this.myAlliance = myAlliance;
		}

		public War getWar() {
			return war;
		}

		public void setWar(War war) {
			this.war = war;
		}

		public static class War implements Serializable {

			private static final long serialVersionUID = -4813236219951309801L;
			private int id;
			/**
			 * Start and end dates are kept as raw strings and never parsed here, so their format
			 * is whatever the source sent.
			 */
			private String startDate;
			private String endDate;
			/**
			 * The winner is given only by name, so relating it to either side means comparing
			 * strings rather than ids.
			 */
			private String winnerName;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getStartDate() {
				return startDate;
			}

			public void setStartDate(String startDate) {
				this.startDate = startDate;
			}

			public String getEndDate() {
				return endDate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}

			public String getWinnerName() {
				return winnerName;
			}

			public void setWinnerName(String winnerName) {
				this.winnerName = winnerName;
			}
		}

		public static class MyAlliance implements Serializable {

			private static final long serialVersionUID = -5132536584439054703L;

			private int militaryPoints;

			public int getMilitaryPoints() {
				return militaryPoints;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}
		}

		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = -6787464314878367734L;
			private int id;
			private String name;
			private int militaryPoints;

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

			public int getMilitaryPoints() {
				return militaryPoints;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}
		}
	}

	/**
	 * Active wars carry dates and military points like finished ones, add a hasBattles flag and a
	 * vacation-mode percentage for each side, and have no winner field.
	 */
	public static class ActiveWarsItem implements Serializable {

		private static final long serialVersionUID = 5976515599682347256L;
		private War war;
		private MyAlliance myAlliance;
		private EnemyAlliance enemyAlliance;

		public EnemyAlliance getEnemyAlliance() {
			return enemyAlliance;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public MyAlliance getMyAlliance() {
			return myAlliance;
		}

		public void setMyAlliance(MyAlliance myAlliance) {
			this.myAlliance = myAlliance;
		}

		public War getWar() {
			return war;
		}

		public void setWar(War war) {
			this.war = war;
		}

		public static class War implements Serializable {

			private static final long serialVersionUID = 614791009800366155L;
			private int id;
			/**
			 * Defaults to false if never set, which reads the same as a war that has no battles.
			 */
			private boolean hasBattles;
			private String startDate;
			private String endDate;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public boolean getHasBattles() {
				return hasBattles;
			}

			public void setHasBattles(boolean hasBattles) {
				this.hasBattles = hasBattles;
			}

			public String getStartDate() {
				return startDate;
			}

			public void setStartDate(String startDate) {
				this.startDate = startDate;
			}

			public String getEndDate() {
				return endDate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}
		}

		public static class MyAlliance implements Serializable {

			private static final long serialVersionUID = -2654543769683975257L;

			private int militaryPoints;
			/**
			 * Stored as an int exactly as given; nothing here limits it to the 0 to 100 range or
			 * rounds it.
			 */
			private int membersInVacationModePercent;

			public int getMilitaryPoints() {
				return militaryPoints;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public int getMembersInVacationModePercent() {
				return membersInVacationModePercent;
			}

			public void setMembersInVacationModePercent(int membersInVacationModePercent) {
				this.membersInVacationModePercent = membersInVacationModePercent;
			}
		}

		/**
		 * Has the same fields as the finished-war enemy plus the vacation-mode percentage, but is
		 * a distinct class, so instances cannot be used in place of those from the other item
		 * kind.
		 */
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 19786729213359941L;
			private int id;
			private String name;
			private int militaryPoints;
			private int membersInVacationModePercent;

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

			public int getMilitaryPoints() {
				return militaryPoints;
			}

			public void setMilitaryPoints(int militaryPoints) {
				this.militaryPoints = militaryPoints;
			}

			public int getMembersInVacationModePercent() {
				return membersInVacationModePercent;
			}

			public void setMembersInVacationModePercent(int membersInVacationModePercent) {
				this.membersInVacationModePercent = membersInVacationModePercent;
			}
		}
	}

	/**
	 * A pending war has no dates or points; it holds only the war id, a startsIn count, and the
	 * enemy's id and name.
	 */
	public static class PendingWarsItem implements Serializable {

		private static final long serialVersionUID = -2256423624704599868L;
		private War war;
		private EnemyAlliance enemyAlliance;

		public EnemyAlliance getEnemyAlliance() {
			return enemyAlliance;
		}

		public void setEnemyAlliance(EnemyAlliance enemyAlliance) {
			this.enemyAlliance = enemyAlliance;
		}

		public War getWar() {
			return war;
		}

		public void setWar(War war) {
			this.war = war;
		}

		public static class War implements Serializable {

			private static final long serialVersionUID = -5663140190097877431L;
			private int id;
			/**
			 * startsIn is a plain int stored as given, with no conversion to a date or time here.
			 */
			private int startsIn;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getStartsIn() {
				return startsIn;
			}

			public void setStartsIn(int startsIn) {
				this.startsIn = startsIn;
			}
		}

		/**
		 * Has the same fields as the war-income EnemyAlliance but is a separate type, so a value
		 * of one cannot be passed where the other is expected.
		 */
		public static class EnemyAlliance implements Serializable {

			private static final long serialVersionUID = 1280339819629788461L;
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
	}
}

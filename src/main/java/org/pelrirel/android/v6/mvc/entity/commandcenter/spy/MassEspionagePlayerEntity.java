/*
 * Holds a mass espionage result on a player: his id and name, a success flag, his resources and
 * his combined army. Resources holds four int counts and is also the parent of
 * EspionageLastReportEntity.Holding.Resources. TotalArmyItem reuses the alliance version, so a
 * player army unit has the full unit stats plus a selected flag.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Mass espionage report on a player: his resources and his whole army.
 */
public class MassEspionagePlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int userId;
	private String userName;
	private boolean isSuccessfull;
	private Resources resources;
	private TotalArmyItem[] totalArmy;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean getIsSuccessfull() {
		return isSuccessfull;
	}

	public void setIsSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public TotalArmyItem[] getTotalArmy() {
		return totalArmy;
	}

	public void setTotalArmy(TotalArmyItem[] totalArmy) {
		this.totalArmy = totalArmy;
	}

	/**
	 * The fields are ints, so no amount above 2,147,483,647 can be held.
	 * SpyReportEntity.Holding.Resources uses long for the same four names.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 1L;

		private int wood;
		private int iron;
		private int stone;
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

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}

	/**
	 * Adds nothing, so player and alliance army items behave alike. The separate type gives this
	 * entity's array its own element type.
	 */
	public static class TotalArmyItem extends MassEspionageAllianceEntity.TotalArmyItem {
		private static final long serialVersionUID = 1L;
	}
}

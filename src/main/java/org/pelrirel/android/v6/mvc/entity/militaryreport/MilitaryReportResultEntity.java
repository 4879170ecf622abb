/*
 * Holds the result part of a military report: a winner string, four flags, and the attacker and
 * defender records. Attacker and Defender are separate classes that both implement ResultItem and
 * share most fields, but only Attacker has a nested Resources record and a populationKilled count.
 * Every accessor stores or returns its field unchanged, so unset ints read 0, flags read false,
 * and strings and the resources record read null.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MilitaryReportResultEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored independently of isAttackerWinner below; the two have separate setters and nothing
	 * here keeps them consistent.
	 */
	private String winner;
	/**
	 * The three flags default to false, so a result that never set them returns false from
	 * getCanActivateProtection, getCanCapitulate and getShowGeneralsTab.
	 */
	private boolean canActivateProtection;
	private boolean canCapitulate;
	private boolean showGeneralsTab;
	/**
	 * Read through isAttackerWinner() rather than a getIs getter like the other flags; the setter
	 * is setIsAttackerWinner.
	 */
	private boolean isAttackerWinner;
	private Attacker attacker;
	private Defender defender;

	public String getWinner() {
		return winner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public boolean getCanActivateProtection() {
		return canActivateProtection;
	}

	public void setCanActivateProtection(boolean canActivateProtection) {
		this.canActivateProtection = canActivateProtection;
	}

	public boolean getCanCapitulate() {
		return canCapitulate;
	}

	public void setCanCapitulate(boolean canCapitulate) {
		this.canCapitulate = canCapitulate;
	}

	public boolean getShowGeneralsTab() {
		return showGeneralsTab;
	}

	public void setShowGeneralsTab(boolean showGeneralsTab) {
		this.showGeneralsTab = showGeneralsTab;
	}

	public boolean isAttackerWinner() {
		return isAttackerWinner;
	}

	public void setIsAttackerWinner(boolean isAttackerWinner) {
		this.isAttackerWinner = isAttackerWinner;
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
	 * Carries the attacker's profile, scores and location plus the resource and population
	 * figures; Defender below has the same fields except resources and populationKilled.
	 */
	public static class Attacker implements Serializable, ResultItem {
		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * Stored as text; nothing here checks that it forms a valid URL.
		 */
		private String avatarURL;
		private String alliance;
		/**
		 * location is a string held apart from the int provinceType, and nothing here links the
		 * two.
		 */
		private String location;
		/**
		 * honor, points and militaryPoints are plain ints with no bounds, so negative values pass
		 * through unchanged.
		 */
		private int honor;
		private int points;
		private int militaryPoints;
		/**
		 * Null until set, so callers reading wood or gold must check getResources first.
		 */
		private Attacker.Resources resources;
		/**
		 * An int, so it cannot hold counts above 2,147,483,647; the setter accepts negatives too.
		 */
		private int populationKilled;
		private int supplyTrain;
		/**
		 * allianceId and userId default to 0 when unset, so an id of 0 cannot be told apart from a
		 * missing one.
		 */
		private int allianceId;
		private int userId;
		/**
		 * provinceType and bcType are int codes stored as given; nothing here maps them to names
		 * or checks their range.
		 */
		private int provinceType;
		private int bcType;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatarURL() {
			return avatarURL;
		}

		public void setAvatarURL(String avatarURL) {
			this.avatarURL = avatarURL;
		}

		public String getAlliance() {
			return alliance;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public int getHonor() {
			return honor;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public Attacker.Resources getResources() {
			return resources;
		}

		public void setResources(Attacker.Resources resources) {
			this.resources = resources;
		}

		public int getPopulationKilled() {
			return populationKilled;
		}

		public void setPopulationKilled(int populationKilled) {
			this.populationKilled = populationKilled;
		}

		public int getSupplyTrain() {
			return supplyTrain;
		}

		public void setSupplyTrain(int supplyTrain) {
			this.supplyTrain = supplyTrain;
		}

		public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getProvinceType() {
			return provinceType;
		}

		public void setProvinceType(int provinceType) {
			this.provinceType = provinceType;
		}

		public int getBcType() {
			return bcType;
		}

		public void setBcType(int bcType) {
			this.bcType = bcType;
		}

		/**
		 * Five int amounts, each defaulting to 0; a Resources with nothing set reads 0 for wood,
		 * iron, stone, gold and population alike.
		 */
		public static class Resources implements Serializable {
			private static final long serialVersionUID = 1L;

			private int wood;
			private int iron;
			private int stone;
			private int gold;
			private int population;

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

			public int getPopulation() {
				return population;
			}

			public void setPopulation(int population) {
				this.population = population;
			}
		}
	}

	/**
	 * Lacks resources and populationKilled and does not extend Attacker, so a Defender cannot be
	 * passed where an Attacker is expected, nor asked for those values.
	 */
	public static class Defender implements Serializable, ResultItem {
		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * Stored as text; nothing here checks that it forms a valid URL.
		 */
		private String avatarURL;
		private String alliance;
		private String location;
		private int honor;
		private int provinceType;
		private int points;
		private int militaryPoints;
		private int supplyTrain;
		/**
		 * As in Attacker, these ids default to 0 when unset, so an id of 0 cannot be told apart
		 * from a missing one.
		 */
		private int allianceId;
		private int userId;
		private int bcType;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatarURL() {
			return avatarURL;
		}

		public void setAvatarURL(String avatarURL) {
			this.avatarURL = avatarURL;
		}

		public String getAlliance() {
			return alliance;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public int getHonor() {
			return honor;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public int getProvinceType() {
			return provinceType;
		}

		public void setProvinceType(int provinceType) {
			this.provinceType = provinceType;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public int getSupplyTrain() {
			return supplyTrain;
		}

		public void setSupplyTrain(int supplyTrain) {
			this.supplyTrain = supplyTrain;
		}

		public int getAllianceId() {
			return allianceId;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getBcType() {
			return bcType;
		}

		public void setBcType(int bcType) {
			this.bcType = bcType;
		}
	}
}

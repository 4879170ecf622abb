/*
 * Holds one profile reply as flat fields plus arrays of nested records, with no logic beyond
 * storing and returning values. Medals and battles are kept in separate arrays, and MedalModel is
 * an empty marker that only MedalsItem implements in this file. The level records nest:
 * LevelBonusInfoItem extends LevelInfoItem and holds LevelItem rows, while LevelHistoryItem holds
 * LevelInfoItem arrays. Getters return the stored arrays and objects themselves, so changes made
 * to them reach this entity.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.SerializablePair;

/**
 * A player's profile: the military figures and medals of the main tab, the level history and
 * bonuses of the levels tab, and the digital rewards (wallpaper and soundtrack pairs) of the own
 * profile. The level and reward blocks stay null when the reply lacks them.
 */
public class MyProfileTabEntity extends BaseEntity {

	private boolean isOwnProfile;
	/**
	 * realm, userName and allianceName are text held as set. allianceId is 0 when never set, the
	 * same as a real id of 0.
	 */
	private String realm;
	private int userId;
	private String userName;
	private int allianceId;
	private String allianceName;
	/**
	 * canInvite is stored as sent, and the class does not check it against allianceId.
	 */
	private boolean canInvite;
	/**
	 * posX and posY are two separate ints with no range check.
	 */
	private int posX;
	private int posY;
	private boolean isMyAlly;
	/**
	 * points, ranking, betterThan and honor are four separate ints, and none is derived from
	 * another here.
	 */
	private int points;
	private int ranking;
	private int betterThan;
	private int honor;
	/**
	 * Kept apart from the battlesOfTheDay array; nothing here makes the count match the array's
	 * length.
	 */
	private int battlesOfTheDayCount;
	/**
	 * Items implement IBattlesOfTheDay, so code that takes that interface accepts them. The array
	 * is null until set.
	 */
	private BattlesOfTheDayItem[] battlesOfTheDay;
	/**
	 * Holds only MedalsItem values, though each one is also a MedalModel.
	 */
	private MedalsItem[] medals;
	private int status;
	private int militaryPoints;
	/**
	 * militaryRank is text, while the victory, defeat and soldier counts below are ints.
	 */
	private String militaryRank;
	private int defensiveVictories;
	private int defensiveDefeats;
	private int offensiveVictories;
	private int offensiveDefeats;
	private int soldiersKilled;
	private int soldiersLost;
	/**
	 * Text, unlike the other counts, so it is never summed or compared here.
	 */
	private String pillagedPopulation;
	/**
	 * A plain flag, false when never set.
	 */
	private boolean hasPalace;
	/**
	 * LevelInfo is the ranking package's type, so changes there reach this entity too.
	 */
	private LevelInfo levelInfo;
	/**
	 * A separate record for the avatar and description text, null until set.
	 */
	private MyProfileDescriptionEntity description;
	private LevelBonusInfoItem[] levelBonuses;
	private LevelHistoryItem[] levelHistoryItems;
	private NewbornBonus newbornBonus;
	/**
	 * A generic array: Java cannot create new SerializablePair<DigitalReward, DigitalReward>[n]
	 * directly, so a caller building one needs a raw array and an unchecked cast. Both halves of
	 * each pair are DigitalReward.
	 */
	private SerializablePair<DigitalReward, DigitalReward>[] digitalRewards;

	/**
	 * Read through getIsOwnProfile. No code here ties the reward or level fields to this flag.
	 */
	public boolean getIsOwnProfile() {
		return isOwnProfile;
	}

	public void setIsOwnProfile(boolean isOwnProfile) {
		this.isOwnProfile = isOwnProfile;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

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

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public boolean getCanInvite() {
		return canInvite;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setIsMyAlly(boolean isMyAlly) {
		this.isMyAlly = isMyAlly;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getBetterThan() {
		return betterThan;
	}

	public void setBetterThan(int betterThan) {
		this.betterThan = betterThan;
	}

	public int getHonor() {
		return honor;
	}

	public void setHonor(int honor) {
		this.honor = honor;
	}

	public void setBattlesOfTheDayCount(int battlesOfTheDayCount) {
		this.battlesOfTheDayCount = battlesOfTheDayCount;
	}

	public BattlesOfTheDayItem[] getBattlesOfTheDay() {
		return battlesOfTheDay;
	}

	public void setBattlesOfTheDay(BattlesOfTheDayItem[] battlesOfTheDay) {
		this.battlesOfTheDay = battlesOfTheDay;
	}

	public MedalsItem[] getMedals() {
		return medals;
	}

	public void setMedals(MedalsItem[] medals) {
		this.medals = medals;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getMilitaryPoints() {
		return militaryPoints;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public String getMilitaryRank() {
		return militaryRank;
	}

	public void setMilitaryRank(String militaryRank) {
		this.militaryRank = militaryRank;
	}

	public int getDefensiveVictories() {
		return defensiveVictories;
	}

	public void setDefensiveVictories(int defensiveVictories) {
		this.defensiveVictories = defensiveVictories;
	}

	public int getDefensiveDefeats() {
		return defensiveDefeats;
	}

	public void setDefensiveDefeats(int defensiveDefeats) {
		this.defensiveDefeats = defensiveDefeats;
	}

	public int getOffensiveVictories() {
		return offensiveVictories;
	}

	public void setOffensiveVictories(int offensiveVictories) {
		this.offensiveVictories = offensiveVictories;
	}

	public int getOffensiveDefeats() {
		return offensiveDefeats;
	}

	public void setOffensiveDefeats(int offensiveDefeats) {
		this.offensiveDefeats = offensiveDefeats;
	}

	public int getSoldiersKilled() {
		return soldiersKilled;
	}

	public void setSoldiersKilled(int soldiersKilled) {
		this.soldiersKilled = soldiersKilled;
	}

	public int getSoldiersLost() {
		return soldiersLost;
	}

	public void setSoldiersLost(int soldiersLost) {
		this.soldiersLost = soldiersLost;
	}

	public String getPillagedPopulation() {
		return pillagedPopulation;
	}

	public void setPillagedPopulation(String pillagedPopulation) {
		this.pillagedPopulation = pillagedPopulation;
	}

	public boolean getHasPalace() {
		return hasPalace;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public void setLevelInfo(LevelInfo levelInfo) {
		this.levelInfo = levelInfo;
	}

	public MyProfileDescriptionEntity getDescription() {
		return description;
	}

	public void setDescription(MyProfileDescriptionEntity description) {
		this.description = description;
	}

	public LevelBonusInfoItem[] getLevelBonuses() {
		return levelBonuses;
	}

	public void setLevelBonuses(LevelBonusInfoItem[] levelBonuses) {
		this.levelBonuses = levelBonuses;
	}

	public LevelHistoryItem[] getLevelHistoryItems() {
		return levelHistoryItems;
	}

	public void setLevelHistoryItems(LevelHistoryItem[] levelHistoryItems) {
		this.levelHistoryItems = levelHistoryItems;
	}

	public NewbornBonus getNewbornBonus() {
		return newbornBonus;
	}

	public void setNewbornBonus(NewbornBonus newbornBonus) {
		this.newbornBonus = newbornBonus;
	}

	public SerializablePair<DigitalReward, DigitalReward>[] getDigitalRewards() {
		return digitalRewards;
	}

	public void setDigitalRewards(SerializablePair<DigitalReward, DigitalReward>[] digitalRewards) {
		this.digitalRewards = digitalRewards;
	}

	/**
	 * A tile of the medals grid: a medal, or the battles of the day shown as one tile.
	 */
	public interface MedalModel {
	}

	/**
	 * None of the nested records in this class declares a serialVersionUID, so Java serialization
	 * derives one from each class's shape, and adding, removing or renaming a field changes it.
	 */
	public static class MedalsItem implements MedalModel, Serializable {

		private int id;
		private String description;
		private int medalType;

		public void setId(int id) {
			this.id = id;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getMedalType() {
			return medalType;
		}

		public void setMedalType(int medalType) {
			this.medalType = medalType;
		}
	}

	/**
	 * Gets Serializable through IBattlesOfTheDay rather than declaring it, and its getters are
	 * that interface's three methods.
	 */
	public static class BattlesOfTheDayItem implements IBattlesOfTheDay {

		/**
		 * enemy and date are text kept as given, and date is not parsed.
		 */
		private String enemy;
		private String date;
		private int points;

		public String getEnemy() {
			return enemy;
		}

		public void setEnemy(String enemy) {
			this.enemy = enemy;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	/**
	 * A level reward or bonus: its id names the reward kind.
	 */
	public static class LevelInfoItem implements Serializable {

		/**
		 * A String naming the kind, so compare it with equals, not ==.
		 */
		private String id;
		private String title;
		private String description;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * A bonus that grows with the player's level; levelItems gives its value at each level.
	 */
	public static class LevelBonusInfoItem extends LevelInfoItem {

		/**
		 * Nothing here keeps levelItems sorted by level or ensures that one item matches
		 * currentLevel, so look a row up by its level field.
		 */
		private int currentLevel;
		private LevelItem[] levelItems;

		public int getCurrentLevel() {
			return currentLevel;
		}

		public void setCurrentLevel(int currentLevel) {
			this.currentLevel = currentLevel;
		}

		public LevelItem[] getLevelItems() {
			return levelItems;
		}

		public void setLevelItems(LevelItem[] levelItems) {
			this.levelItems = levelItems;
		}

		/**
		 * One row per level. level is an int, while text and value are both strings, so no numeric
		 * value is computed here.
		 */
		public static class LevelItem implements Serializable {

			private int level;
			private String text;
			private String value;

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}

	/**
	 * One level of the player's history, with the rewards it brought.
	 */
	public static class LevelHistoryItem implements Serializable {

		/**
		 * experience is a plain int, and the class does not derive a level from it.
		 */
		private int level;
		private int experience;
		/**
		 * Set with setIsLocked and read with isLocked().
		 */
		private boolean isLocked;
		/**
		 * Being LevelInfoItem[], it may also hold LevelBonusInfoItem objects, since they extend
		 * LevelInfoItem.
		 */
		private LevelInfoItem[] infoItems;

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getExperience() {
			return experience;
		}

		public void setExperience(int experience) {
			this.experience = experience;
		}

		public boolean isLocked() {
			return isLocked;
		}

		public void setIsLocked(boolean isLocked) {
			this.isLocked = isLocked;
		}

		public LevelInfoItem[] getInfoItems() {
			return infoItems;
		}

		public void setInfoItems(LevelInfoItem[] infoItems) {
			this.infoItems = infoItems;
		}
	}

	/**
	 * The bonus of a newborn child; timeLeft is in seconds.
	 */
	public static class NewbornBonus implements Serializable {

		private String description;
		/**
		 * A long, 0 when never set, and the class does not count it down.
		 */
		private long timeLeft;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * A wallpaper or soundtrack reward; notAvailable holds the reason while it is locked, and is
	 * null once it is unlocked.
	 */
	public static class DigitalReward implements Serializable {

		private String name;
		/**
		 * Check notAvailable for null before offering url or sampleUrl. Both addresses are kept as
		 * text, and nothing here fetches them.
		 */
		private String notAvailable;
		private String url;
		private String sampleUrl;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNotAvailable() {
			return notAvailable;
		}

		public void setNotAvailable(String notAvailable) {
			this.notAvailable = notAvailable;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSampleUrl() {
			return sampleUrl;
		}

		public void setSampleUrl(String sampleUrl) {
			this.sampleUrl = sampleUrl;
		}
	}
}

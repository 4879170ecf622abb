/*
 * Holds the realm choices offered at login as four arrays, one per kind of realm. The item types
 * form a small hierarchy. AbstractRealmItem carries what all realms share, AbstractPlayerRealmItem
 * adds the player's avatar, penalty flags and ViewConfig, and each of the four concrete items
 * extends one of the two. Each concrete item declares its own nested LanguageInfo subclass of
 * AbstractLanguageInfo, so the four language types share fields but are distinct classes. All
 * members are plain stored values, null, false or zero until set.
 */
package org.pelrirel.android.v6.mvc.entity.chooseRealm;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The realms offered at login: the player's own, new ones, those of watched (babysat) players and
 * those in maintenance. Each item kind has its own LanguageInfo.
 */
public class ChooseRealmEntity extends BaseEntity {

	/**
	 * Fixed serialization id. Each nested class declares its own, and changing any of them stops
	 * copies of that class serialized earlier from loading.
	 */
	private static final long serialVersionUID = 4305627191813094452L;

	/**
	 * Each array stays null until its setter runs, so a list that was never set reads as null, not
	 * as an empty array.
	 */
	private PlayerRealmsItem[] playerRealms;
	private NewRealmsItem[] newRealms;
	private RealmsInMaintenanceItem[] realmsInMaintenance;
	/**
	 * Watched realms extend AbstractPlayerRealmItem, like playerRealms, so they carry the same
	 * avatar and penalty fields.
	 */
	private WatchedPlayersRealmsItem[] watchedPlayersRealms;

	public PlayerRealmsItem[] getPlayerRealms() {
		return playerRealms;
	}

	public void setPlayerRealms(PlayerRealmsItem[] playerRealms) {
		this.playerRealms = playerRealms;
	}

	public NewRealmsItem[] getNewRealms() {
		return newRealms;
	}

	public void setNewRealms(NewRealmsItem[] newRealms) {
		this.newRealms = newRealms;
	}

	public RealmsInMaintenanceItem[] getRealmsInMaintenance() {
		return realmsInMaintenance;
	}

	public void setRealmsInMaintenance(RealmsInMaintenanceItem[] realmsInMaintenance) {
		this.realmsInMaintenance = realmsInMaintenance;
	}

	public WatchedPlayersRealmsItem[] getWatchedPlayersRealms() {
		return watchedPlayersRealms;
	}

	public void setWatchedPlayersRealms(WatchedPlayersRealmsItem[] watchedPlayersRealms) {
		this.watchedPlayersRealms = watchedPlayersRealms;
	}

	/**
	 * The versions of the image packs (expansion files) that a realm's views use.
	 */
	public static class ViewConfig implements Serializable {

		private static final long serialVersionUID = -2619148365925637719L;

		/**
		 * One int per view area; each defaults to 0 until set.
		 */
		private int village;
		private int peopleFaces;
		private int developments;
		private int globalMap;
		private int units;
		private int quests;
		private int tutorial;
		private int animationView;

		public void setVillage(int village) {
			this.village = village;
		}

		public void setPeopleFaces(int peopleFaces) {
			this.peopleFaces = peopleFaces;
		}

		public void setDevelopments(int developments) {
			this.developments = developments;
		}

		public void setGlobalMap(int globalMap) {
			this.globalMap = globalMap;
		}

		public void setUnits(int units) {
			this.units = units;
		}

		public void setQuests(int quests) {
			this.quests = quests;
		}

		public void setTutorial(int tutorial) {
			this.tutorial = tutorial;
		}

		public void setAnimationView(int animationView) {
			this.animationView = animationView;
		}
	}

	/**
	 * What every kind of realm has: its rules, speed and the address of its server.
	 */
	public abstract static class AbstractRealmItem implements Serializable {

		private static final long serialVersionUID = -3016519839414460727L;

		private int id;
		private String name;
		/**
		 * Speed is text, not a number, so it is kept as given and cannot be used in arithmetic
		 * without parsing.
		 */
		private String speed;
		/**
		 * Read through getIsLegacyRealm and defaults to false.
		 */
		private boolean isLegacyRealm;
		private int rulesId;
		/**
		 * Kept as a String without validation; a null here stays null.
		 */
		private String loginUrl;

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

		public String getSpeed() {
			return speed;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}

		public boolean getIsLegacyRealm() {
			return isLegacyRealm;
		}

		public void setIsLegacyRealm(boolean isLegacyRealm) {
			this.isLegacyRealm = isLegacyRealm;
		}

		public int getRulesId() {
			return rulesId;
		}

		public void setRulesId(int rulesId) {
			this.rulesId = rulesId;
		}

		public String getLoginUrl() {
			return loginUrl;
		}

		public void setLoginUrl(String loginUrl) {
			this.loginUrl = loginUrl;
		}
	}

	/**
	 * A realm in which a player plays, with the player's avatar and penalties.
	 */
	public abstract static class AbstractPlayerRealmItem extends AbstractRealmItem implements IPlayerRealm {

		private static final long serialVersionUID = -8532201962370473014L;

		/**
		 * The last login time is kept as text, not parsed.
		 */
		private String lastLogin;
		private boolean hasAvatar;
		private String avatarUrl;
		private boolean isSilenced;
		private boolean isBanned;
		private boolean isBlocked;
		/**
		 * Separate from isBlocked. Each penalty flag is its own boolean, so any combination of
		 * them can be true at once.
		 */
		private boolean isAvatarBlocked;
		private boolean isInVacationMode;
		private boolean isRealmEnded;
		/**
		 * Lives here for player realms. NewRealmsItem holds its own viewConfig because it does not
		 * extend this class.
		 */
		private ViewConfig viewConfig;

		public String getLastLogin() {
			return lastLogin;
		}

		public void setLastLogin(String lastLogin) {
			this.lastLogin = lastLogin;
		}

		@Override
		public boolean getHasAvatar() {
			return hasAvatar;
		}

		public void setHasAvatar(boolean hasAvatar) {
			this.hasAvatar = hasAvatar;
		}

		@Override
		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		@Override
		public boolean getIsSilenced() {
			return isSilenced;
		}

		public void setIsSilenced(boolean isSilenced) {
			this.isSilenced = isSilenced;
		}

		@Override
		public boolean getIsBanned() {
			return isBanned;
		}

		public void setIsBanned(boolean isBanned) {
			this.isBanned = isBanned;
		}

		@Override
		public boolean getIsBlocked() {
			return isBlocked;
		}

		public void setIsBlocked(boolean isBlocked) {
			this.isBlocked = isBlocked;
		}

		@Override
		public boolean getIsAvatarBlocked() {
			return isAvatarBlocked;
		}

		public void setIsAvatarBlocked(boolean isAvatarBlocked) {
			this.isAvatarBlocked = isAvatarBlocked;
		}

		@Override
		public boolean getIsInVacationMode() {
			return isInVacationMode;
		}

		public void setIsInVacationMode(boolean isInVacationMode) {
			this.isInVacationMode = isInVacationMode;
		}

		public boolean getIsRealmEnded() {
			return isRealmEnded;
		}

		public void setIsRealmEnded(boolean isRealmEnded) {
			this.isRealmEnded = isRealmEnded;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}
	}

	/**
	 * The language of a realm and the version of its texts; each kind of realm has its own.
	 */
	public abstract static class AbstractLanguageInfo implements Serializable {

		private static final long serialVersionUID = 7764391250917384410L;

		/**
		 * The language code is kept as given, with no case or format normalisation.
		 */
		private String code;
		private int version;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}

	/**
	 * A realm that the player plays in.
	 */
	public static class PlayerRealmsItem extends AbstractPlayerRealmItem {

		private static final long serialVersionUID = 6203946811440829214L;

		/**
		 * Typed as PlayerRealmsItem.LanguageInfo, not as the abstract base, so another item kind's
		 * LanguageInfo cannot be assigned here.
		 */
		private LanguageInfo languageInfo;

		public LanguageInfo getLanguageInfo() {
			return languageInfo;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		/**
		 * The language of this kind of realm and the version of its texts.
		 */
		public static class LanguageInfo extends AbstractLanguageInfo {

			/**
			 * Its own serialization id makes it serialize apart from the other three LanguageInfo
			 * classes, though their fields match.
			 */
			private static final long serialVersionUID = -4477630187612538590L;
		}
	}

	/**
	 * A realm open for registration.
	 */
	public static class NewRealmsItem extends AbstractRealmItem {

		private static final long serialVersionUID = -1318842257094651846L;

		/**
		 * The start date is kept as text, not parsed.
		 */
		private String dateStarted;
		/**
		 * Typed to NewRealmsItem.LanguageInfo, in the same way each item kind uses its own
		 * language type.
		 */
		private LanguageInfo languageInfo;
		/**
		 * Declared here because NewRealmsItem extends AbstractRealmItem directly and so does not
		 * inherit the player realm's viewConfig.
		 */
		private ViewConfig viewConfig;

		public String getDateStarted() {
			return dateStarted;
		}

		public void setDateStarted(String dateStarted) {
			this.dateStarted = dateStarted;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		public ViewConfig getViewConfig() {
			return viewConfig;
		}

		public void setViewConfig(ViewConfig viewConfig) {
			this.viewConfig = viewConfig;
		}

		/**
		 * The language of this kind of realm and the version of its texts.
		 */
		public static class LanguageInfo extends AbstractLanguageInfo {

			private static final long serialVersionUID = 2958734370283164705L;
		}
	}

	/**
	 * A realm that is being restarted.
	 */
	public static class RealmsInMaintenanceItem extends AbstractRealmItem {

		private static final long serialVersionUID = 8815437409713524368L;

		/**
		 * The restart date is kept as text, not parsed.
		 */
		private String dateRestarted;
		private LanguageInfo languageInfo;

		public String getDateRestarted() {
			return dateRestarted;
		}

		public void setDateRestarted(String dateRestarted) {
			this.dateRestarted = dateRestarted;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		/**
		 * The language of this kind of realm and the version of its texts.
		 */
		public static class LanguageInfo extends AbstractLanguageInfo {

			private static final long serialVersionUID = -7056251180934587743L;
		}
	}

	/**
	 * A realm of a player whom this user watches over (babysits).
	 */
	public static class WatchedPlayersRealmsItem extends AbstractPlayerRealmItem {

		private static final long serialVersionUID = -5400928765316930482L;

		/**
		 * userId, userName and playerId describe the watched player, apart from the inherited
		 * realm fields. userId and playerId are distinct ints, and neither is derived from the
		 * other.
		 */
		private int userId;
		private String userName;
		private int playerId;
		private LanguageInfo languageInfo;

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

		public int getPlayerId() {
			return playerId;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public LanguageInfo getLanguageInfo() {
			return languageInfo;
		}

		public void setLanguageInfo(LanguageInfo languageInfo) {
			this.languageInfo = languageInfo;
		}

		/**
		 * The language of this kind of realm and the version of its texts.
		 */
		public static class LanguageInfo extends AbstractLanguageInfo {

			/**
			 * Its own serialization id, like the other LanguageInfo subclasses.
			 */
			private static final long serialVersionUID = 5594627315036624489L;
		}
	}
}

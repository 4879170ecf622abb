/*
 * Models the server's reply for the village screen as a tree of beans. The top class holds flags,
 * counts and messages for the screen and its popups, and nested classes hold buildings,
 * animations, resources, tab counters, missions, holdings, widget panels and popup settings. The
 * beans keep data and apply no rules, apart from a few derived values. Each holding class reports
 * a type code through getType, fixed per class except for provinces, where isCapital picks it.
 * Personal and Alliance count their holding arrays through the shared count helper, which treats a
 * missing array as empty.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;

/**
 * The village screen of the current holding: its buildings, animations and resources, the
 * missions, the holdings of the player and the alliance, the widgets and the flags that start the
 * village's popups.
 */
public class VillageEntity extends MissionsAbstractEntity {
	/**
	 * Kept at 1L. Edits to the field list stay readable against older serialized data only while
	 * this value is unchanged and the edit is a compatible one, such as adding a field, which then
	 * reads as its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held apart from TabBar.messageCount, and nothing here keeps the two in step, so a screen
	 * that reads both may see different numbers.
	 */
	private int unreadMessagesCount;
	private boolean hasChangeRealm;
	private int villageType;
	/**
	 * cityX and cityY form an int pair, and an unset pair reads 0,0, so an unset position cannot
	 * be told apart from a real one at the origin.
	 */
	private int cityX;
	private int cityY;
	private int villageId;
	private String background;
	private boolean isLocked;
	private String name;
	private boolean hasNews;
	private boolean hasPoll;
	private boolean pollSmallScreen;
	private boolean hasPollGlow;
	private boolean forcePollsScreenLoad;
	private boolean hasAlliance;
	/**
	 * Like every array field in this class, it is null until set; count shows the null-as-empty
	 * reading that the class uses for holdings.
	 */
	private AnimationsItem[] animations;
	private Resources resources;
	private BuildingsItem[] buildings;
	private TabBar tabBar;
	private Missions missions;
	private Holdings holdings;
	private GreatTempleInfo greatTempleInfo;
	/**
	 * Each flag from here on stands beside the data it announces (a message, an end date,
	 * notification data). Nothing in this class ties them, so a flag may be true while its data is
	 * still null.
	 */
	private boolean hasReturningEmperor;
	private String welcomeBackMessage;
	private boolean hasNewRealmForPromotion;
	private String newRealmPromotionMessage;
	private boolean isInVacationMode;
	/**
	 * Held as text, so no date parsing or time zone handling happens in this class.
	 */
	private String vacationModeEndDate;
	private boolean canStopVacationMode;
	/**
	 * An int beside the promotion flag and message; it reads 0 when never set, the same as an id
	 * sent as 0.
	 */
	private int newRealmId;
	private boolean hasTimelineNotification;
	private TimelineNotificationData timelineNotificationData;
	private boolean hasSecondPurchaseBonus;
	/**
	 * The class does not clear its other fields when this is false, so those keep whatever values
	 * they were set to.
	 */
	private boolean success;
	/**
	 * A long, so sizes above 2^31−1 fit. DownloadItem.fileSize, by contrast, is text.
	 */
	private long totalSize;
	private boolean showActivityLog;
	private DownloadItem[] downloads;
	/**
	 * userId and villageId are plain ints, and the class never checks that the holdings or
	 * missions belong to them.
	 */
	private int userId;
	private boolean hasAnyBarrackBuilt;
	private String guestRegisterMessage;
	/**
	 * Root of the nested popup and widget settings: it holds PopupsConfigs and WidgetsConfigs,
	 * which in turn hold the per-popup settings and the Invite widget setting.
	 */
	private SignWithPartnerData signWithPartnerData;
	private String updateAppMessage;
	private String nomadThreatLevel;
	private SimpleResourcesEntity rateAppReward;
	private boolean hasInvites;
	/**
	 * The two panels share a type but each holds its own WidgetConfig, so left and right can carry
	 * different switch timings.
	 */
	private WidgetPanel leftWidgets;
	private WidgetPanel rightWidgets;
	private WheelOfFortune wheelOfFortune;
	private FyberInfo fyberInfo;
	private int rulesId;
	/**
	 * Reuses the view settings type of the realm chooser entity rather than a type of its own.
	 */
	private ChooseRealmEntity.ViewConfig viewConfig;
	private Tavern tavern;
	/**
	 * The two rate-app flags and rateAppReward form one group with no rule between them here, so a
	 * reward may be set while rateAppNoReward is true.
	 */
	private boolean rateAppNoReward;
	private boolean rateAppShowGoogleRate;
	private boolean hasItemShop;
	private BottomMenuHint questHint;

	public int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	public void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

	public boolean getHasChangeRealm() {
		return hasChangeRealm;
	}

	public void setHasChangeRealm(boolean hasChangeRealm) {
		this.hasChangeRealm = hasChangeRealm;
	}

	public int getVillageType() {
		return villageType;
	}

	public void setVillageType(int villageType) {
		this.villageType = villageType;
	}

	public int getCityX() {
		return cityX;
	}

	public void setCityX(int cityX) {
		this.cityX = cityX;
	}

	public int getCityY() {
		return cityY;
	}

	public void setCityY(int cityY) {
		this.cityY = cityY;
	}

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getHasNews() {
		return hasNews;
	}

	public void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
	}

	public boolean getHasPoll() {
		return hasPoll;
	}

	public void setHasPoll(boolean hasPoll) {
		this.hasPoll = hasPoll;
	}

	public boolean getIsPollSmallScreen() {
		return pollSmallScreen;
	}

	public void setPollSmallScreen(boolean pollSmallScreen) {
		this.pollSmallScreen = pollSmallScreen;
	}

	public boolean getHasPollGlow() {
		return hasPollGlow;
	}

	public void setHasPollGlow(boolean hasPollGlow) {
		this.hasPollGlow = hasPollGlow;
	}

	public boolean getForcePollsScreenLoad() {
		return forcePollsScreenLoad;
	}

	public void setForcePollsScreenLoad(boolean forcePollsScreenLoad) {
		this.forcePollsScreenLoad = forcePollsScreenLoad;
	}

	public boolean getHasAlliance() {
		return hasAlliance;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public AnimationsItem[] getAnimations() {
		return animations;
	}

	public void setAnimations(AnimationsItem[] animations) {
		this.animations = animations;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public BuildingsItem[] getBuildings() {
		return buildings;
	}

	public void setBuildings(BuildingsItem[] buildings) {
		this.buildings = buildings;
	}

	public TabBar getTabBar() {
		return tabBar;
	}

	public void setTabBar(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	public Missions getMissions() {
		return missions;
	}

	public void setMissions(Missions missions) {
		this.missions = missions;
	}

	public Holdings getHoldings() {
		return holdings;
	}

	public void setHoldings(Holdings holdings) {
		this.holdings = holdings;
	}

	public GreatTempleInfo getGreatTempleInfo() {
		return greatTempleInfo;
	}

	public void setGreatTempleInfo(GreatTempleInfo greatTempleInfo) {
		this.greatTempleInfo = greatTempleInfo;
	}

	public boolean getHasReturningEmperor() {
		return hasReturningEmperor;
	}

	public void setHasReturningEmperor(boolean hasReturningEmperor) {
		this.hasReturningEmperor = hasReturningEmperor;
	}

	public String getWelcomeBackMessage() {
		return welcomeBackMessage;
	}

	public void setWelcomeBackMessage(String welcomeBackMessage) {
		this.welcomeBackMessage = welcomeBackMessage;
	}

	public boolean getHasNewRealmForPromotion() {
		return hasNewRealmForPromotion;
	}

	public void setHasNewRealmForPromotion(boolean hasNewRealmForPromotion) {
		this.hasNewRealmForPromotion = hasNewRealmForPromotion;
	}

	public String getNewRealmPromotionMessage() {
		return newRealmPromotionMessage;
	}

	public void setNewRealmPromotionMessage(String newRealmPromotionMessage) {
		this.newRealmPromotionMessage = newRealmPromotionMessage;
	}

	public boolean getIsInVacationMode() {
		return isInVacationMode;
	}

	public void setIsInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

	public String getVacationModeEndDate() {
		return vacationModeEndDate;
	}

	public void setVacationModeEndDate(String vacationModeEndDate) {
		this.vacationModeEndDate = vacationModeEndDate;
	}

	public boolean getCanStopVacationMode() {
		return canStopVacationMode;
	}

	public void setCanStopVacationMode(boolean canStopVacationMode) {
		this.canStopVacationMode = canStopVacationMode;
	}

	public int getNewRealmId() {
		return newRealmId;
	}

	public void setNewRealmId(int newRealmId) {
		this.newRealmId = newRealmId;
	}

	public boolean getHasTimelineNotification() {
		return hasTimelineNotification;
	}

	public void setHasTimelineNotification(boolean hasTimelineNotification) {
		this.hasTimelineNotification = hasTimelineNotification;
	}

	public TimelineNotificationData getTimelineNotificationData() {
		return timelineNotificationData;
	}

	public void setTimelineNotificationData(TimelineNotificationData timelineNotificationData) {
		this.timelineNotificationData = timelineNotificationData;
	}

	public boolean getHasSecondPurchaseBonus() {
		return hasSecondPurchaseBonus;
	}

	public void setHasSecondPurchaseBonus(boolean hasSecondPurchaseBonus) {
		this.hasSecondPurchaseBonus = hasSecondPurchaseBonus;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public boolean isShowActivityLog() {
		return showActivityLog;
	}

	public void setShowActivityLog(boolean showActivityLog) {
		this.showActivityLog = showActivityLog;
	}

	public DownloadItem[] getDownloads() {
		return downloads;
	}

	public void setDownloads(DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean getHasAnyBarrackBuilt() {
		return hasAnyBarrackBuilt;
	}

	public void setHasAnyBarrackBuilt(boolean hasAnyBarrackBuilt) {
		this.hasAnyBarrackBuilt = hasAnyBarrackBuilt;
	}

	public String getGuestRegisterMessage() {
		return guestRegisterMessage;
	}

	public void setGuestRegisterMessage(String guestRegisterMessage) {
		this.guestRegisterMessage = guestRegisterMessage;
	}

	public SignWithPartnerData getSignWithPartnerData() {
		return signWithPartnerData;
	}

	public void setSignWithPartnerData(SignWithPartnerData signWithPartnerData) {
		this.signWithPartnerData = signWithPartnerData;
	}

	public String getUpdateAppMessage() {
		return updateAppMessage;
	}

	public void setUpdateAppMessage(String updateAppMessage) {
		this.updateAppMessage = updateAppMessage;
	}

	public String getNomadThreatLevel() {
		return nomadThreatLevel;
	}

	public void setNomadThreatLevel(String nomadThreatLevel) {
		this.nomadThreatLevel = nomadThreatLevel;
	}

	public SimpleResourcesEntity rateAppReward() {
		return rateAppReward;
	}

	public void setRateAppReward(SimpleResourcesEntity rateAppReward) {
		this.rateAppReward = rateAppReward;
	}

	public boolean hasInvites() {
		return hasInvites;
	}

	public void setHasInvites(boolean hasInvites) {
		this.hasInvites = hasInvites;
	}

	public WidgetPanel getLeftWidgets() {
		return leftWidgets;
	}

	public void setLeftWidgets(WidgetPanel leftWidgets) {
		this.leftWidgets = leftWidgets;
	}

	public WidgetPanel getRightWidgets() {
		return rightWidgets;
	}

	public void setRightWidgets(WidgetPanel rightWidgets) {
		this.rightWidgets = rightWidgets;
	}

	public WheelOfFortune getWheelOfFortune() {
		return wheelOfFortune;
	}

	public void setWheelOfFortune(WheelOfFortune wheelOfFortune) {
		this.wheelOfFortune = wheelOfFortune;
	}

	public FyberInfo getFyberInfo() {
		return fyberInfo;
	}

	public void setFyberInfo(FyberInfo fyberInfo) {
		this.fyberInfo = fyberInfo;
	}

	public int getRulesId() {
		return rulesId;
	}

	public void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}

	public ChooseRealmEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public void setViewConfig(ChooseRealmEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public Tavern getTavern() {
		return tavern;
	}

	public void setTavern(Tavern tavern) {
		this.tavern = tavern;
	}

	public boolean isRateAppNoReward() {
		return rateAppNoReward;
	}

	public void setRateAppNoReward(boolean rateAppNoReward) {
		this.rateAppNoReward = rateAppNoReward;
	}

	public boolean isRateAppShowGoogleRate() {
		return rateAppShowGoogleRate;
	}

	public void setRateAppShowGoogleRate(boolean rateAppShowGoogleRate) {
		this.rateAppShowGoogleRate = rateAppShowGoogleRate;
	}

	public boolean hasItemShop() {
		return hasItemShop;
	}

	public void setHasItemShop(boolean hasItemShop) {
		this.hasItemShop = hasItemShop;
	}

	public BottomMenuHint getQuestHint() {
		return questHint;
	}

	public void setQuestHint(BottomMenuHint questHint) {
		this.questHint = questHint;
	}

	/**
	 * One animation placed on the village at x,y. src is kept as text, and nothing here ties it to
	 * a loaded asset.
	 */
	public static class AnimationsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int x;
		private int y;
		private String src;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}
	}

	/**
	 * The current stock of the holding: four resources, each a long with a limit-reached flag
	 * beside it, plus diamonds, population and happiness with their own flags.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Amounts are long, so stock beyond int range fits, while GreatTempleInfo holds its
		 * amounts as int; copying one into the other needs a range check or a cast.
		 */
		private long wood;
		private boolean woodLimitReached;
		private long iron;
		private boolean ironLimitReached;
		private long stone;
		private boolean stoneLimitReached;
		private long gold;
		private boolean goldLimitReached;
		/**
		 * An int, unlike the four long resources, so arithmetic that mixes them yields a long and
		 * must be cast to store it back into an int.
		 */
		private int availableDiamonds;
		private int population;
		/**
		 * hasPopulation and hasHappiness say whether the matching value applies. Because the
		 * values are primitives, population and happinessLevel read 0 when absent, so a 0 alone
		 * does not tell absent from zero.
		 */
		private boolean hasPopulation;
		/**
		 * Two separate population signals: one for the limit being reached and one for the early
		 * warning. Both may be true at once, because nothing here makes them exclusive.
		 */
		private boolean isPopulationLimitReached;
		private boolean maxPopulationEarlyWarning;
		/**
		 * happiness is text while happinessLevel and happinessTrend are ints, and nothing here
		 * derives any of them from the others.
		 */
		private String happiness;
		private boolean hasHappiness;
		private int happinessLevel;
		private int happinessTrend;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public boolean getWoodLimitReached() {
			return woodLimitReached;
		}

		public void setWoodLimitReached(boolean woodLimitReached) {
			this.woodLimitReached = woodLimitReached;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public boolean getIronLimitReached() {
			return ironLimitReached;
		}

		public void setIronLimitReached(boolean ironLimitReached) {
			this.ironLimitReached = ironLimitReached;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public boolean getStoneLimitReached() {
			return stoneLimitReached;
		}

		public void setStoneLimitReached(boolean stoneLimitReached) {
			this.stoneLimitReached = stoneLimitReached;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}

		public boolean getGoldLimitReached() {
			return goldLimitReached;
		}

		public void setGoldLimitReached(boolean goldLimitReached) {
			this.goldLimitReached = goldLimitReached;
		}

		public int getAvailableDiamonds() {
			return availableDiamonds;
		}

		public void setAvailableDiamonds(int availableDiamonds) {
			this.availableDiamonds = availableDiamonds;
		}

		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public boolean hasPopulation() {
			return hasPopulation;
		}

		public void setHasPopulation(boolean hasPopulation) {
			this.hasPopulation = hasPopulation;
		}

		public boolean getIsPopulationLimitReached() {
			return isPopulationLimitReached;
		}

		public void setIsPopulationLimitReached(boolean isPopulationLimitReached) {
			this.isPopulationLimitReached = isPopulationLimitReached;
		}

		public boolean isMaxPopulationEarlyWarning() {
			return maxPopulationEarlyWarning;
		}

		public void setMaxPopulationEarlyWarning(boolean maxPopulationEarlyWarning) {
			this.maxPopulationEarlyWarning = maxPopulationEarlyWarning;
		}

		public String getHappiness() {
			return happiness;
		}

		public void setHappiness(String happiness) {
			this.happiness = happiness;
		}

		public boolean hasHappiness() {
			return hasHappiness;
		}

		public void setHasHappiness(boolean hasHappiness) {
			this.hasHappiness = hasHappiness;
		}

		public int getHappinessLevel() {
			return happinessLevel;
		}

		public void setHappinessLevel(int happinessLevel) {
			this.happinessLevel = happinessLevel;
		}

		public int getHappinessTrend() {
			return happinessTrend;
		}

		public void setHappinessTrend(int happinessTrend) {
			this.happinessTrend = happinessTrend;
		}
	}

	/**
	 * One building spot: its type id, its own position and its badge's position, image, stage,
	 * view and level as text, and two countdowns. It is the only class here typed as VillageItem.
	 */
	public static class BuildingsItem implements VillageItem {
		private static final long serialVersionUID = 1L;

		private int buildingTypeId;
		/**
		 * A negative flag, so its default of false means clickable, and an item left unset reads
		 * as clickable.
		 */
		private boolean isNotClickable;
		private int x;
		private int y;
		/**
		 * The badge position is held separately from x,y, so changing a building's position does
		 * not move its badge.
		 */
		private int badgeX;
		private int badgeY;
		private String img;
		private String stage;
		private String view;
		/**
		 * Text, not int, so comparing levels needs parsing first.
		 */
		private String level;
		/**
		 * timeLeft and researchTimeLeft are separate long countdowns. No unit is fixed here, and 0
		 * is also what an unset value reads.
		 */
		private long timeLeft;
		private long researchTimeLeft;

		public int getBuildingTypeId() {
			return buildingTypeId;
		}

		public void setBuildingTypeId(int buildingTypeId) {
			this.buildingTypeId = buildingTypeId;
		}

		public boolean getIsNotClickable() {
			return isNotClickable;
		}

		public void setIsNotClickable(boolean isNotClickable) {
			this.isNotClickable = isNotClickable;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getBadgeX() {
			return badgeX;
		}

		public void setBadgeX(int badgeX) {
			this.badgeX = badgeX;
		}

		public int getBadgeY() {
			return badgeY;
		}

		public void setBadgeY(int badgeY) {
			this.badgeY = badgeY;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getStage() {
			return stage;
		}

		public void setStage(String stage) {
			this.stage = stage;
		}

		public String getView() {
			return view;
		}

		public void setView(String view) {
			this.view = view;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public long getResearchTimeLeft() {
			return researchTimeLeft;
		}

		public void setResearchTimeLeft(long researchTimeLeft) {
			this.researchTimeLeft = researchTimeLeft;
		}
	}

	/**
	 * Badge counts for the tab bar, one int each. 0 is also the unset value, so a count of zero
	 * and a count never sent look the same.
	 */
	public static class TabBar implements Serializable {
		private static final long serialVersionUID = 1L;

		private int questCount;
		private int messageCount;
		private int sessionLogsCount;
		private int babysitterVisitCount;
		private int chestCount;

		public int getQuestCount() {
			return questCount;
		}

		public void setQuestCount(int questCount) {
			this.questCount = questCount;
		}

		public int getMessageCount() {
			return messageCount;
		}

		public void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public int getSessionLogsCount() {
			return sessionLogsCount;
		}

		public void setSessionLogsCount(int sessionLogsCount) {
			this.sessionLogsCount = sessionLogsCount;
		}

		public int getBabysitterVisitCount() {
			return babysitterVisitCount;
		}

		public void setBabysitterVisitCount(int babysitterVisitCount) {
			this.babysitterVisitCount = babysitterVisitCount;
		}

		public int getChestCount() {
			return chestCount;
		}

		public void setChestCount(int chestCount) {
			this.chestCount = chestCount;
		}
	}

	/**
	 * Missions in flight: counts of incoming attacks on the player and on the alliance, and two
	 * lists of mission items. AllianceItem adds nothing to PersonalItem, so the two arrays hold
	 * the same fields and differ only in element type.
	 */
	public static class Missions implements IMissions, Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * These counts are kept apart from the arrays, and nothing here checks that they match the
		 * arrays' lengths.
		 */
		private int incommingAttacks;
		private int incommingAllianceAttacks;
		private PersonalItem[] personal;
		private AllianceItem[] alliance;

		public int getIncommingAttacks() {
			return incommingAttacks;
		}

		public void setIncommingAttacks(int incommingAttacks) {
			this.incommingAttacks = incommingAttacks;
		}

		public int getIncommingAllianceAttacks() {
			return incommingAllianceAttacks;
		}

		public void setIncommingAllianceAttacks(int incommingAllianceAttacks) {
			this.incommingAllianceAttacks = incommingAllianceAttacks;
		}

		public PersonalItem[] getPersonal() {
			return personal;
		}

		public void setPersonal(PersonalItem[] personal) {
			this.personal = personal;
		}

		public AllianceItem[] getAlliance() {
			return alliance;
		}

		public void setAlliance(AllianceItem[] alliance) {
			this.alliance = alliance;
		}

		/**
		 * One mission row: from and to as text, a countdown, type and subType codes, the enemy
		 * holding type, a tab, a direction and flags for ownership and a destroyed holding.
		 */
		public static class PersonalItem implements IMissionItem {
			private static final long serialVersionUID = 1L;

			private int id;
			private String from;
			private String to;
			/**
			 * An int here, while BuildingsItem holds its countdowns as long.
			 */
			private int timeLeft;
			/**
			 * type and subType are raw int codes that this class neither names nor checks.
			 */
			private int type;
			private int subType;
			private int enemyHoldingType;
			private String tab;
			private int direction;
			private boolean isOwnMission;
			/**
			 * Both flags default to false, so an unset item reads as a mission that is not the
			 * player's own, aimed at a holding still standing.
			 */
			private boolean isHoldingDestroyed;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getFrom() {
				return from;
			}

			public void setFrom(String from) {
				this.from = from;
			}

			public String getTo() {
				return to;
			}

			public void setTo(String to) {
				this.to = to;
			}

			public int getTimeLeft() {
				return timeLeft;
			}

			public void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getSubType() {
				return subType;
			}

			public void setSubType(int subType) {
				this.subType = subType;
			}

			public int getEnemyHoldingType() {
				return enemyHoldingType;
			}

			public void setEnemyHoldingType(int enemyHoldingType) {
				this.enemyHoldingType = enemyHoldingType;
			}

			public String getTab() {
				return tab;
			}

			public void setTab(String tab) {
				this.tab = tab;
			}

			public int getDirection() {
				return direction;
			}

			public void setDirection(int direction) {
				this.direction = direction;
			}

			public boolean getIsOwnMission() {
				return isOwnMission;
			}

			public void setIsOwnMission(boolean isOwnMission) {
				this.isOwnMission = isOwnMission;
			}

			public boolean getIsHoldingDestroyed() {
				return isHoldingDestroyed;
			}

			public void setIsHoldingDestroyed(boolean isHoldingDestroyed) {
				this.isHoldingDestroyed = isHoldingDestroyed;
			}
		}

		/**
		 * Has the same fields as PersonalItem; the separate class gives the alliance array an
		 * element type of its own.
		 */
		public static class AllianceItem extends PersonalItem {
			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * Splits the holdings into personal and alliance groups. Each group counts its arrays through
	 * count, so a null array counts as none.
	 */
	public static class Holdings implements Serializable {
		private static final long serialVersionUID = 1L;

		private Personal personal;
		private Alliance alliance;

		public Personal getPersonal() {
			return personal;
		}

		public void setPersonal(Personal personal) {
			this.personal = personal;
		}

		public Alliance getAlliance() {
			return alliance;
		}

		public void setAlliance(Alliance alliance) {
			this.alliance = alliance;
		}

		/**
		 * Five arrays, one per holding kind. Every element type is ColoniesItem or extends it, so
		 * each carries id, number and isUnderConstruction and differs only in getType.
		 */
		public static class Personal implements Serializable {
			private static final long serialVersionUID = 1L;

			/**
			 * True when the player holds more than one holding of any kind, so there is one to switch to.
			 */
			public boolean hasMultipleHoldings() {
				// Sums the five array lengths, with null counted as 0. A capital in provinces plus
				// one colony gives 1 + 1 = 2 > 1, so the result is true; a capital alone gives 1,
				// so it is false. Only lengths count, so null elements inside an array are counted
				// too.
				return count(provinces) + count(colonies) + count(vassals) + count(tradePosts) + count(militaryPosts) > 1;
			}

			private ProvincesItem[] provinces;
			private ColoniesItem[] colonies;
			private VassalsItem[] vassals;
			private TradePostsItem[] tradePosts;
			private MilitaryPostsItem[] militaryPosts;

			public ProvincesItem[] getProvinces() {
				return provinces;
			}

			public void setProvinces(ProvincesItem[] provinces) {
				this.provinces = provinces;
			}

			public ColoniesItem[] getColonies() {
				return colonies;
			}

			public void setColonies(ColoniesItem[] colonies) {
				this.colonies = colonies;
			}

			public VassalsItem[] getVassals() {
				return vassals;
			}

			public void setVassals(VassalsItem[] vassals) {
				this.vassals = vassals;
			}

			public TradePostsItem[] getTradePosts() {
				return tradePosts;
			}

			public void setTradePosts(TradePostsItem[] tradePosts) {
				this.tradePosts = tradePosts;
			}

			public MilitaryPostsItem[] getMilitaryPosts() {
				return militaryPosts;
			}

			public void setMilitaryPosts(MilitaryPostsItem[] militaryPosts) {
				this.militaryPosts = militaryPosts;
			}

			/**
			 * A province reuses the colony fields and adds isCapital, which picks its type code.
			 */
			public static class ProvincesItem extends ColoniesItem {
				private static final long serialVersionUID = 1L;

				/**
				 * The holding type: 1 for the capital, 2 for any other province.
				 */
				public int getType() {
					// Derived from isCapital rather than stored, so it follows any later
					// setIsCapital call; a province whose flag was never set reads 2.
					return isCapital ? 1 : 2;
				}

				private boolean isCapital;

				public boolean getIsCapital() {
					return isCapital;
				}

				public void setIsCapital(boolean isCapital) {
					this.isCapital = isCapital;
				}
			}

			/**
			 * Base of the personal holding kinds. getType has no backing field, so the code comes
			 * from the runtime class and is not written out as data when the object is serialized.
			 */
			public static class ColoniesItem implements IPersonalHolding, Serializable {
				private static final long serialVersionUID = 1L;

				/**
				 * Each subclass overrides this, so a ColoniesItem reference reports the code of
				 * the object's real class: a VassalsItem gives 6 and a TradePostsItem gives 4.
				 */
				public int getType() {
					return 3;
				}

				private int id;
				/**
				 * number is an int separate from id, and nothing here makes either one unique
				 * across holdings.
				 */
				private int number;
				/**
				 * The personal kinds store this flag, while the alliance kinds only return false
				 * from a method.
				 */
				private boolean isUnderConstruction;

				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				public int getNumber() {
					return number;
				}

				public void setNumber(int number) {
					this.number = number;
				}

				public boolean getIsUnderConstruction() {
					return isUnderConstruction;
				}

				public void setIsUnderConstruction(boolean isUnderConstruction) {
					this.isUnderConstruction = isUnderConstruction;
				}
			}

			/**
			 * Adds no fields; only the type code differs from a colony.
			 */
			public static class VassalsItem extends ColoniesItem {
				private static final long serialVersionUID = 1L;

				public int getType() {
					return 6;
				}
			}

			/**
			 * The same as a colony apart from the type code 4.
			 */
			public static class TradePostsItem extends ColoniesItem {
				private static final long serialVersionUID = 1L;

				public int getType() {
					return 4;
				}
			}

			/**
			 * The same as a colony apart from the type code 5.
			 */
			public static class MilitaryPostsItem extends ColoniesItem {
				private static final long serialVersionUID = 1L;

				public int getType() {
					return 5;
				}
			}
		}

		/**
		 * Two arrays of alliance holdings. RallyPointsItem extends CastlesItem, so both carry the
		 * same fields.
		 */
		public static class Alliance implements Serializable {
			private static final long serialVersionUID = 1L;

			public boolean hasHoldings() {
				// True when either array has at least one element, with null counted as 0. No
				// castles and one rally point gives 0 + 1 = 1 > 0, so the result is true; both
				// arrays null gives false.
				return count(castles) + count(rallyPoints) > 0;
			}

			private CastlesItem[] castles;
			private RallyPointsItem[] rallyPoints;

			public CastlesItem[] getCastles() {
				return castles;
			}

			public void setCastles(CastlesItem[] castles) {
				this.castles = castles;
			}

			public RallyPointsItem[] getRallyPoints() {
				return rallyPoints;
			}

			public void setRallyPoints(RallyPointsItem[] rallyPoints) {
				this.rallyPoints = rallyPoints;
			}

			/**
			 * An alliance holding with a name, army, distance, number and a fortress flag. Unlike
			 * the personal kinds, it carries a name of its own.
			 */
			public static class CastlesItem implements IAllianceHolding, Serializable {
				private static final long serialVersionUID = 1L;

				/**
				 * Rally points override this with 21, so a CastlesItem reference to a rally point
				 * reports 21.
				 */
				public int getType() {
					return 22;
				}

				/**
				 * The server sends no construction state for alliance holdings.
				 */
				public boolean getIsUnderConstruction() {
					return false;
				}

				private int id;
				private String name;
				private int army;
				private int distance;
				private int number;
				private boolean hasFortress;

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

				public int getArmy() {
					return army;
				}

				public void setArmy(int army) {
					this.army = army;
				}

				public int getDistance() {
					return distance;
				}

				public void setDistance(int distance) {
					this.distance = distance;
				}

				public int getNumber() {
					return number;
				}

				public void setNumber(int number) {
					this.number = number;
				}

				public boolean getHasFortress() {
					return hasFortress;
				}

				public void setHasFortress(boolean hasFortress) {
					this.hasFortress = hasFortress;
				}
			}

			/**
			 * Overrides only the type code and inherits getIsUnderConstruction, which stays false.
			 */
			public static class RallyPointsItem extends CastlesItem {
				private static final long serialVersionUID = 1L;

				public int getType() {
					return 21;
				}
			}
		}
	}

	/**
	 * Title, description and four int resource amounts, with hasRights as the only flag; it holds
	 * no logic.
	 */
	public static class GreatTempleInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String description;
		private int wood;
		private int iron;
		private int stone;
		private int gold;
		/**
		 * The only flag of the temple info; the amounts are held whatever its value.
		 */
		private boolean hasRights;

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

		public boolean getHasRights() {
			return hasRights;
		}

		public void setHasRights(boolean hasRights) {
			this.hasRights = hasRights;
		}
	}

	/**
	 * A type code plus two texts. The code is kept as an int and mapped to nothing in this class.
	 */
	public static class TimelineNotificationData implements Serializable {
		private static final long serialVersionUID = 1L;

		private int type;
		private String title;
		private String description;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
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
	 * One downloadable pack: module, pack id, version, size and path as text, with update as a
	 * flag. A size held as text cannot be summed without parsing, and versions held as text
	 * compare by characters, so "10" sorts before "9".
	 */
	public static class DownloadItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String module;
		private String imagePackId;
		private String version;
		private String fileSize;
		private String path;
		private boolean update;

		public String getModule() {
			return module;
		}

		public void setModule(String module) {
			this.module = module;
		}

		public String getImagePackId() {
			return imagePackId;
		}

		public void setImagePackId(String imagePackId) {
			this.imagePackId = imagePackId;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getFileSize() {
			return fileSize;
		}

		public void setFileSize(String fileSize) {
			this.fileSize = fileSize;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean getUpdate() {
			return update;
		}

		public void setUpdate(boolean update) {
			this.update = update;
		}
	}

	/**
	 * Holds an availability flag, a text and two config groups. The class does not tie the groups
	 * to the flag, so they may be set or null whatever available says.
	 */
	public static class SignWithPartnerData implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean available;
		private String signWithPartner;
		/**
		 * Popup settings and widget settings are separate nested types, so the two never share an
		 * object.
		 */
		private PopupsConfigs popupsConfigs;
		private WidgetsConfigs widgetsConfigs;

		public boolean getAvailable() {
			return available;
		}

		public void setAvailable(boolean available) {
			this.available = available;
		}

		public String getSignWithPartner() {
			return signWithPartner;
		}

		public void setSignWithPartner(String signWithPartner) {
			this.signWithPartner = signWithPartner;
		}

		public PopupsConfigs getPopupsConfigs() {
			return popupsConfigs;
		}

		public void setPopupsConfigs(PopupsConfigs popupsConfigs) {
			this.popupsConfigs = popupsConfigs;
		}

		public WidgetsConfigs getWidgetsConfigs() {
			return widgetsConfigs;
		}

		public void setWidgetsConfigs(WidgetsConfigs widgetsConfigs) {
			this.widgetsConfigs = widgetsConfigs;
		}
	}

	public static class WidgetsConfigs implements Serializable {
		private static final long serialVersionUID = 1L;

		private Invite invite;

		public Invite getInvite() {
			return invite;
		}

		public void setInvite(Invite invite) {
			this.invite = invite;
		}
	}

	/**
	 * An active flag with an int version, so comparing two versions is a plain int comparison.
	 */
	public static class Invite implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean active;
		private int version;

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}

	/**
	 * One settings object per popup, and either may be null until set.
	 */
	public static class PopupsConfigs implements Serializable {
		private static final long serialVersionUID = 1L;

		private ChangeUsername changeUsername;
		private ViberConnect viberConnect;

		public ChangeUsername getChangeUsername() {
			return changeUsername;
		}

		public void setChangeUsername(ChangeUsername changeUsername) {
			this.changeUsername = changeUsername;
		}

		public ViberConnect getViberConnect() {
			return viberConnect;
		}

		public void setViberConnect(ViberConnect viberConnect) {
			this.viberConnect = viberConnect;
		}
	}

	/**
	 * Shares canBeClosed and hasFields with ChangeUsername but no common type, so code that
	 * handles both reads each one separately.
	 */
	public static class ViberConnect implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean canBeClosed;
		private boolean hasFields;

		public boolean isCanBeClosed() {
			return canBeClosed;
		}

		public void setCanBeClosed(boolean canBeClosed) {
			this.canBeClosed = canBeClosed;
		}

		public boolean getHasFields() {
			return hasFields;
		}

		public void setHasFields(boolean hasFields) {
			this.hasFields = hasFields;
		}
	}

	public static class ChangeUsername implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Names of the required fields as strings; prefilledFields carries a value only for
		 * username.
		 */
		private String[] requiredFields;
		private PrefilledFields prefilledFields;
		private boolean canBeClosed;
		private boolean hasFields;

		public String[] getRequiredFields() {
			return requiredFields;
		}

		public void setRequiredFields(String[] requiredFields) {
			this.requiredFields = requiredFields;
		}

		public PrefilledFields getPrefilledFields() {
			return prefilledFields;
		}

		public void setPrefilledFields(PrefilledFields prefilledFields) {
			this.prefilledFields = prefilledFields;
		}

		public boolean isCanBeClosed() {
			return canBeClosed;
		}

		public void setCanBeClosed(boolean canBeClosed) {
			this.canBeClosed = canBeClosed;
		}

		public boolean getHasFields() {
			return hasFields;
		}

		public void setHasFields(boolean hasFields) {
			this.hasFields = hasFields;
		}
	}

	/**
	 * Holds only username, so a field named in requiredFields has a prefilled value here only when
	 * that field is username.
	 */
	public static class PrefilledFields implements Serializable {
		private static final long serialVersionUID = 1L;

		private String username;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}

	/**
	 * Two independent flags; nothing here makes showNotification depend on show.
	 */
	public static class Tavern implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean show;
		private boolean showNotification;

		public boolean show() {
			return show;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

		public boolean showNotification() {
			return showNotification;
		}

		public void setShowNotification(boolean showNotification) {
			this.showNotification = showNotification;
		}
	}

	/**
	 * A view flag and a claimable int amount. No rule links them, so the amount may be 0 while
	 * canView is true.
	 */
	public static class FyberInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean canView;
		private int amountCanClaim;

		public boolean canView() {
			return canView;
		}

		public void setCanView(boolean canView) {
			this.canView = canView;
		}

		public int getAmountCanClaim() {
			return amountCanClaim;
		}

		public void setAmountCanClaim(int amountCanClaim) {
			this.amountCanClaim = amountCanClaim;
		}
	}

	/**
	 * One side panel: its settings in config, a limit-start-offer flag and the widget array, each
	 * kept as given.
	 */
	public static class WidgetPanel implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * May be null while widgets is set, so reading its values needs a null check first.
		 */
		private WidgetConfig config;
		private boolean hasLimitStartOffer;
		private VillageWidget[] widgets;

		public WidgetConfig getConfig() {
			return config;
		}

		public void setConfig(WidgetConfig config) {
			this.config = config;
		}

		public boolean hasLimitStartOffer() {
			return hasLimitStartOffer;
		}

		public void setHasLimitStartOffer(boolean hasLimitStartOffer) {
			this.hasLimitStartOffer = hasLimitStartOffer;
		}

		public VillageWidget[] getWidgets() {
			return widgets;
		}

		public void setWidgets(VillageWidget[] widgets) {
			this.widgets = widgets;
		}
	}

	public static class WidgetConfig implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * widgetStartIndex is not checked here against the panel's widgets array; with an empty or
		 * null array, any index used on it is out of range.
		 */
		private int switchSeconds;
		private int initialSwitchSecondsOffset;
		private int widgetStartIndex;

		public int getSwitchSeconds() {
			return switchSeconds;
		}

		public void setSwitchSeconds(int switchSeconds) {
			this.switchSeconds = switchSeconds;
		}

		public int getInitialSwitchSecondsOffset() {
			return initialSwitchSecondsOffset;
		}

		public void setInitialSwitchSecondsOffset(int initialSwitchSecondsOffset) {
			this.initialSwitchSecondsOffset = initialSwitchSecondsOffset;
		}

		public int getWidgetStartIndex() {
			return widgetStartIndex;
		}

		public void setWidgetStartIndex(int widgetStartIndex) {
			this.widgetStartIndex = widgetStartIndex;
		}
	}

	/**
	 * Three flags, all false until set.
	 */
	public static class WheelOfFortune implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean hasWheel;
		private boolean hasWheelGlow;
		/**
		 * Read through forceWheelPopup() and independent of hasWheel in this class.
		 */
		private boolean forceWheelPopup;

		public boolean getHasWheel() {
			return hasWheel;
		}

		public void setHasWheel(boolean hasWheel) {
			this.hasWheel = hasWheel;
		}

		public boolean getHasWheelGlow() {
			return hasWheelGlow;
		}

		public void setHasWheelGlow(boolean hasWheelGlow) {
			this.hasWheelGlow = hasWheelGlow;
		}

		public boolean forceWheelPopup() {
			return forceWheelPopup;
		}

		public void setForceWheelPopup(boolean forceWheelPopup) {
			this.forceWheelPopup = forceWheelPopup;
		}
	}

	/**
	 * tab is a byte, so only values from -128 to 127 fit in it. showAfter and offlinePush are ints
	 * with no unit fixed here.
	 */
	public static class BottomMenuHint implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private byte tab;
		private String goal;
		private int showAfter;
		private int offlinePush;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public byte getTab() {
			return tab;
		}

		public void setTab(byte tab) {
			this.tab = tab;
		}

		public String getGoal() {
			return goal;
		}

		public void setGoal(String goal) {
			this.goal = goal;
		}

		public int getShowAfter() {
			return showAfter;
		}

		public void setShowAfter(int showAfter) {
			this.showAfter = showAfter;
		}

		public int getOfflinePush() {
			return offlinePush;
		}

		public void setOfflinePush(int offlinePush) {
			this.offlinePush = offlinePush;
		}
	}

	/**
	 * Private and static, yet Personal and Alliance can call it because nested classes share the
	 * outer class's private members. It maps null to 0, so a missing array counts as empty, and
	 * any other array to its length: a 3-element array gives 3.
	 */
	private static int count(Object[] items) {
		return items == null ? 0 : items.length;
	}
}

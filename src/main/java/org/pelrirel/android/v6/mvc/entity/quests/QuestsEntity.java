/*
 * Carries quest state in two shapes: flat fields on the entity that describe one quest together
 * with totals such as points, tabs and share settings, and a nested QuestsList that holds the same
 * totals plus an array of Quest records. Quest and the entity share the per-quest fields, and both
 * point to a Reward, whose Resources hold four resource amounts beside diamonds and a premium
 * string. Nothing copies values between the flat fields and QuestsList, so each must be set on its
 * own. Arrays and maps are stored and returned by reference, and object fields stay null until
 * set.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class QuestsEntity extends BaseEntity {

	private static final long serialVersionUID = -3953118544127955203L;
	private int id;
	/**
	 * A long here and in QuestsList, so values above 2147483647 fit; assigning one to an int needs
	 * a cast and loses the high bits.
	 */
	private long points;
	private boolean areQuestsCompleted;
	private boolean isCurrentQuestCompleted;
	/**
	 * Uses the same AchievementItem type as AchievementsEntity, so a map from one can be set on
	 * the other without conversion.
	 */
	private HashMap<String, AchievementsEntity.AchievementItem> achievementItems;
	private int completedQuestCount;
	private int activeTab;
	/**
	 * Integer arrays rather than int arrays, so single entries may be null, and unboxing a null
	 * entry into an int throws NullPointerException.
	 */
	private Integer[] availableTabs;
	private Integer[] completedQuestsTabs;
	private boolean canShare;
	/**
	 * A byte holds -128 to 127; a larger value must be cast before it is passed in, and (byte) 200
	 * stores -56.
	 */
	private byte shareRewardMultiplier;
	private int imgNumber;
	private String title;
	private String description;
	private String goal;
	/**
	 * Target and state are separate ints with no check that the state stays at or below the
	 * target; a percentage must be worked out by the caller, and with integer division 3 * 100 /
	 * 10 gives 30.
	 */
	private int progressTarget;
	private int progressState;
	private Reward reward;
	private String nextGoal;
	private QuestsList questsList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * isAreQuestsCompleted and getAreQuestsCompleted both read areQuestsCompleted, so either name
	 * gives the same result.
	 */
	public boolean isAreQuestsCompleted() {
		return areQuestsCompleted;
	}

	/**
	 * Reads the same field as getIsCurrentQuestCompleted; setCurrentQuestCompleted and
	 * setIsCurrentQuestCompleted both write it, so the last call of either one wins.
	 */
	public boolean isCurrentQuestCompleted() {
		return isCurrentQuestCompleted;
	}

	public void setCurrentQuestCompleted(boolean currentQuestCompleted) {
		isCurrentQuestCompleted = currentQuestCompleted;
	}

	public HashMap<String, AchievementsEntity.AchievementItem> getAchievementItems() {
		return achievementItems;
	}

	public void setAchievementItems(HashMap<String, AchievementsEntity.AchievementItem> achievementItems) {
		this.achievementItems = achievementItems;
	}

	public boolean getAreQuestsCompleted() {
		return areQuestsCompleted;
	}

	public void setAreQuestsCompleted(boolean areQuestsCompleted) {
		this.areQuestsCompleted = areQuestsCompleted;
	}

	public int getCompletedQuestCount() {
		return completedQuestCount;
	}

	public void setCompletedQuestCount(int completedQuestCount) {
		this.completedQuestCount = completedQuestCount;
	}

	public int getActiveTab() {
		return activeTab;
	}

	public void setActiveTab(int activeTab) {
		this.activeTab = activeTab;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this entity's tabs.
	 */
	public Integer[] getAvailableTabs() {
		return availableTabs;
	}

	public void setAvailableTabs(Integer[] availableTabs) {
		this.availableTabs = availableTabs;
	}

	public Integer[] getCompletedQuestsTabs() {
		return completedQuestsTabs;
	}

	public void setCompletedQuestsTabs(Integer[] completedQuestsTabs) {
		this.completedQuestsTabs = completedQuestsTabs;
	}

	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public boolean getIsCurrentQuestCompleted() {
		return isCurrentQuestCompleted;
	}

	public void setIsCurrentQuestCompleted(boolean isCurrentQuestCompleted) {
		this.isCurrentQuestCompleted = isCurrentQuestCompleted;
	}

	public int getImgNumber() {
		return imgNumber;
	}

	public void setImgNumber(int imgNumber) {
		this.imgNumber = imgNumber;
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

	public String getGoal() {
		return goal;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public int getProgressTarget() {
		return progressTarget;
	}

	public void setProgressTarget(int progressTarget) {
		this.progressTarget = progressTarget;
	}

	public int getProgressState() {
		return progressState;
	}

	public void setProgressState(int progressState) {
		this.progressState = progressState;
	}

	public Reward getReward() {
		return reward;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public String getNextGoal() {
		return nextGoal;
	}

	public void setNextGoal(String nextGoal) {
		this.nextGoal = nextGoal;
	}

	public boolean canShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public byte getShareRewardMultiplier() {
		return shareRewardMultiplier;
	}

	public void setShareRewardMultiplier(byte shareRewardMultiplier) {
		this.shareRewardMultiplier = shareRewardMultiplier;
	}

	public QuestsList getQuestsList() {
		return questsList;
	}

	public void setQuestsList(QuestsList questsList) {
		this.questsList = questsList;
	}

	/**
	 * One entry of QuestsList.getQuests, carrying the same per-quest fields as the outer entity
	 * but none of its totals.
	 */
	public static class Quest implements Serializable {

		private int id;
		private boolean isCurrentQuestCompleted;
		private int imgNumber;
		private String title;
		private String description;
		private String goal;
		private int progressTarget;
		private int progressState;
		private Reward reward;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean isCurrentQuestCompleted() {
			return isCurrentQuestCompleted;
		}

		public void setCurrentQuestCompleted(boolean currentQuestCompleted) {
			isCurrentQuestCompleted = currentQuestCompleted;
		}

		public int getImgNumber() {
			return imgNumber;
		}

		public void setImgNumber(int imgNumber) {
			this.imgNumber = imgNumber;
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

		public String getGoal() {
			return goal;
		}

		public void setGoal(String goal) {
			this.goal = goal;
		}

		public int getProgressTarget() {
			return progressTarget;
		}

		public void setProgressTarget(int progressTarget) {
			this.progressTarget = progressTarget;
		}

		public int getProgressState() {
			return progressState;
		}

		public void setProgressState(int progressState) {
			this.progressState = progressState;
		}

		public Reward getReward() {
			return reward;
		}

		public void setReward(Reward reward) {
			this.reward = reward;
		}
	}

	/**
	 * Groups the totals that the outer entity also holds as flat fields, plus the quest array; the
	 * two copies are independent, so updating one leaves the other unchanged.
	 */
	public static class QuestsList implements Serializable {

		private long points;
		private boolean areQuestsCompleted;
		/**
		 * A short here while the outer entity uses an int: copying outward widens without loss,
		 * but copying an int inward needs a cast, and (short) 40000 becomes -25536.
		 */
		private short activeTab;
		private int completedQuestCount;
		private Integer[] completedQuestsTabs;
		private Integer[] availableTabs;
		private boolean canShare;
		/**
		 * Stored as given: null until setQuests is called, and neither length nor order is
		 * checked.
		 */
		private Quest[] quests;
		private byte shareRewardMultiplier;

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public boolean isAreQuestsCompleted() {
			return areQuestsCompleted;
		}

		public void setAreQuestsCompleted(boolean areQuestsCompleted) {
			this.areQuestsCompleted = areQuestsCompleted;
		}

		public short getActiveTab() {
			return activeTab;
		}

		public void setActiveTab(short activeTab) {
			this.activeTab = activeTab;
		}

		public int getCompletedQuestCount() {
			return completedQuestCount;
		}

		public void setCompletedQuestCount(int completedQuestsCount) {
			this.completedQuestCount = completedQuestsCount;
		}

		public Integer[] getCompletedQuestsTabs() {
			return completedQuestsTabs;
		}

		public void setCompletedQuestsTabs(Integer[] completedQuestsTabs) {
			this.completedQuestsTabs = completedQuestsTabs;
		}

		public Integer[] getAvailableTabs() {
			return availableTabs;
		}

		public void setAvailableTabs(Integer[] availableTabs) {
			this.availableTabs = availableTabs;
		}

		public boolean canShare() {
			return canShare;
		}

		public void setCanShare(boolean canShare) {
			this.canShare = canShare;
		}

		public Quest[] getQuests() {
			return quests;
		}

		public void setQuests(Quest[] quests) {
			this.quests = quests;
		}

		public byte getShareRewardMultiplier() {
			return shareRewardMultiplier;
		}

		public void setShareRewardMultiplier(byte shareRewardMultiplier) {
			this.shareRewardMultiplier = shareRewardMultiplier;
		}
	}

	/**
	 * Reward of a quest: resource amounts, a diamond count and premium as a String, which this
	 * class stores without parsing.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 412423374933408926L;
		/**
		 * Null until set, so reading a resource amount needs a null check on getResources first.
		 */
		private Resources resources;
		private int diamonds;
		private String premium;

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public String getPremium() {
			return premium;
		}

		public void setPremium(String premium) {
			this.premium = premium;
		}

		/**
		 * Four independent int amounts, each 0 until set; no total is kept, so any sum has to be
		 * computed by the caller.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 1850938408151667674L;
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
	}
}

/*
 * Holds a world boss's state as plain data: the outer entity carries its type, time status, name,
 * description lines, current and initial points, map position and size, time left, finish reason
 * and reward state. It also points to nested objects for a single player rank entry, a single
 * alliance rank entry, paged player and alliance rankings, rewards and per-type custom data.
 * Nothing is computed or validated, so each value keeps its Java default until a setter runs.
 * Ranking pages hold arrays of UserItem or AllianceItem rows, and rewards hold two arrays of
 * BossRewardItem rows, each with an array of Item.
 */
package org.pelrirel.android.v6.mvc.entity.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The world boss: its state and place on the map, the rankings of players and alliances, the rewards
 * and the custom data of a boss type.
 */
public class WorldBossEntity extends BaseEntity {

	/**
	 * Each type here pins its own serialVersionUID; changing one makes data serialized before the
	 * change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7309622519700848512L;

	private int type;
	private int timeStatus;
	private String bossName;
	/**
	 * Null until set; the getter returns this array itself rather than a copy.
	 */
	private String[] description;
	/**
	 * points and initialPoints are long; narrowing either to int would lose values above
	 * 2,147,483,647, and a fraction of them needs floating point, e.g. 750 of 1000 gives 0.75 as
	 * doubles but 0 with long division.
	 */
	private long points;
	private long initialPoints;
	/**
	 * Map position and boss size are ints here, unlike the string coordinates in the wonder
	 * entity.
	 */
	private int mapX;
	private int mapY;
	private int bossWidth;
	private int bossHeight;
	private String typeName;
	/**
	 * Stored as received; nothing in this class decrements it, so it does not count down by
	 * itself.
	 */
	private long timeLeft;
	/**
	 * userRankInfo and allianceRankingInfo hold single rank entries, separate from the paged lists
	 * in userRanking and allianceRanking; any of them may be null until set.
	 */
	private UserRankInfo userRankInfo;
	private AllianceRankingInfo allianceRankingInfo;
	/**
	 * Ranking counts are Strings, not ints, so arithmetic on them needs parsing first.
	 */
	private String userRankingCount;
	private String allianceRankingCount;
	/**
	 * finishReason and rewardsState are free strings; this class defines no allowed values for
	 * them.
	 */
	private String finishReason;
	private String rewardsState;
	private Reward reward;
	private UserRanking userRanking;
	private AllianceRanking allianceRanking;
	private CustomInfo customInfo;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public String[] getDescription() {
		return description;
	}

	public void setDescription(String[] description) {
		this.description = description;
	}

	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public long getInitialPoints() {
		return initialPoints;
	}

	public void setInitialPoints(long initialPoints) {
		this.initialPoints = initialPoints;
	}

	public int getMapX() {
		return mapX;
	}

	public void setMapX(int mapX) {
		this.mapX = mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public void setMapY(int mapY) {
		this.mapY = mapY;
	}

	public void setBossWidth(int bossWidth) {
		this.bossWidth = bossWidth;
	}

	public void setBossHeight(int bossHeight) {
		this.bossHeight = bossHeight;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public UserRankInfo getUserRankInfo() {
		return userRankInfo;
	}

	public void setUserRankInfo(UserRankInfo userRankInfo) {
		this.userRankInfo = userRankInfo;
	}

	public AllianceRankingInfo getAllianceRankingInfo() {
		return allianceRankingInfo;
	}

	public void setAllianceRankingInfo(AllianceRankingInfo allianceRankingInfo) {
		this.allianceRankingInfo = allianceRankingInfo;
	}

	public String getUserRankingCount() {
		return userRankingCount;
	}

	public void setUserRankingCount(String userRankingCount) {
		this.userRankingCount = userRankingCount;
	}

	public void setAllianceRankingCount(String allianceRankingCount) {
		this.allianceRankingCount = allianceRankingCount;
	}

	public String getFinishReason() {
		return finishReason;
	}

	public void setFinishReason(String finishReason) {
		this.finishReason = finishReason;
	}

	public String getRewardsState() {
		return rewardsState;
	}

	public void setRewardsState(String rewardsState) {
		this.rewardsState = rewardsState;
	}

	public Reward getReward() {
		return reward;
	}

	public void setReward(Reward reward) {
		this.reward = reward;
	}

	public UserRanking getUserRanking() {
		return userRanking;
	}

	public void setUserRanking(UserRanking userRanking) {
		this.userRanking = userRanking;
	}

	public AllianceRanking getAllianceRanking() {
		return allianceRanking;
	}

	public void setAllianceRanking(AllianceRanking allianceRanking) {
		this.allianceRanking = allianceRanking;
	}

	public CustomInfo getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(CustomInfo customInfo) {
		this.customInfo = customInfo;
	}

	/**
	 * One player's rank row with rank, id, name, points and hit count; UserItem holds the same
	 * fields except rank, for rows inside a ranking page.
	 */
	public static class UserRankInfo implements Serializable {

		private static final long serialVersionUID = 5157318863946401185L;

		private int rank;
		private int userId;
		private String userName;
		private long points;
		private int totalHits;
		private boolean isLastHitter;

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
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

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public int getTotalHits() {
			return totalHits;
		}

		public void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}

		public void setIsLastHitter(boolean isLastHitter) {
			this.isLastHitter = isLastHitter;
		}
	}

	/**
	 * Extends AllianceItem, so it also has allianceId, allianceName and points and is Serializable
	 * through it, adding only rank and totalHits; it declares its own serialVersionUID because it
	 * is a distinct serializable class.
	 */
	public static class AllianceRankingInfo extends AllianceItem {

		private static final long serialVersionUID = -4497880419186281474L;

		private int rank;
		private int totalHits;

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public int getTotalHits() {
			return totalHits;
		}

		public void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}
	}

	/**
	 * One page of player rankings: page, totalPages and pageSize describe the page and userItems
	 * holds its rows; nothing here checks page against totalPages or the array length against
	 * pageSize.
	 */
	public static class UserRanking implements Serializable {

		private static final long serialVersionUID = 2733683474744497906L;

		private UserItem[] userItems;
		private int totalPages;
		private int pageSize;
		private int page;
		private String type;

		public UserItem[] getUserItems() {
			return userItems;
		}

		public void setUserItems(UserItem[] userItems) {
			this.userItems = userItems;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Same layout as UserRanking, with AllianceItem rows in place of UserItem rows.
	 */
	public static class AllianceRanking implements Serializable {

		private static final long serialVersionUID = -8113519094767702893L;

		private AllianceItem[] allianceItems;
		private int totalPages;
		private int pageSize;
		private int page;
		private String type;

		public AllianceItem[] getAllianceItems() {
			return allianceItems;
		}

		public void setAllianceItems(AllianceItem[] allianceItems) {
			this.allianceItems = allianceItems;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public static class UserItem implements Serializable {

		private static final long serialVersionUID = 6350781929431985237L;

		private int userId;
		private String userName;
		private long points;
		private int totalHits;
		private boolean lastHitter;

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

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public int getTotalHits() {
			return totalHits;
		}

		public void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}

		public void setLastHitter(boolean lastHitter) {
			this.lastHitter = lastHitter;
		}
	}

	public static class AllianceItem implements Serializable {

		private static final long serialVersionUID = -2008405393405468196L;

		private int allianceId;
		private String allianceName;
		private long points;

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

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}
	}

	/**
	 * Per-type extra data for the boss; the pearl counts are plain ints that nothing here
	 * compares, and the canCutShort() getter lacks a get or is prefix, so name-based bean tools do
	 * not see it as a property.
	 */
	public static class CustomInfo implements Serializable {

		private static final long serialVersionUID = 3985367000624385171L;

		private int currentPearls;
		private boolean canCutShort;
		private int cutShortPearls;

		public int getCurrentPearls() {
			return currentPearls;
		}

		public void setCurrentPearls(int currentPearls) {
			this.currentPearls = currentPearls;
		}

		public boolean canCutShort() {
			return canCutShort;
		}

		public void setCanCutShort(boolean canCutShort) {
			this.canCutShort = canCutShort;
		}

		public int getCutShortPearls() {
			return cutShortPearls;
		}

		public void setCutShortPearls(int cutShortPearls) {
			this.cutShortPearls = cutShortPearls;
		}
	}

	/**
	 * The rewards of players and of alliances.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = -3437693880040289460L;

		/**
		 * Both arrays are null until set and are returned as-is, so a caller iterating them must
		 * handle null.
		 */
		private BossRewardItem[] userRewards;
		private BossRewardItem[] allianceRewards;

		public BossRewardItem[] getUserRewards() {
			return userRewards;
		}

		public void setUserRewards(BossRewardItem[] userRewards) {
			this.userRewards = userRewards;
		}

		public BossRewardItem[] getAllianceRewards() {
			return allianceRewards;
		}

		public void setAllianceRewards(BossRewardItem[] allianceRewards) {
			this.allianceRewards = allianceRewards;
		}
	}

	/**
	 * The rewards of a span of ranks, or a title row of the players' or the alliances' rewards.
	 */
	public static class BossRewardItem implements Serializable {

		private static final long serialVersionUID = 8944924811620547590L;

		private boolean isPlayerTitle;
		private boolean isAllianceTitle;
		private boolean isSpecial;
		private int type;
		private String text;
		/**
		 * fromRank and toRank are stored as given; nothing here orders them or tells whether the
		 * span includes its ends.
		 */
		private int fromRank;
		private int toRank;
		private Item[] items;

		/**
		 * This is the only constructor, and the title flags have no setters, so a row's kind is
		 * fixed when built: new BossRewardItem(true, false) marks a player title row, (false,
		 * true) an alliance title row and (false, false) neither; nothing stops both being true.
		 */
		public BossRewardItem(boolean isPlayerTitle, boolean isAllianceTitle) {
			this.isPlayerTitle = isPlayerTitle;
			this.isAllianceTitle = isAllianceTitle;
		}

		public boolean isPlayerTitle() {
			return isPlayerTitle;
		}

		public boolean isAllianceTitle() {
			return isAllianceTitle;
		}

		public boolean isSpecial() {
			return isSpecial;
		}

		public void setIsSpecial(boolean isSpecial) {
			this.isSpecial = isSpecial;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getFromRank() {
			return fromRank;
		}

		public void setFromRank(int fromRank) {
			this.fromRank = fromRank;
		}

		public int getToRank() {
			return toRank;
		}

		public void setToRank(int toRank) {
			this.toRank = toRank;
		}

		public Item[] getItems() {
			return items;
		}

		public void setItems(Item[] items) {
			this.items = items;
		}
	}

	/**
	 * One thing given as a reward: its type, amount or chest, text and picture.
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = -6233460993226934050L;

		private int type;
		/**
		 * amount and quantity are Strings while type and chestCategoryId are ints; none of them is
		 * parsed or checked here.
		 */
		private String amount;
		private String text;
		private int chestCategoryId;
		private String image;
		private String quantity;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getChestCategoryId() {
			return chestCategoryId;
		}

		public void setChestCategoryId(int chestCategoryId) {
			this.chestCategoryId = chestCategoryId;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
	}
}

/*
 * Holds one special event's data as plain mutable fields, split into nested value types. TimerInfo
 * and JollyInfo carry countdown values. SpecialEventRewardItem rows form the reward list, UserItem
 * rows make up the ranking page, and UserRankInfo holds the viewing player's own standing. hasNext
 * is the only paging marker kept beside the userItems page. No setter copies or checks what it is
 * given, so arrays and nested objects are stored by reference and stay null until set.
 */
package org.pelrirel.android.v6.mvc.entity.events;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

/**
 * A special event: its state, timer and rules, its rewards and one page of its ranking.
 */
public class SpecialEventEntity extends BaseEntity {

	/**
	 * Declared explicitly so the serialization check does not rest on the computed default, which
	 * changes with almost any edit to the class; changing this value makes earlier serialized
	 * instances unreadable with InvalidClassException.
	 */
	private static final long serialVersionUID = 1583009285613004113L;

	private int eventId;
	private String eventName;
	/**
	 * Null until setTimerInfo is called, and getTimerInfo returns the stored reference as is, so
	 * callers have to check for null before reading timeLeft or text.
	 */
	private TimerInfo timerInfo;
	private JollyInfo jollyInfo;
	private String goal;
	private int state;
	private int participants;
	/**
	 * Stored by reference, so an edit to the array after setDescription, or through the array
	 * getDescription returns, shows in this entity too.
	 */
	private String[] description;
	/**
	 * Mixes header rows and rank-span rows in one array, and only each element's isHeader tells
	 * them apart, so code walking the array has to check it element by element.
	 */
	private SpecialEventRewardItem[] rewards;
	private boolean hasNext;
	/**
	 * UserItem keeps userId as a String while UserRankInfo keeps it as an int, so matching the
	 * player's own row against these rows needs a conversion on one side.
	 */
	private UserItem[] userItems;
	private UserRankInfo userRankInfo;

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public TimerInfo getTimerInfo() {
		return timerInfo;
	}

	public void setTimerInfo(TimerInfo timerInfo) {
		this.timerInfo = timerInfo;
	}

	public JollyInfo getJollyInfo() {
		return jollyInfo;
	}

	public void setJollyInfo(JollyInfo jollyInfo) {
		this.jollyInfo = jollyInfo;
	}

	public String getGoal() {
		return goal;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getParticipants() {
		return participants;
	}

	public void setParticipants(int participants) {
		this.participants = participants;
	}

	public String[] getDescription() {
		return description;
	}

	public void setDescription(String[] description) {
		this.description = description;
	}

	public SpecialEventRewardItem[] getRewards() {
		return rewards;
	}

	public void setRewards(SpecialEventRewardItem[] rewards) {
		this.rewards = rewards;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public UserItem[] getUserItems() {
		return userItems;
	}

	public void setUserItems(UserItem[] userItems) {
		this.userItems = userItems;
	}

	public UserRankInfo getUserRankInfo() {
		return userRankInfo;
	}

	public void setUserRankInfo(UserRankInfo userRankInfo) {
		this.userRankInfo = userRankInfo;
	}

	/**
	 * Implements Serializable so an object graph holding it can be serialized without a
	 * NotSerializableException; each nested type below does the same.
	 */
	public static class TimerInfo implements Serializable {

		private static final long serialVersionUID = -1913925620416584151L;

		/**
		 * No unit is fixed by this class; whoever sets it and whoever reads it must agree on one.
		 */
		private long timeLeft;
		private String text;

		public long getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	/**
	 * Both fields start at zero, and a reader cannot tell those defaults apart from values
	 * explicitly set to zero.
	 */
	public static class JollyInfo implements Serializable {

		private static final long serialVersionUID = 7541873601183580431L;

		private int killed;
		private long nextSpawnIn;

		public int getKilled() {
			return killed;
		}

		public void setKilled(int killed) {
			this.killed = killed;
		}

		public long getNextSpawnIn() {
			return nextSpawnIn;
		}

		public void setNextSpawnIn(long nextSpawnIn) {
			this.nextSpawnIn = nextSpawnIn;
		}
	}

	/**
	 * rank and points are kept as text, so any numeric ordering or arithmetic on them needs
	 * parsing first.
	 */
	public static class UserRankInfo implements Serializable {

		private static final long serialVersionUID = -5240373813932427286L;

		private int userId;
		private String userName;
		private String rank;
		private String points;
		private int page;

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

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public void setPage(int page) {
			this.page = page;
		}
	}

	/**
	 * Every field, the user id included, is held as a String exactly as it was set.
	 */
	public static class UserItem implements Serializable {

		private static final long serialVersionUID = 4095693212011394226L;

		private String rank;
		private String userId;
		private String nextRank;
		private String points;
		private String userName;

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setNextRank(String nextRank) {
			this.nextRank = nextRank;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}

	/**
	 * The rewards of a span of ranks, or the header row of the rules.
	 */
	public static class SpecialEventRewardItem implements Serializable {

		private static final long serialVersionUID = -2654430867426373419L;

		/**
		 * Fixed by the constructor, with no setter, so a row cannot switch between header and rank
		 * span after it is built.
		 */
		private boolean isHeader;
		private int type;
		private String text;
		/**
		 * fromRank and toRank default to 0 when never set, as int fields do; nothing here checks
		 * that fromRank is not above toRank.
		 */
		private int fromRank;
		private int toRank;
		/**
		 * Reuses WorldBossEntity.Item as the reward item type, so a change to that class changes
		 * what these rows hold and how they serialize.
		 */
		private WorldBossEntity.Item[] items;

		/**
		 * There is no no-argument constructor, so every creation site must pass the header flag.
		 */
		public SpecialEventRewardItem(boolean isHeader) {
			this.isHeader = isHeader;
		}

		public boolean isHeader() {
			return isHeader;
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

		public WorldBossEntity.Item[] getItems() {
			return items;
		}

		public void setItems(WorldBossEntity.Item[] items) {
			this.items = items;
		}
	}
}

/*
 * Models a counter-espionage listing as an array of holdings. Each holding gives its
 * counter-espionage level and defending spy count, and lists the users and alliances whose spies
 * are infiltrated there. Both infiltrator kinds implement ICounterEspionageItem, so a view can
 * show them through one interface. Every class is a mutable bean of getters and setters with no
 * validation. Arrays are stored and returned by reference and stay null until set.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.ICounterEspionageItem;

public class CounterEspionageEntity extends BaseEntity {
	private static final long serialVersionUID = 6519413748710024949L;
	private HoldingsItem[] holdings;

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * One holding. Its id is a String, unlike the int ids of the infiltrator items nested below,
	 * and its two arrays list who has spies inside it.
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -8185200597234878390L;
		private String id;
		/**
		 * type and number are stored as given; nothing here checks their ranges.
		 */
		private int type;
		private int number;
		private int counterEspionageLevel;
		private int defendingSpyCount;
		private InfiltratedUsersItem[] infiltratedUsers;
		private InfiltratedAlliancesItem[] infiltratedAlliances;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getCounterEspionageLevel() {
			return counterEspionageLevel;
		}

		public void setCounterEspionageLevel(int counterEspionageLevel) {
			this.counterEspionageLevel = counterEspionageLevel;
		}

		public int getDefendingSpyCount() {
			return defendingSpyCount;
		}

		public void setDefendingSpyCount(int defendingSpyCount) {
			this.defendingSpyCount = defendingSpyCount;
		}

		public InfiltratedUsersItem[] getInfiltratedUsers() {
			return infiltratedUsers;
		}

		public void setInfiltratedUsers(InfiltratedUsersItem[] infiltratedUsers) {
			this.infiltratedUsers = infiltratedUsers;
		}

		public InfiltratedAlliancesItem[] getInfiltratedAlliances() {
			return infiltratedAlliances;
		}

		public void setInfiltratedAlliances(
				InfiltratedAlliancesItem[] infiltratedAlliances) {
			this.infiltratedAlliances = infiltratedAlliances;
		}

		/**
		 * A user whose spies sit in the holding; unlike the alliance item, it stores a real
		 * inDynasticMarriage flag.
		 */
		public static class InfiltratedUsersItem implements Serializable,
				ICounterEspionageItem {
			private static final long serialVersionUID = -7405590707981321868L;
			private int id;
			private String name;
			private int spyCount;
			private int espionageLevel;
			private boolean inDynasticMarriage;
			private int missionId;

			/**
			 * Mission id, id, name, spy count and espionage level are all reached through
			 * ICounterEspionageItem, so the view needs no cast to this class.
			 */
			@Override
			public int getMissionId() {
				return missionId;
			}

			public void setMissionId(int missionId) {
				this.missionId = missionId;
			}

			@Override
			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			@Override
			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			@Override
			public int getSpyCount() {
				return spyCount;
			}

			public void setSpyCount(int spyCount) {
				this.spyCount = spyCount;
			}

			@Override
			public int getEspionageLevel() {
				return espionageLevel;
			}

			public void setEspionageLevel(int espionageLevel) {
				this.espionageLevel = espionageLevel;
			}

			@Override
			public boolean getInDynasticMarriage() {
				return inDynasticMarriage;
			}

			public void setInDynasticMarriage(boolean inDynasticMarriage) {
				this.inDynasticMarriage = inDynasticMarriage;
			}
		}

		/**
		 * An alliance whose spies sit in the holding; it has no marriage field, so it fills that
		 * interface method with a constant.
		 */
		public static class InfiltratedAlliancesItem implements Serializable,
				ICounterEspionageItem {
			private static final long serialVersionUID = -7472274329407048972L;
			private int id;
			private String name;
			private int spyCount;
			private int espionageLevel;
			private int missionId;

			@Override
			public int getMissionId() {
				return missionId;
			}

			public void setMissionId(int missionId) {
				this.missionId = missionId;
			}

			@Override
			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			@Override
			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			@Override
			public int getSpyCount() {
				return spyCount;
			}

			public void setSpyCount(int spyCount) {
				this.spyCount = spyCount;
			}

			@Override
			public int getEspionageLevel() {
				return espionageLevel;
			}

			public void setEspionageLevel(int espionageLevel) {
				this.espionageLevel = espionageLevel;
			}

			/**
			 * Always false, because ICounterEspionageItem requires the method but alliance entries
			 * carry no such flag; code reading both item kinds through the interface sees false
			 * for every alliance.
			 */
			@Override
			public boolean getInDynasticMarriage() {
				return false;
			}
		}
	}
}

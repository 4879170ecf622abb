/*
 * Holds a list of system messages of one category together with a flag. Each item has a template
 * id, a time, a message id, a read flag and a Data record. Data is one flat record of many
 * optional fields, and nothing in it ties a field to a template id, so the reader decides which
 * fields apply. Every accessor stores or returns its field as is, so unset ints read 0, booleans
 * read false and strings read null.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemCategoryEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given and never derived from items, so it can be true or false whatever the array
	 * holds, including a null or empty array.
	 */
	private boolean isLast;
	/**
	 * The setter keeps the caller's array itself; a null array stays null, so readers must check
	 * it before looping.
	 */
	private ItemsItem[] items;

	public boolean getIsLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public ItemsItem[] getItems() {
		return items;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}

	/**
	 * Shares its simple name with MessagesSystemEntity.ItemsItem, so code using both must qualify
	 * one of them.
	 */
	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * An int with default 0, so an item whose template id was never set cannot be told apart
		 * from one set to 0.
		 */
		private int templateId;
		/**
		 * Kept as the string it was given; nothing here parses it or checks its format.
		 */
		private String time;
		private int messageId;
		private boolean isRead;
		/**
		 * Null when never set; getData returns it as is and does not create an empty Data.
		 */
		private ItemsItem.Data data;

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getMessageId() {
			return messageId;
		}

		public void setMessageId(int messageId) {
			this.messageId = messageId;
		}

		public boolean getIsRead() {
			return isRead;
		}

		public void setIsRead(boolean isRead) {
			this.isRead = isRead;
		}

		public ItemsItem.Data getData() {
			return data;
		}

		public void setData(ItemsItem.Data data) {
			this.data = data;
		}

		/**
		 * Holds the payload fields for all templates in one class. For example, a Data that is
		 * created and never filled returns 0 from getUserId, null from getUserName, and false from
		 * getIsAlive and getStillActive.
		 */
		public static class Data implements Serializable {
			private static final long serialVersionUID = 1L;

			private int userId;
			private String userName;
			private String inviterPosition;
			private String countryName;
			private String text;
			/**
			 * Kept as a string, so any leading zeros or letters it holds pass through unchanged.
			 */
			private String ticketNumber;
			private String realmName;
			private String locationName;
			private String allianceName;
			private String alliedAllianceName;
			private String emperorName;
			private String newEmperorName;
			private String newHeirName;
			/**
			 * Goes with greatPersonName and greatPersonGender below; the three are set separately
			 * and nothing keeps them consistent.
			 */
			private int greatPersonId;
			private String greatPersonName;
			/**
			 * A free string; no set of allowed values is enforced here.
			 */
			private String greatPersonGender;
			private String attackerName;
			private String defenderName;
			private String winnerName;
			private String npcType;
			/**
			 * An int id defaulting to 0; the class never checks that the report it names exists.
			 */
			private int reportId;
			/**
			 * Stored as the int it was given; nothing here bounds its range or sign.
			 */
			private int standings;
			/**
			 * provinceTypeId and defenderProvinceType are two separate int fields, and setting one
			 * leaves the other unchanged.
			 */
			private int provinceTypeId;
			private String fatherName;
			private String motherName;
			private String babyName;
			/**
			 * Like greatPersonGender, a free string with no allowed set enforced here.
			 */
			private String babyGender;
			/**
			 * Stored as a plain string; nothing here looks it up or checks it.
			 */
			private String messageKey;
			/**
			 * These three flags default to false, so a message that never sets isAlive reads as
			 * not alive.
			 */
			private boolean hasDynastyMarriage;
			private boolean isAlive;
			private boolean stillActive;
			private int defenderProvinceType;
			private int allianceId;
			/**
			 * An int, so it cannot hold values above 2,147,483,647; the setter takes any int it is
			 * given, negatives included.
			 */
			private int diamonds;
			/**
			 * Held as text, like time on the enclosing item, and likewise never parsed here.
			 */
			private String date;
			/**
			 * Defaults to 0 when unset, like every other int id in this record.
			 */
			private int inviteId;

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

			public String getInviterPosition() {
				return inviterPosition;
			}

			public void setInviterPosition(String inviterPosition) {
				this.inviterPosition = inviterPosition;
			}

			public String getCountryName() {
				return countryName;
			}

			public void setCountryName(String countryName) {
				this.countryName = countryName;
			}

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public String getTicketNumber() {
				return ticketNumber;
			}

			public void setTicketNumber(String ticketNumber) {
				this.ticketNumber = ticketNumber;
			}

			public String getRealmName() {
				return realmName;
			}

			public void setRealmName(String realmName) {
				this.realmName = realmName;
			}

			public String getLocationName() {
				return locationName;
			}

			public void setLocationName(String locationName) {
				this.locationName = locationName;
			}

			public String getAllianceName() {
				return allianceName;
			}

			public void setAllianceName(String allianceName) {
				this.allianceName = allianceName;
			}

			public String getAlliedAllianceName() {
				return alliedAllianceName;
			}

			public void setAlliedAllianceName(String alliedAllianceName) {
				this.alliedAllianceName = alliedAllianceName;
			}

			public String getEmperorName() {
				return emperorName;
			}

			public void setEmperorName(String emperorName) {
				this.emperorName = emperorName;
			}

			public String getNewEmperorName() {
				return newEmperorName;
			}

			public void setNewEmperorName(String newEmperorName) {
				this.newEmperorName = newEmperorName;
			}

			public String getNewHeirName() {
				return newHeirName;
			}

			public void setNewHeirName(String newHeirName) {
				this.newHeirName = newHeirName;
			}

			public int getGreatPersonId() {
				return greatPersonId;
			}

			public void setGreatPersonId(int greatPersonId) {
				this.greatPersonId = greatPersonId;
			}

			public String getGreatPersonName() {
				return greatPersonName;
			}

			public void setGreatPersonName(String greatPersonName) {
				this.greatPersonName = greatPersonName;
			}

			public String getGreatPersonGender() {
				return greatPersonGender;
			}

			public void setGreatPersonGender(String greatPersonGender) {
				this.greatPersonGender = greatPersonGender;
			}

			public String getAttackerName() {
				return attackerName;
			}

			public void setAttackerName(String attackerName) {
				this.attackerName = attackerName;
			}

			public String getDefenderName() {
				return defenderName;
			}

			public void setDefenderName(String defenderName) {
				this.defenderName = defenderName;
			}

			public String getWinnerName() {
				return winnerName;
			}

			public void setWinnerName(String winnerName) {
				this.winnerName = winnerName;
			}

			public String getNpcType() {
				return npcType;
			}

			public void setNpcType(String npcType) {
				this.npcType = npcType;
			}

			public int getReportId() {
				return reportId;
			}

			public void setReportId(int reportId) {
				this.reportId = reportId;
			}

			public int getStandings() {
				return standings;
			}

			public void setStandings(int standings) {
				this.standings = standings;
			}

			public int getProvinceTypeId() {
				return provinceTypeId;
			}

			public void setProvinceTypeId(int provinceTypeId) {
				this.provinceTypeId = provinceTypeId;
			}

			public String getFatherName() {
				return fatherName;
			}

			public void setFatherName(String fatherName) {
				this.fatherName = fatherName;
			}

			public String getMotherName() {
				return motherName;
			}

			public void setMotherName(String motherName) {
				this.motherName = motherName;
			}

			public String getBabyName() {
				return babyName;
			}

			public void setBabyName(String babyName) {
				this.babyName = babyName;
			}

			public String getBabyGender() {
				return babyGender;
			}

			public void setBabyGender(String babyGender) {
				this.babyGender = babyGender;
			}

			public String getMessageKey() {
				return messageKey;
			}

			public void setMessageKey(String messageKey) {
				this.messageKey = messageKey;
			}

			public boolean getHasDynastyMarriage() {
				return hasDynastyMarriage;
			}

			public void setHasDynastyMarriage(boolean hasDynastyMarriage) {
				this.hasDynastyMarriage = hasDynastyMarriage;
			}

			public boolean getIsAlive() {
				return isAlive;
			}

			public void setIsAlive(boolean isAlive) {
				this.isAlive = isAlive;
			}

			public boolean getStillActive() {
				return stillActive;
			}

			public void setStillActive(boolean stillActive) {
				this.stillActive = stillActive;
			}

			public int getDefenderProvinceType() {
				return defenderProvinceType;
			}

			public void setDefenderProvinceType(int defenderProvinceType) {
				this.defenderProvinceType = defenderProvinceType;
			}

			public int getAllianceId() {
				return allianceId;
			}

			public void setAllianceId(int allianceId) {
				this.allianceId = allianceId;
			}

			public int getDiamonds() {
				return diamonds;
			}

			public void setDiamonds(int diamonds) {
				this.diamonds = diamonds;
			}

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public int getInviteId() {
				return inviteId;
			}

			public void setInviteId(int inviteId) {
				this.inviteId = inviteId;
			}
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Data shown when a realm ends; the array field is named alliances but its accessors are
 * getAlliance and setAlliance.
 */
public class EndRealmEntity extends BaseEntity {

	/**
	 * Fixed so serialized forms stay compatible; field changes must keep old data readable.
	 */
	private static final long serialVersionUID = 3890828169746947520L;
	private String message;
	private AllianceItem[] alliances;
	private int unreadMessagesCount;
	private boolean hasAlliance;
	private int availableDiamonds;

	/**
	 * The AllianceItem entity.
	 */
	public static class AllianceItem implements Serializable {

		private static final long serialVersionUID = -3972537834587356324L;
		private String name;
		/**
		 * Kept as text, so numeric ordering by influence needs parsing first.
		 */
		private String influence;
		private int castleCount;
		/**
		 * String id; null until set.
		 */
		private String id;

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Gets the influence.
		 * 
		 * @return the influence
		 */
		public String getInfluence() {
			return influence;
		}

		/**
		 * Sets the influence.
		 * 
		 * @param influence
		 *            the new influence
		 */
		public void setInfluence(String influence) {
			this.influence = influence;
		}

		/**
		 * Gets the castle count.
		 * 
		 * @return the castle count
		 */
		public int getCastleCount() {
			return castleCount;
		}

		/**
		 * Sets the castle count.
		 * 
		 * @param castleCount
		 *            the new castle count
		 */
		public void setCastleCount(int castleCount) {
			this.castleCount = castleCount;
		}

		/**
		 * Gets the alliance id.
		 * 
		 * @return the alliance id.
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the alliance id.
		 * 
		 * @param id
		 *            the new alliance id.
		 */
		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * Gets the message.
	 * 
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the message.
	 * 
	 * @param message
	 *            the new message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Gets the alliance.
	 * 
	 * @return the alliance
	 */
	public AllianceItem[] getAlliance() {
		return alliances;
	}

	/**
	 * Sets the alliance.
	 * 
	 * @param alliance
	 *            the new alliance
	 */
	public void setAlliance(AllianceItem[] alliance) {
		// Stores the caller's array without a copy.
		this.alliances = alliance;
	}

	/**
	 * Gets the unread messages count.
	 * 
	 * @return the unread messages count
	 */
	public int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	/**
	 * Sets the unread messages count.
	 * 
	 * @param unreadMessagesCount
	 *            the new unread messages count
	 */
	public void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

	/**
	 * The alliances array can be present or empty regardless of this flag; the two are set
	 * separately.
	 */
	public boolean hasAlliance() {
		return hasAlliance;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}
}

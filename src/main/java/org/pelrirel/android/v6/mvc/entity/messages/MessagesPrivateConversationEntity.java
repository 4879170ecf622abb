/*
 * Holds one page of a private conversation as an IMessagesPrivateEntity: an isLast flag, the other
 * player's name and an array of message rows. Each ItemsItem implements IMessagePrivateItem. It
 * carries the message fields plus two extra flags, selected and hasPlayerName, which change only
 * through their setters.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateConversationEntity extends BaseEntity implements IMessagesPrivateEntity {
	private static final long serialVersionUID = 1L;

	private boolean isLast;
	private String playerName;
	private ItemsItem[] items;

	public boolean getIsLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * Covariant override of the interface method: code holding only IMessagesPrivateEntity gets
	 * this same array typed as IMessagePrivateItem[]. Storing a different item type into that
	 * array throws ArrayStoreException.
	 */
	public ItemsItem[] getItems() {
		return items;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}

	public static class ItemsItem implements IMessagePrivateItem {
		private static final long serialVersionUID = 1L;

		private int playerId;
		private String playerName;
		private int messageId;
		private String time;
		private String text;
		private boolean isRead;
		/**
		 * Returned by getIsMine to satisfy IMessagePrivateItem; here it is a stored value, unlike
		 * the inbox row, which always answers false.
		 */
		private boolean isMine;

		public int getPlayerId() {
			return playerId;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public String getPlayerName() {
			return playerName;
		}

		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}

		public int getMessageId() {
			return messageId;
		}

		public void setMessageId(int messageId) {
			this.messageId = messageId;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean getIsRead() {
			return isRead;
		}

		public void setIsRead(boolean isRead) {
			this.isRead = isRead;
		}

		public boolean getIsMine() {
			return isMine;
		}

		public void setIsMine(boolean isMine) {
			this.isMine = isMine;
		}

		private boolean selected;
		private boolean hasPlayerName;

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean getHasPlayerName() {
			return hasPlayerName;
		}

		public void setHasPlayerName(boolean hasPlayerName) {
			this.hasPlayerName = hasPlayerName;
		}
	}
}

/*
 * Holds one page of the private inbox: a canPost flag, an isLast flag and an array of ItemsItem
 * rows. Through IMessagesPrivateEntity the page can be handled like a conversation page. Each row
 * implements IMessagePrivateItem by mapping: getMessageId returns its id field, and getIsMine is
 * fixed to false. A selected flag, kept apart from the other fields, is changed only by
 * setSelected.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateEntity extends BaseEntity implements IMessagesPrivateEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Present only on the inbox page; the conversation page has no such flag.
	 */
	private boolean canPost;
	private boolean isLast;
	private ItemsItem[] items;

	public boolean getCanPost() {
		return canPost;
	}

	public void setCanPost(boolean canPost) {
		this.canPost = canPost;
	}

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

	public static class ItemsItem implements IMessagePrivateItem {
		private static final long serialVersionUID = 1L;

		/**
		 * Also returned by getMessageId, so changing it changes the id seen through
		 * IMessagePrivateItem.
		 */
		private int id;
		private int playerId;
		private String playerName;
		private String time;
		private String text;
		private boolean isRead;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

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

		/**
		 * Starts false for every row, and only the interface methods below read or write it.
		 */
		private boolean selected;

		/**
		 * The inbox sends each conversation's last message under "id".
		 */
		@Override
		public int getMessageId() {
			return id;
		}

		/**
		 * An inbox row stands for the other player's conversation.
		 */
		@Override
		public boolean getIsMine() {
			return false;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}

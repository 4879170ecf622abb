/*
 * Holds a set of tribune announcements as plain mutable properties: whether posting is allowed,
 * whether this set is the last one, and the announcement entries. The entity extends BaseEntity,
 * and its nested ItemsItem implements Serializable with its own fixed serialVersionUID. No method
 * here checks or derives anything.
 */
package org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TribuneAnnouncementsEntity extends BaseEntity  {

	private static final long serialVersionUID = 313005644688694815L;
	private boolean canPost;
	private boolean isLast;
	/**
	 * Stored and returned as the same array reference with no copy, so a caller that changes the
	 * returned array changes this entity. It stays null until setItems runs.
	 */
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

	/**
	 * One announcement entry. The time is kept as a String exactly as set, with no parsing or
	 * ordering applied here.
	 */
	public static class ItemsItem implements Serializable{

		private static final long serialVersionUID = 5433573554026741617L;
		private boolean isMine;
		private String player;
		private String time;
		private String text;
		private boolean isRead;
		public boolean getIsMine() {
			return isMine;
		}
		public void setIsMine(boolean isMine) {
			this.isMine = isMine;
		}
		public String getPlayer() {
			return player;
		}
		public void setPlayer(String player) {
			this.player = player;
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



	}

}

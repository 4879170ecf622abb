/*
 * Holds a list of system message headers, each with an id, type, time and read flag, plus a flag
 * stored beside the array. Accessors store and return values as given, so an unset id reads 0 and
 * an unset type or time reads null.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private boolean isLast;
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

	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		/**
		 * A free string; this class enforces no set of allowed values.
		 */
		private String type;
		private String time;
		private boolean isRead;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public boolean getIsRead() {
			return isRead;
		}

		public void setIsRead(boolean isRead) {
			this.isRead = isRead;
		}
	}
}

/*
 * Holds one page of notebook entries: an isLast flag and an array of ItemsItem rows, each with an
 * id, a title and a time text. Each row also carries a checked flag, read by isChecked, that only
 * its setter changes.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookListEntity extends BaseEntity {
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
		private String title;
		private String time;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		/**
		 * Kept apart from id, title and time. It starts false and uses the is prefix, unlike
		 * getIsLast on the page.
		 */
		private boolean checked;

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}

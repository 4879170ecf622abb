/*
 * Holds the bookmarks that alliance members share. Each one extends the alliance holding search
 * item and adds who shared it and an id.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;

/**
 * The map bookmarks that alliance members share.
 */
public class SharedBookmarksEntity extends BaseEntity {
	private static final long serialVersionUID = -928024591061411997L;

	private BookmarksItem[] bookmarks;

	public BookmarksItem[] getBookmarks() {
		return bookmarks;
	}

	public void setBookmarks(BookmarksItem[] bookmarks) {
		this.bookmarks = bookmarks;
	}

	/**
	 * Declares its own fields next to the personal bookmark item and does not extend it, so
	 * neither type can be used where the other is expected.
	 */
	public static class BookmarksItem extends SearchHoldingsAllianceEntity.HoldingsItem {
		private static final long serialVersionUID = 1L;

		/**
		 * Holds the sharer as a String, and it stays null unless it is set.
		 */
		private String personWhoShared;
		private String id;

		public String getPersonWhoShared() {
			return personWhoShared;
		}

		public void setPersonWhoShared(String personWhoShared) {
			this.personWhoShared = personWhoShared;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}

/*
 * Holds the player's own bookmarks, plus whether the player is in an alliance. Each bookmark
 * extends the alliance holding search item and adds a shared flag and an id.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;

/**
 * The player's own map bookmarks.
 */
public class PersonalBookmarksEntity extends BaseEntity {
	private static final long serialVersionUID = -549042324974745484L;

	/**
	 * A primitive boolean, so it reads false when it was never set.
	 */
	private boolean isInAlliance;
	private BookmarksItem[] bookmarks;

	public boolean getIsInAlliance() {
		return isInAlliance;
	}

	public void setIsInAlliance(boolean isInAlliance) {
		this.isInAlliance = isInAlliance;
	}

	public BookmarksItem[] getBookmarks() {
		return bookmarks;
	}

	public void setBookmarks(BookmarksItem[] bookmarks) {
		this.bookmarks = bookmarks;
	}

	/**
	 * Takes every field of a holding search result, so bookmarks and search results can be shown
	 * the same way. It adds a shared flag and a String id.
	 */
	public static class BookmarksItem extends SearchHoldingsAllianceEntity.HoldingsItem {
		private static final long serialVersionUID = 1L;

		private boolean isShared;
		private String id;

		public boolean getIsShared() {
			return isShared;
		}

		public void setIsShared(boolean isShared) {
			this.isShared = isShared;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}

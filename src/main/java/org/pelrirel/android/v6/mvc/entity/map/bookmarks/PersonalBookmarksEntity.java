package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The player's own map bookmarks.
 */
public class PersonalBookmarksEntity extends BaseEntity {
	private static final long serialVersionUID = -549042324974745484L;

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

	public static class BookmarksItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private boolean isShared;
		private int distance;
		private int x;
		private int y;
		private String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean getIsShared() {
			return isShared;
		}

		public void setIsShared(boolean isShared) {
			this.isShared = isShared;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}

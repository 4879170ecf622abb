package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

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

	public static class BookmarksItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String personWhoShared;
		private int distance;
		private int x;
		private String id;
		private int y;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPersonWhoShared() {
			return personWhoShared;
		}

		public void setPersonWhoShared(String personWhoShared) {
			this.personWhoShared = personWhoShared;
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

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}
}

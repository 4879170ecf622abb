/*
 * Holds the archive listing as an array of entries. Each entry has an id, a title and a date but
 * no text, so the body of an entry is not part of this list.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveListEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. The array is stored as passed and is not copied.
	 */
	private ArchiveNewsItem[] archiveNews;

	public ArchiveNewsItem[] getArchiveNews() {
		return archiveNews;
	}

	public void setArchiveNews(ArchiveNewsItem[] archiveNews) {
		this.archiveNews = archiveNews;
	}

	public static class ArchiveNewsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String title;
		/**
		 * A plain string as received; nothing here parses it or sorts entries by it.
		 */
		private String date;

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

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}
}

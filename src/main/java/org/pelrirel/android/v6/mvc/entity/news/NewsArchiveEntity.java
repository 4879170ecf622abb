/*
 * Holds one archived news entry in full: its title, its text and a date kept as a plain string. No
 * date parsing happens here, and unset fields stay null.
 */
package org.pelrirel.android.v6.mvc.entity.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NewsArchiveEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String title;
	private String date;
	private String text;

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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

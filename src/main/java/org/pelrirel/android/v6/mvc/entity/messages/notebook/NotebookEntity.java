/*
 * Holds one notebook note, made of a title and a text, plus the ids of the previous and next notes
 * for stepping between them. Both ids are plain ints that read 0 until set. This class gives no
 * separate way to mark that a neighbouring note does not exist.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String title;
	private String text;
	private int previousNoteId;
	private int nextNoteId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPreviousNoteId() {
		return previousNoteId;
	}

	public void setPreviousNoteId(int previousNoteId) {
		this.previousNoteId = previousNoteId;
	}

	public int getNextNoteId() {
		return nextNoteId;
	}

	public void setNextNoteId(int nextNoteId) {
		this.nextNoteId = nextNoteId;
	}
}

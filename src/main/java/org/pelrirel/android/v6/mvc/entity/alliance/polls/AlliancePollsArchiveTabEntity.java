/*
 * Holds the archived polls as an array of id and question-text pairs, stored and returned as set
 * and null until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The alliance's archived polls, each by its id and question text.
 */
public class AlliancePollsArchiveTabEntity extends BaseEntity {
	private static final long serialVersionUID = 4942433500163185095L;
	private ArchivePollsItem[] archivePolls;

	public ArchivePollsItem[] getArchivePolls() {
		return archivePolls;
	}

	public void setArchivePolls(ArchivePollsItem[] archivePolls) {
		this.archivePolls = archivePolls;
	}

	public static class ArchivePollsItem implements Serializable {
		private static final long serialVersionUID = 6342836867533173420L;
		/**
		 * Numeric poll id, 0 when unset. Only the id, not the text, tells apart two polls that
		 * share the same question.
		 */
		private int id;
		private String text;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}

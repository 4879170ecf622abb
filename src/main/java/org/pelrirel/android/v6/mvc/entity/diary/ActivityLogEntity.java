/*
 * Holds a list of session log entries, each pairing who last logged in with a time kept as plain
 * text. The array is null until set and is returned without copying.
 */
package org.pelrirel.android.v6.mvc.entity.diary;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ActivityLogEntity extends BaseEntity {

	private SessionLogsItem[] sessionLogs;

	public SessionLogsItem[] getSessionLogs() {
		return sessionLogs;
	}

	public void setSessionLogs(SessionLogsItem[] sessionLogs) {
		this.sessionLogs = sessionLogs;
	}

	/**
	 * Both fields are strings, so no time ordering or parsing is applied to entries.
	 */
	public static class SessionLogsItem implements Serializable {

		private String lastLoginBy;
		private String time;

		public String getLastLoginBy() {
			return lastLoginBy;
		}

		public void setLastLoginBy(String lastLoginBy) {
			this.lastLoginBy = lastLoginBy;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}
}

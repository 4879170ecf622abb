/*
 * Holds the log as an array of nested entries, each a name and a date. Its item class is separate
 * from the same-named class in BabysittersEntity.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The babysitters' log: who entered the account, and when.
 */
public class BabysittersLogEntity extends BaseEntity {

	private BabysittersItem[] babysitters;

	public BabysittersItem[] getBabysitters() {
		return babysitters;
	}

	public void setBabysitters(BabysittersItem[] babysitters) {
		this.babysitters = babysitters;
	}

	public static class BabysittersItem implements Serializable {

		private String name;
		/**
		 * Kept as the String received; nothing here parses or orders it.
		 */
		private String date;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}
}

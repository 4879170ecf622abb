/*
 * Carries two lists about account sitting: the sitters of this account, each with an id, a name
 * and a rights flag, and the accounts this player sits, with only an id and a name. The two arrays
 * are set and read independently. Each nested item is Serializable on its own.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The babysitters of this account, and the accounts that this player babysits.
 */
public class BabysittersEntity extends BaseEntity {

	/**
	 * Null until set, so code that iterates it needs a null check.
	 */
	private BabysittersItem[] babysitters;
	private BabysatAccountsItem[] babysatAccounts;

	public BabysittersItem[] getBabysitters() {
		return babysitters;
	}

	public void setBabysitters(BabysittersItem[] babysitters) {
		this.babysitters = babysitters;
	}

	public BabysatAccountsItem[] getBabysatAccounts() {
		return babysatAccounts;
	}

	public void setBabysatAccounts(BabysatAccountsItem[] babysatAccounts) {
		this.babysatAccounts = babysatAccounts;
	}

	public static class BabysittersItem implements Serializable {

		private int id;
		private String name;
		/**
		 * Defaults to false, so a sitter whose flag was never set reads as lacking full rights.
		 */
		private boolean hasFullRights;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean getHasFullRights() {
			return hasFullRights;
		}

		public void setHasFullRights(boolean hasFullRights) {
			this.hasFullRights = hasFullRights;
		}
	}

	/**
	 * Has no rights flag; only the sitters of this account carry one.
	 */
	public static class BabysatAccountsItem implements Serializable {

		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.alliance;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity.UsersItem;

/**
 * The result of an alliance invitation together with the players found by a name search.
 */
public class AllianceInviteEntity extends BaseEntity {
	private static final long serialVersionUID = -3378421950617723840L;
	private boolean success;
	/**
	 * Until set, users is null and success is false, so a missing field reads as no users and no
	 * success.
	 */
	private UsersItem[] users;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public UsersItem[] getUsers() {
		return users;
	}

	public void setUsers(UsersItem[] users) {
		this.users = users;
	}
}

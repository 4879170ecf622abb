package org.pelrirel.android.v6.mvc.entity.login.language;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply to a change of the player's language.
 */
public class ChangeLanguageEntity extends BaseEntity {

	/**
	 * Changing this id stops stored instances from deserializing.
	 */
	private static final long serialVersionUID = 7418925530367362140L;

	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

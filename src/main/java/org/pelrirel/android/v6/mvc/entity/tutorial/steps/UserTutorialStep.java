package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;

/**
 * Tutorial step that leads to another player's holding and profile.
 */
public class UserTutorialStep extends TutorialData {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setUser runs; read it with a null check first.
	 */
	private UserData user;

	public UserData getUser() {
		return user;
	}

	public void setUser(UserData user) {
		this.user = user;
	}
}

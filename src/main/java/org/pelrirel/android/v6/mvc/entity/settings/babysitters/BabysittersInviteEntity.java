/*
 * Holds the babysitter-invite settings as a BaseEntity: a rules text and a flag for whether more
 * babysitters can be invited, each stored and returned unchanged by a plain getter and setter.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BabysittersInviteEntity extends BaseEntity {

	private static final long serialVersionUID = -72373929377769011L;

	private String Rules;
	private boolean canInviteMoreBabysitters;

	public String getRules() {
		return Rules;
	}

	public void setRules(String rules) {
		Rules = rules;
	}

	public boolean getCanInviteMoreBabysitters() {
		return canInviteMoreBabysitters;
	}

	public void setCanInviteMoreBabysitters(boolean canInviteMoreBabysitters) {
		this.canInviteMoreBabysitters = canInviteMoreBabysitters;
	}
}

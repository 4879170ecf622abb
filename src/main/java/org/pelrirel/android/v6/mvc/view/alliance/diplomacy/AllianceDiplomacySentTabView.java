/*
 * Sent tab; its rows never show an accept button.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

public class AllianceDiplomacySentTabView extends AbstractDiplomacySentReceivedTabView {
	@Override
	protected boolean hasAcceptInvitationButton() {
		return false;
	}
}

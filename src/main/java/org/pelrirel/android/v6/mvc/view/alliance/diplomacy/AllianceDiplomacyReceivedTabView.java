/*
 * Received tab; its rows get an accept button only when the model grants rights.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

public class AllianceDiplomacyReceivedTabView extends AbstractDiplomacySentReceivedTabView {
	@Override
	protected boolean hasAcceptInvitationButton() {
		return model.getHasRights();
	}
}

/*
 * Lists the user's own alliance, reloading through the controller's own-alliance request instead
 * of by alliance id.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

public class MyAllianceMembersView extends AllianceMembersView {

	public MyAllianceMembersView() {
		isInTabHost = false;
	}

	@Override
	protected void onRefresh() {
		controller.refreshMyAlliance();
	}
}

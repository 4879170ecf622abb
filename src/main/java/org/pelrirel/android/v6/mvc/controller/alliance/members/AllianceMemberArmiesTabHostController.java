/*
 * Drives the two tabs of AllianceMemberArmiesTabHostView. Switching to either tab reloads the
 * member's army data and routes the result to that tab through TabHostAsyncServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesTabHostView;

/**
 * The Class AllianceMemberArmiesTabHostController.
 */
public class AllianceMemberArmiesTabHostController extends
		TabHostController<AllianceMemberArmiesTabHostView> {
	
	/** The Constant ARMIES_TAB. */
	public static final int ARMIES_TAB = 0;
	
	/** The Constant TRAINIGS_TAB. */
	public static final int TRAINIGS_TAB = 1;
	
	public AllianceMemberArmiesTabHostController() {
		super(AllianceMemberArmiesTabHostView.class);
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void changeTab(int targetIndex) {
		// Both known indices, 0 and 1, call the same loader with their own index. Any other index
		// is ignored, which the incomplete-switch suppression allows.
		switch(targetIndex) {
		case ARMIES_TAB:
			loadArmies(ARMIES_TAB);
			break;
		case TRAINIGS_TAB:
			loadArmies(TRAINIGS_TAB);
			break;
		}
	}
	
	private void loadArmies(int tab) {
		// userId is read as a String from the inherited params Bundle. Bundle.getString yields
		// null when the key is missing or holds another type, for example an int stored with
		// putInt.
		String id = params.getString("userId");
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class,
				new TabHostAsyncServiceCallback(tab));
		service.loadArmies(id);
	}

}

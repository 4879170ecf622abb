/*
 * Loads the content of whichever profile tab is selected, reading personId from the inherited
 * params and sending each result to a TabHostAsyncServiceCallback tagged with its tab index.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;

public class ProfileTabHostController extends
		TabHostController<ProfileTabHostView> {

	/**
	 * GENERAL_TAB and GOVERNOR_TAB are public because GeneralGovernorTabController puts them in
	 * arg_selected_tab; PROFILE_TAB (0) is used only here.
	 */
	public static final int GENERAL_TAB = 2;
	public static final int GOVERNOR_TAB = 1;
	private static final int PROFILE_TAB = 0;
	
	public ProfileTabHostController() {
		super(ProfileTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		// An index other than 0, 1 or 2 matches no case and loads nothing.
		switch (targetIndex) {
		case PROFILE_TAB:
			loadProfile();
			break;
		case GOVERNOR_TAB:
			loadGovernor();
			break;
		case GENERAL_TAB:
			loadGeneral();
			break;
		}
	}

	private void loadProfile() {
		int personId = params.getInt("personId");
		ProfileAsyncService service = getService(PROFILE_TAB);
		service.loadProfile(personId);
	}

	private void loadGovernor() {
		int personId = params.getInt("personId");
		GeneralGovernorTabAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralGovernorTabAsyncService.class,
						new TabHostAsyncServiceCallback(GOVERNOR_TAB));
		service.loadGovernorTab(personId);
	}

	private void loadGeneral() {
		int personId = params.getInt("personId");
		GeneralGovernorTabAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralGovernorTabAsyncService.class,
						new TabHostAsyncServiceCallback(GENERAL_TAB));
		service.loadGeneralTab(personId);
	}
	
	/**
	 * Only the profile tab uses this helper; the governor and general loaders build the same kind
	 * of callback inline.
	 */
	private ProfileAsyncService getService(int tab) {
		return AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new TabHostAsyncServiceCallback(tab));
	}
}

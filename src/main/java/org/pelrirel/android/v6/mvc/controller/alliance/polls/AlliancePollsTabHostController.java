/*
 * Loads the data for the two tabs of the alliance polls screen: index 0 asks the current-polls
 * service and index 1 the archive service. Each callback is tagged with the same index, so
 * TabHostController hands the reply to that tab; other indices are ignored.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;

public class AlliancePollsTabHostController extends TabHostController<AlliancePollsTabHostView> {

	/**
	 * Each value serves both as a switch case in changeTab and as the tag on its callback, so
	 * changing one constant moves both.
	 */
	private static final int CURRENT = 0;
	private static final int ARCHIVE = 1;

	public AlliancePollsTabHostController() {
		super(AlliancePollsTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case CURRENT:
			loadCurrent();
			break;
		case ARCHIVE:
			loadArchive();
			break;
		}
	}

	private void loadCurrent() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsCurrentAsyncService.class, new TabHostAsyncServiceCallback(CURRENT));
		service.loadCurrentPolls();
	}

	private void loadArchive() {
		AlliancePollsArchiveAsyncService service = AsyncServiceFactory.createAsyncService(
				AlliancePollsArchiveAsyncService.class, new TabHostAsyncServiceCallback(ARCHIVE));
		service.loadArchivePolls();
	}
}

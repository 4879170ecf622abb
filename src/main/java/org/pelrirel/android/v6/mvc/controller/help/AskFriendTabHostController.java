/*
 * Loads the data behind the two tabs of the ask-friend tab host. changeTab maps a tab index to one
 * help-service request, and each request's callback is built with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.help.AskFriendTabHostView;

public class AskFriendTabHostController extends
		TabHostController<AskFriendTabHostView> {

	private static final int MY_QUESTIONS_TAB = 0;
	private static final int QUESTIONS_TAB = 1;

	public AskFriendTabHostController() {
		super(AskFriendTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		// Index 0 loads the own tickets, and index 1 loads page 0 of the question list. Any other
		// index, such as 2, sends no request.
		switch (targetIndex) {
		case MY_QUESTIONS_TAB:
			loadMyQuestionsTab();
			break;
		case QUESTIONS_TAB:
			loadQuestionsTab();
			break;
		default:
			break;
		}
	}

	private void loadMyQuestionsTab() {
		HelpAsyncService service = getAskFriendService();
		service.loadOwnTickets();
	}

	private void loadQuestionsTab() {
		HelpAsyncService service = getQuestionsService();
		service.loadAskPlayerTicketsList(0);
	}

	private HelpAsyncService getAskFriendService() {
		return AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class,
				new TabHostAsyncServiceCallback(MY_QUESTIONS_TAB));
	}

	private HelpAsyncService getQuestionsService() {
		return AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class,
				new TabHostAsyncServiceCallback(QUESTIONS_TAB));
	}
}

/*
 * Drives a news tab host with two tabs, current news and archive. changeTab maps a tab index to a
 * load call, and each load builds a NewsAsyncService whose TabHostAsyncServiceCallback is tagged
 * with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsTabHostView;

public class NewsTabHostController extends
		TabHostController<NewsTabHostView> {

	/**
	 * These values serve both as switch cases in changeTab and as the id given to
	 * TabHostAsyncServiceCallback, so tab positions and callback ids must stay in step.
	 */
	public static final int CURRENT_TAB = 0;
	public static final int ARCHIVE_TAB = 1;

	public NewsTabHostController() {
		super(NewsTabHostView.class);
	}

	public void changeTab(int tabToBeOpened) {
		// Any value other than 0 or 1 matches no case and does nothing.
		switch (tabToBeOpened) {
		case NewsTabHostController.CURRENT_TAB:
			loadCurrentNews();
			break;
		case NewsTabHostController.ARCHIVE_TAB:
			loadArchiveNews();
			break;
		}
	}

	private void loadArchiveNews() {
		NewsAsyncService service = getService(ARCHIVE_TAB);
		service.loadArchiveNews();
	}

	private void loadCurrentNews() {
		NewsAsyncService service = getService(CURRENT_TAB);
		service.loadCurrentNews();
	}

	/**
	 * A new service and callback are created on every tab change, so no request state is shared
	 * between tabs.
	 */
	private NewsAsyncService getService(int tabHostId) {
		return AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class,
				new TabHostAsyncServiceCallback(tabHostId));
	}

}

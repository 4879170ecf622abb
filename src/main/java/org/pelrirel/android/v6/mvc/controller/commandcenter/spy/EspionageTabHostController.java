/*
 * Loads one of three espionage tabs into EspionageTabHostView when the tab host asks for a tab
 * index, and reloads the main espionage tab on demand. changeTab maps indices 0, 1 and 2 to the
 * espionage, counter-espionage and scouting requests, each made through a service whose callback
 * is tagged with that index. isLog is the only state kept; it must be set with setIsLog before
 * changeTab to affect the espionage tab, and the other tabs ignore it.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;

public class EspionageTabHostController extends TabHostController<EspionageTabHostView> {
	private static final int ESPIONAGE_TAB = 0;
	private static final int COUNTER_ESPIONAGE_TAB = 1;
	private static final int SCOUTING_TAB = 2;
	/**
	 * Read only when the espionage tab loads, and false until setIsLog is called.
	 */
	private boolean isLog;
	
	public EspionageTabHostController() {
		super(EspionageTabHostView.class);
	}

	/**
	 * Any index other than the three constants is ignored, and no request is sent.
	 */
	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
			case ESPIONAGE_TAB:
				loadEspionageTab();
				break;
			case COUNTER_ESPIONAGE_TAB:
				loadCounterEspionageTab();
				break;
			case SCOUTING_TAB:
				loadScoutingTab();
				break;
	
			default:
				break;
		}
	}
	
	public void setIsLog(boolean isLog) {
		this.isLog = isLog;
	}

	private void loadEspionageTab() {
		EspionageTabAsyncService service = getService(ESPIONAGE_TAB);
		if (isLog) {
			service.loadEspionageLog(true);
		}
		else {
			service.loadEspionageTab(EspionageTabAsyncService.FIRST_PAGE_INDX);
		}
	}

	private void loadCounterEspionageTab() {
		EspionageTabAsyncService service = getService(COUNTER_ESPIONAGE_TAB);
		service.loadCounterEspionageTab();
	}

	private void loadScoutingTab() {
		EspionageTabAsyncService service = getService(SCOUTING_TAB);
		service.loadScoutingTab();
	}
	
	/**
	 * Every call builds a new service, so each tab change is a separate request whose callback
	 * knows which tab it belongs to.
	 */
	private EspionageTabAsyncService getService(int tab) {
		return AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new TabHostAsyncServiceCallback(tab));
	}

	/**
	 * Always loads the normal espionage tab, ignoring isLog, and calls callback only when it is
	 * set.
	 */
	public void reloadEspionage() {
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EspionageTabHostView.class, result);
				if (callback != null) {
					callback.onResult(viewAndModel);
				}
			}
		}).loadEspionageTab(EspionageTabAsyncService.FIRST_PAGE_INDX);
	}
}

/*
 * Hosts the three diplomacy tabs, current, received and sent, and loads each one's data when
 * changeTab is called with its index. Received and sent share one service and one loader, told
 * apart by a boolean, and both loaders use a TabHostAsyncServiceCallback keyed by the tab index so
 * results return to the right tab. RECEIVED_TAB and SENT_TAB are public so other controllers can
 * reopen this host on a given tab.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;

/**
 * @see TabHostController
 */
public class AllianceDiplomacyTabHostController extends TabHostController<AllianceDiplomacyTabHostView> {
	private static final int CURRENT_TAB = 0;
	public static final int RECEIVED_TAB = 1;
	public static final int SENT_TAB = 2;

	public AllianceDiplomacyTabHostController() {
		super(AllianceDiplomacyTabHostView.class);
	}

	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case CURRENT_TAB:
			loadCurrentTab();
			break;
		case RECEIVED_TAB:
			loadReceivedSentTab(true);
			break;
		case SENT_TAB:
			loadReceivedSentTab(false);
			break;
		// Unknown indexes load nothing.
		default:
			break;
		}
	}

	private void loadCurrentTab() {
		AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class,
				new TabHostController.TabHostAsyncServiceCallback(CURRENT_TAB));
		service.load();
	}

	private void loadReceivedSentTab(boolean isReceived) {
		// For example, loadReceivedSentTab(false) tags the callback with SENT_TAB = 2 and calls
		// loadReceivedSend(false).
		int requestCode = isReceived ? RECEIVED_TAB : SENT_TAB;
		AllianceDiplomacyReceivedSentAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyReceivedSentAsyncService.class,
				new TabHostController.TabHostAsyncServiceCallback(requestCode));
		service.loadReceivedSend(isReceived);
	}
	
	/**
	 * Leaves the tab host for AllianceHomeView, sending the loaded AllianceHomeEntity through
	 * callback instead of a tab callback.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							ViewAndModel<AllianceHomeEntity> viewAndEntity = new ViewAndModel<>(AllianceHomeView.class
									, (AllianceHomeEntity)coreEntity);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.loadAlliance();
	}
}

/*
 * Drives the two-tab babysitters screen. changeTab maps a tab index to a service load whose reply
 * is tagged with that same index through TabHostAsyncServiceCallback. openSettings leaves this
 * screen by loading settings and sending them, with the caller's bundle, to SettingsView.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;

public class BabysittersTabHostController extends TabHostController<BabysittersTabHostView> {
	
	/**
	 * Tab positions as the view numbers them. The invite tab is 0 and the babysitters list is 1.
	 */
	private static final int INVITE_TAB = 0;
	private static final int BABYSITTERS_TAB = 1;
	
	public BabysittersTabHostController() {
		super(BabysittersTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// An index other than 0 or 1 matches no case, so nothing is loaded.
		switch (index) {
		case INVITE_TAB:
			loadBabysittersInviteTab();
			break;
		case BABYSITTERS_TAB:
			loadBabysittersTab();
			break;
		}
	}
	
	private void loadBabysittersTab() {
		BabysittersAsyncService bas = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class,
				new TabHostAsyncServiceCallback(BABYSITTERS_TAB));
		bas.loadBabysiters();		
	}
	
	private void loadBabysittersInviteTab() {
		BabysittersInviteAsyncService babysittersInviteAsyncService = AsyncServiceFactory.createAsyncService(BabysittersInviteAsyncService.class,
				new TabHostAsyncServiceCallback(INVITE_TAB));
		babysittersInviteAsyncService.loadBabysittersInvite();
	}
	
	/**
	 * bundle is final because the anonymous callback captures it and reads it only when the reply
	 * comes back.
	 */
	public void openSettings(final Bundle bundle) {
		SettingsAsyncService settingsAS = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The settings reply must be a SettingsEntity or the cast throws. The
							// caller's bundle travels with it to SettingsView.
							ViewAndModel<SettingsEntity> vam = new ViewAndModel<SettingsEntity>(SettingsView.class, (SettingsEntity) result, bundle);
							callback.onResult(vam);
						}			
					}

				});
		settingsAS.load();
	}
}

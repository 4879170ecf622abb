/*
 * Drives the scouting side of espionage, which covers stepping through provinces, deploying spies
 * and reloading the scouting tab, and shows those results in EspionageTabHostView. Each action
 * builds a new service, either through getService or through its own factory call, so every result
 * arrives through a fresh callback. loadGlobalMapScouting instead opens MapSearchTabHost.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;

public class EspionageScoutingController extends AbstractController {

	/**
	 * params is not used; loadNext takes no argument.
	 */
	@Override
	public void nextProvince(Bundle params) {
		EspionageScoutingAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		// Passes the literal "prev" to loadPrevious; params is not used.
		EspionageScoutingAsyncService service = getService();
		service.loadPrevious("prev");
	}
	
	/**
	 * Every call returns a new service whose result is wrapped for EspionageTabHostView without a
	 * Bundle, and nothing is shown while callback is null.
	 */
	public EspionageScoutingAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
							EspionageTabHostView.class, result);
					callback.onResult(viewAndModel);
				}
			}
		});
	}

	/**
	 * The result reopens the tab host view through the getService callback.
	 */
	public void deploySpies(int spiesCount, String provinceId) {
		EspionageScoutingAsyncService service = getService();
		service.deploySpies(spiesCount, provinceId);
	}

	/**
	 * Builds its own callback because the request goes through EspionageTabAsyncService rather
	 * than the scouting service, yet the result opens the same view.
	 */
	public void reloadTab() {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadScoutingTab();
	}

	public void loadGlobalMapScouting() {
		MapSearchTabScoutingService service = AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					// opens the map search on its scouting tab
					bundle.putInt("arg_selected_tab", 2);
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
							MapSearchTabHost.class, result, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.mapScouting();
	}
}

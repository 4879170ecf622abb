/*
 * Loads the data for whichever resources tab is selected and pairs each service with the tab it
 * feeds. changeTab maps a tab index to a load on either the current-province or the all-provinces
 * service. Each service is built with a TabHostAsyncServiceCallback that carries its tab index, so
 * a result can be tied back to its tab.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;

public class ResourcesTabHostController extends
		TabHostController<ResourcesTabHostView> {

	/**
	 * Tab indices that changeTab switches on and that are passed to the service callbacks.
	 */
	public static final int CURRENT_TAB = 0;
	public static final int EMPIRE_TAB = 1;

	public ResourcesTabHostController() {
		super(ResourcesTabHostView.class);
	}

	private void loadEmpire() {
		ResourcesAllProvincesAsyncService allProvincesAsyncService = getAllProvincesAsyncService();
		allProvincesAsyncService.load();
	}

	private void loadCurrent() {
		ResourcesCurrentProvinceAsyncService currentProvinceAsyncService = getCurrentProvinceAsyncService();
		currentProvinceAsyncService.load();
	}

	/**
	 * Marks results from this service with EMPIRE_TAB, so they belong to the second tab.
	 */
	protected ResourcesAllProvincesAsyncService getAllProvincesAsyncService() {
		return AsyncServiceFactory
				.createAsyncService(ResourcesAllProvincesAsyncService.class,
						new TabHostAsyncServiceCallback(EMPIRE_TAB));
	}

	protected ResourcesCurrentProvinceAsyncService getCurrentProvinceAsyncService() {
		return AsyncServiceFactory
				.createAsyncService(
						ResourcesCurrentProvinceAsyncService.class,
						new ResourcesTabHostController.TabHostAsyncServiceCallback(
								CURRENT_TAB));
	}

	/**
	 * An index other than 0 or 1 falls into the default branch, and nothing is loaded.
	 */
	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
		case CURRENT_TAB:
			loadCurrent();
			break;
		case EMPIRE_TAB:
			loadEmpire();
			break;
		default:
			break;
		}
	}

}

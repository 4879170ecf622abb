/*
 * Passes festival actions from the festivals screen to FestivalsAsyncService. These cover loading
 * each of four lists (small or big, instant or gradual), starting one festival in a province with
 * an item count or starting all at once, and subscribing or unsubscribing a province for big
 * gradual festivals. Every method gets a new service from getService, whose callback wraps the
 * result with the festivals tab-host view and passes it to the controller's callback. Each public
 * method takes a tab argument and passes it to getService, but getService never uses it, so
 * results carry no tab index.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabHostView;

public class FestivalsController extends AbstractController {

	/* Small instant tab */
	public void loadSmallInstant(int tab) {
		FestivalsAsyncService service = getService(tab);
		// The load calls pass INSTANT_FESTIVAL for instant and GRADUAL_FESTIVAL for gradual festivals, for small and big alike;
		// keep these in step with FestivalsTabHostController.
		service.loadSmallInstant(FestivalsAsyncService.INSTANT_FESTIVAL);
	}

	/* Small gradual tab */

	public void loadSmallGradual(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadSmallGradual(FestivalsAsyncService.GRADUAL_FESTIVAL);
	}

	/**
	 * Starts every small instant festival in a single request, sending no province or item count.
	 */
	public void startSmallInstantStartAll(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.startSmallInstantStartAll();
	}

	public void startSmallGradualStartAll(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.startSmallGradualStartAll();
	}

	/**
	 * The province id and itemCount are sent as given; no range or sign check happens before the
	 * service call.
	 */
	public void startSmallInstantSingle(int tab, int provinceId, int itemCount) {
		FestivalsAsyncService service = getService(tab);
		service.startSmallInstantSingle(provinceId, itemCount);
	}

	public void startSmallGradualSingle(int tab, int provinceId, int itemCount) {
		FestivalsAsyncService service = getService(tab);
		service.startSmallGradualSingle(provinceId, itemCount);
	}

	/* Big instant tab */

	public void loadBigInstant(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadBigInstant(FestivalsAsyncService.INSTANT_FESTIVAL);
	}

	/* Big gradual tab */

	public void loadBigGradual(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadBigGradual(FestivalsAsyncService.GRADUAL_FESTIVAL);
	}

	public void startAllBigInstant(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.startAllBigInstant();
	}

	/**
	 * Calls startSingleBigInstant, whose word order differs from startBigGradualSingle and the
	 * small single-start calls, so a search for this call must use that exact name. itemCountUsed
	 * is passed straight through.
	 */
	public void startBigInstantSingle(int tab, int provinceId, int itemCountUsed) {
		FestivalsAsyncService service = getService(tab);
		service.startSingleBigInstant(provinceId, itemCountUsed);
	}

	public void startBigGradualSingle(int tab, int provinceId, int itemCount) {
		FestivalsAsyncService service = getService(tab);
		service.startBigGradualSingle(provinceId, itemCount);
	}

	public void startAllBigGradual(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.startAllBigGradual();
	}

	/**
	 * In this controller only big gradual festivals support subscribing, and the province id is
	 * the only value sent.
	 */
	public void subscribeBigGradual(int tab, int provinceId) {
		FestivalsAsyncService service = getService(tab);
		service.subscribeBigGradual(provinceId);
	}

	public void unSubscribeBigGradual(int tab, int provinceId) {
		FestivalsAsyncService service = getService(tab);
		service.unSubscribeBigGradual(provinceId);
	}

	/**
	 * The tab parameter is unused. Every call returns a new service, and its callback drops the
	 * result when the controller's callback is null.
	 */
	private FestivalsAsyncService getService(int tab) {
		return AsyncServiceFactory
				.createAsyncService(FestivalsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											FestivalsTabHostView.class, result);
									callback.onResult(viewAndModel);
								}

							}
						});
	}
}

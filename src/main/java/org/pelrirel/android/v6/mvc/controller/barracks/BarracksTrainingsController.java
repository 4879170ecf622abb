/*
 * Forwards barracks training actions to an asynchronous service and turns each result into a
 * view-and-model pair for the controller's callback. Every training action asks getService for a
 * new service. That service's callback casts the result to BarracksTrainingsEntity and pairs it
 * with BarracksTrainingsView, so loading, mobilizing, instant completion and cancellation all
 * return to the same screen. openBarracks is the exception: it uses the home-screen service and
 * shows a BarracksHomeScreenEntity in BarracksHomeScreenView.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

public class BarracksTrainingsController extends AbstractController {

	public void load() {
		BarracksTrainingsAsyncService service = getService();
		service.load();
	}

	public void mobilize(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.mobilize(trainingId);
	}

	public void mobilizeAll() {
		BarracksTrainingsAsyncService service = getService();
		service.mobilizeAll();
	}

	public void instant(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.instant(trainingId);
	}

	public void instantAll() {
		BarracksTrainingsAsyncService service = getService();
		service.instantAll();
	}

	public void cancelTraining(int trainingId) {
		BarracksTrainingsAsyncService service = getService();
		service.cancelTraining(trainingId);
	}

	/**
	 * Loads the home screen for the given barracks type, so its result opens a different view from
	 * every other method here.
	 */
	public void openBarracks(int barracksType) {
		BarracksHomeScreenAsyncService homeScreenService = AsyncServiceFactory
				.getHomeScreenService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The inherited callback field may be null; in that case the result is
						// dropped and no view is shown.
						if (callback != null) {
							ViewAndModel<BarracksHomeScreenEntity> viewAndModel = new ViewAndModel<>(
									BarracksHomeScreenView.class,
									(BarracksHomeScreenEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		homeScreenService.load(barracksType);
	}

	/**
	 * A new service is built for each call, so each request carries its own result callback. A
	 * result that is not a BarracksTrainingsEntity fails the cast with ClassCastException.
	 */
	private BarracksTrainingsAsyncService getService() {
		return AsyncServiceFactory
				.createAsyncService(BarracksTrainingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<>(
											BarracksTrainingsView.class,
											(BarracksTrainingsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
	}

}

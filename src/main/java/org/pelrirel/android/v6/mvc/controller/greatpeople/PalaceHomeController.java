/*
 * Opens the palace-home screens. Each public method obtains one async service from
 * AsyncServiceFactory, gives it an anonymous AbstractAsyncServiceCallback and starts the request.
 * When the service reports its result, the callback pairs it with that screen's view class in a
 * ViewAndModel and passes it to the controller's inherited callback. The callback field is checked
 * when the result arrives, not when the request starts, so if it has been set to null by then the
 * result is not delivered. Two of the methods also pass a Bundle of parameters unchanged to the
 * view.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive.EmperorArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabHostView;

public class PalaceHomeController extends AbstractController {

	/**
	 * Unlike the other loaders, this one does not cast the result, so whatever Serializable the
	 * service returns goes to MarriagesTabHostView as it is.
	 */
	public void openMarriages() {
		MarriagesAsynService service = AsyncServiceFactory
				.createAsyncService(MarriagesAsynService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewAndModel = new ViewAndModel(
											MarriagesTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}

						});
		service.load();
	}

	/**
	 * params is final so the anonymous callback can capture it and attach it to the result later,
	 * after the request finishes.
	 */
	public void loadFamilyTree(final Bundle params) {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// This cast throws ClassCastException if the service returns
									// anything other than an EmperorEntity, and the casts in the
									// loaders below behave the same way for their own entity
									// types.
									EmperorEntity emperorEntity = (EmperorEntity) result;
									ViewAndModel viewAndModel = new ViewAndModel(
											EmperorView.class, emperorEntity, params);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadFamilyTree();
	}

	/**
	 * selectedTabId goes only to the service request; the ViewAndModel built for
	 * EmperorArchiveView carries no params Bundle.
	 */
	public void loadEmperorArchive(int selectedTabId) {
		EmperorArchiveAsyncService service = AsyncServiceFactory
				.createAsyncService(EmperorArchiveAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewAndModel = new ViewAndModel(
											EmperorArchiveView.class, (EmperorArchiveEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load(selectedTabId);
	}

	/**
	 * Uses the same service class as loadGovernors but calls loadGeneralsInDefense on it and pairs
	 * the result with GeneralsInDefenseView.
	 */
	public void loadGeneralsInDefense() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewAndModel = new ViewAndModel(
											GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadGeneralsInDefense();
	}

	/**
	 * Uses the same service class as loadGeneralsInDefense but calls loadGovernors on it and
	 * expects a GovernorsEntity for GovernorsView.
	 */
	public void loadGovernors() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewAndModel = new ViewAndModel(
											GovernorsView.class, (GovernorsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadGovernors();
	}

	/**
	 * Requests the palace home again and shows it in PalaceHomeView along with the given params,
	 * so the result must be a PalaceHomeEntity.
	 */
	public void reloadPalaceHome(final Bundle params) {
		PalaceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PalaceHomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									PalaceHomeEntity palaceHome = (PalaceHomeEntity) result;
									ViewAndModel viewAndModel = new ViewAndModel(
											PalaceHomeView.class, palaceHome,
											params);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}
}

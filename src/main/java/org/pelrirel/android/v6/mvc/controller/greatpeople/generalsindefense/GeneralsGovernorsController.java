/*
 * Loads the data for four general and governor screens of a holding and hands each result to the
 * controller's inherited callback as a ViewAndModel. Each public method follows the same order. It
 * gets a service from AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback built
 * around callback, then calls one service method, whose result later arrives in onServiceResult.
 * There the result is cast to the entity the view expects and paired with the view class and the
 * caller's bundle, which is passed through unchanged. The two select methods use
 * SelectGeneralGovernorAsyncService keyed by holding id, and the two load methods use
 * GeneralsGovernorsAsyncService with no arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGeneralInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGovernorView;

public class GeneralsGovernorsController extends GreatPersonController {

	/**
	 * Requests the general candidates for holdingId. The bundle is captured by the anonymous
	 * callback, so the view receives the same extras the caller passed in.
	 */
	public void openSelectGeneralInDefense(final Bundle bundle, final int holdingId) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService(
				SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(E result) {
						// The cast assumes the service delivers a SelectGeneralInDefenseEntity; a
						// result of any other non-null type throws ClassCastException here.
						SelectGeneralInDefenseEntity model = (SelectGeneralInDefenseEntity) result;
						ViewAndModel<SelectGeneralInDefenseEntity> viewAndModel =
								new ViewAndModel(
										SelectGeneralInDefenseView.class, model, bundle);
						callback.onResult(viewAndModel);
					}
				});
		// The request is issued last, and its result comes back asynchronously through the
		// callback given to the factory, not as a return value.
		service.selectGeneralInDefense(holdingId);
	}

    /*Open screen that allows us choosing a governor for the holding*/
	public void openSelectGovernor(final Bundle bundle, final int holdingId) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory.createAsyncService(
				SelectGeneralGovernorAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					@SuppressWarnings("unchecked")
					public <E extends Serializable> void onServiceResult(E result) {
						// Same flow as openSelectGeneralInDefense, but the result must be a
						// SelectGovernorEntity and is shown with SelectGovernorView.
						SelectGovernorEntity model = (SelectGovernorEntity) result;
                        ViewAndModel<SelectGovernorEntity> viewAndModel =
                                new ViewAndModel(
                                        SelectGovernorView.class, model, bundle);
						callback.onResult(viewAndModel);
					}
				});
		service.selectGovernor(holdingId);
	}

	/**
	 * No id is sent to the service, so everything the view needs beyond the model comes from the
	 * bundle.
	 */
	public void loadGeneralsInDefense(final Bundle bundle) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
                            @SuppressWarnings("unchecked")
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                // Delivery is skipped when callback is null, so with no callback
                                // set the loaded entity is discarded.
                                if (callback != null) {
                                    GeneralsInDefenseEntity model = (GeneralsInDefenseEntity)result;
                                    ViewAndModel viewAndModel = new ViewAndModel(GeneralsInDefenseView.class, model, bundle);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
		service.loadGeneralsInDefense();
	}

	public void loadGovernors(final Bundle bundle) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory
				.createAsyncService(GeneralsGovernorsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
                            @SuppressWarnings("unchecked")
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                // Mirrors loadGeneralsInDefense for governors: the same null check
                                // guards delivery, and the result must be a GovernorsEntity.
                                if (callback != null) {
                                    GovernorsEntity model = (GovernorsEntity)result;
                                    ViewAndModel viewAndModel = new ViewAndModel(GovernorsView.class, model, bundle);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
		service.loadGovernors();
	}
}

/*
 * Serves the barracks home screen: load fetches its own data, and four navigateTo methods each
 * fetch data for another barracks screen. Every method creates an async service with an anonymous
 * callback and sends one request. The callback casts the result to that screen's entity and
 * delivers a ViewAndModel naming the target view. Most targets also receive a Bundle keyed by
 * "barrack_id" and/or "barrack_type", which the callback captures so it is available when the
 * response arrives.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public class BarracksHomeScreenController extends AbstractController {

	/**
	 * Delivers the result to BarracksHomeScreenView with no Bundle.
	 */
	public void load(int barrackType) {
		BarracksHomeScreenAsyncService service = AsyncServiceFactory.getHomeScreenService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<BarracksHomeScreenEntity> viewAndModel = new ViewAndModel<BarracksHomeScreenEntity>(BarracksHomeScreenView.class,
							(BarracksHomeScreenEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(barrackType);
	}

	public void navigateToRecruit(int barrackType) {
		// The Bundle is built before the request and captured by the callback, so it reaches the
		// recruit view unchanged.
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackType);
		// The argument goes under "barrack_id", and "barrack_type" gets the fixed 1.
		// BarracksRecruitController.navigateToRecruit writes the same pair.
		bundle.putInt("barrack_type", 1);

		BarracksRecruitAsyncService service = AsyncServiceFactory.getRecruitService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					BarracksRecruitEntity barracksRecruitEntity = (BarracksRecruitEntity) result;
					ViewAndModel<BarracksRecruitEntity> viewAndModel = new ViewAndModel<BarracksRecruitEntity>(BarracksRecruitView.class, barracksRecruitEntity,
							bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(barrackType);
	}

	/**
	 * The trainings load takes no id, so barrackId reaches the trainings view only through the
	 * Bundle.
	 */
	public void navigateToTrainings(int barrackId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackId);

		BarracksTrainingsAsyncService allTrainingsService = AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							BarracksTrainingsEntity trainingsEntity = (BarracksTrainingsEntity) result;
							ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<BarracksTrainingsEntity>(BarracksTrainingsView.class,
									trainingsEntity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		allTrainingsService.load();
	}

	/**
	 * barrackType is final because the callback reads it. Here the Bundle is created only when the
	 * result arrives, not before the request.
	 */
	public void navigateToDisband(final int barrackType) {
		BarracksDisbandAsyncService service = AsyncServiceFactory.createAsyncService(BarracksDisbandAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle params = new Bundle();
					// The disband view receives "barrack_type" but no "barrack_id", unlike the
					// other navigation targets.
					params.putInt("barrack_type", barrackType);
					ViewAndModel<BarracksDisbandEntity> viewAndModel = new ViewAndModel<BarracksDisbandEntity>(BarracksDisbandView.class,
							(BarracksDisbandEntity) result, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.load(barrackType);
	}

	public void navigateToUpgrade(int barrackId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackId);
		// "barrack_type" is set to the fixed 4 for the upgrade screen, while "barrack_id" holds
		// the argument.
		bundle.putInt("barrack_type", 4);
		BarracksUpgradeAsyncService upgradeService = AsyncServiceFactory.getUpgradeService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					BarracksUpgradeEntity barracksUpgradeEntity = (BarracksUpgradeEntity) result;
					ViewAndModel<BarracksUpgradeEntity> viewAndModel = new ViewAndModel<BarracksUpgradeEntity>(BarracksUpgradeView.class, barracksUpgradeEntity,
							bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		// The same barrackId is both sent to the service and stored in the Bundle.
		upgradeService.load(barrackId);
	}
}

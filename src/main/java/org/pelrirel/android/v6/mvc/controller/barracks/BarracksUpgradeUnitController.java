/*
 * Runs unit upgrades from the upgrade-unit screen and decides which view comes next. upgrade sends
 * a single upgrade request. If the result carries messages, the current unit entity is shown again
 * with those messages and a flag added to the bundle. Otherwise navigateToAllTrainings loads the
 * trainings list and shows it with the same bundle, so the bundle created in upgrade travels to
 * whichever view follows.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;

public class BarracksUpgradeUnitController extends AbstractController {
	/**
	 * The callback checks the result rather than callback, so a null result leaves the current
	 * view in place while a null callback field is not guarded.
	 */
	public void navigateToAllTrainings(final Bundle params) {
		AbstractAsyncServiceCallback cb = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (result != null) {
					ViewAndModel<BarracksTrainingsEntity> viewAndModel = new ViewAndModel<>(
							BarracksTrainingsView.class,
							(BarracksTrainingsEntity) result, params);
					callback.onResult(viewAndModel);
				}
			}
		};
		BarracksTrainingsAsyncService service = AsyncServiceFactory
				.createAsyncService(BarracksTrainingsAsyncService.class, cb);

		service.load();
	}

	public void upgrade(final int barrackId, String upgradeId, int count,
			final BarracksUpgradeUnitEntity entity) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackId);
		BarracksUpgradeAsyncService service = AsyncServiceFactory
				.createAsyncService(BarracksUpgradeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// The result is cast and used without a null check, so this path
								// relies on the service delivering a BarracksUpgradeEntity.
								BarracksUpgradeEntity model = (BarracksUpgradeEntity) result;
								if (model.hasMessage()) {
									// Messages are copied onto the caller's unit entity so that
									// the reshown unit view can display them.
									entity.setMessages(model.getMessages());
									bundle.putBoolean(
											"BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING",
											true);
									reloadCurrentView(entity, bundle);
								} else {
									// With no messages the upgrade is treated as done, and the
									// trainings list opens with a bundle that holds only the
									// barrack id.
									navigateToAllTrainings(bundle);
								}
							}
						});
		// The request is sent as a one-element array holding the given upgrade id and count.
		BarracksUpgradeAsyncService.UpgradeParam param = new BarracksUpgradeAsyncService.UpgradeParam(upgradeId, count);
		BarracksUpgradeAsyncService.UpgradeParam[] upgrades = new BarracksUpgradeAsyncService.UpgradeParam[] { param };
		service.upgrade(barrackId, upgrades);

	}

	/**
	 * Reshows the unit view with the caller's entity and the bundle built in upgrade.
	 */
	private void reloadCurrentView(BarracksUpgradeUnitEntity entity,
			Bundle bundle) {
		ViewAndModel<BarracksUpgradeUnitEntity> viewAndModel = new ViewAndModel<>(
				BarracksUpgradeUnitView.class, entity, bundle);
		callback.onResult(viewAndModel);
	}
}

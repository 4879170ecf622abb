/*
 * Sends a destroy command and then decides where to navigate from its reply. A reply with an error
 * or a step-back message goes to updateListener. On success there are three outcomes: if the
 * holding is the current settlement, the village is reloaded and the missions view may be opened
 * after it; otherwise either the missions view is opened or the parent is asked to refresh.
 * openVillage and openMyMissionsView each start a further async load, and that load's result
 * reaches the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.map.destroy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.NameUtils;

public class DestroyDialogController extends AbstractDialogController {

	/**
	 * holdingId is used only in the current-settlement check; the command itself carries only
	 * destroyId.
	 */
	public void destroy(final String holdingId, int destroyId, final boolean shouldGoToMyMissions) {
		AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The branch needs both a listener and a reply. If updateListener is null, nothing
				// happens even when the destroy succeeded.
				if (updateListener != null && result != null) {
					if (!AbstractView.hasError((MessageEntity) result)
							&& !AbstractView.hasStepBackMessage((MessageEntity) result)) {
						// The string holdingId is turned into an int with NameUtils before it is
						// compared with the current settlement id.
						if(NameUtils.holdingIdToInt(holdingId) == PelriRelV6App.getCurrentSettlemetnId()) {
							openVillage(shouldGoToMyMissions);

						} else {
							if(shouldGoToMyMissions) {
								openMyMissionsView();
							} else {
								// A holding that is not current, with no redirect to missions: the
								// parent is asked to refresh and no data is passed.
								refreshParentListener.refresh(null);
							}
						}

					} else {
						// Error and step-back replies are handed to updateListener unchanged, with
						// null as the second argument, and no navigation follows.
						updateListener.updateReceived(result, null);
					}
				}
			}
		};
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						asyncServiceCallback);
		service.destroy(destroyId);
	}

	protected void openVillage(final boolean shouldGoToMyMissions) {
		AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<VillageEntity> viewAndModelObject = new ViewAndModel<VillageEntity>(
							VillageView.class, (VillageEntity) result);
					callback.onResult(viewAndModelObject);

					// The missions load starts only after the village result has been delivered,
					// so the village view reaches the callback first.
					if(shouldGoToMyMissions) {
						openMyMissionsView();
					}
				}
			}
		};
		VillageAsyncService asyncService = AsyncServiceFactory
				.getVillageAsyncService(asyncServiceCallback);
		asyncService.loadCurrentVillage();
	}

	public void openMyMissionsView() {
		AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// Alliance membership is read when the reply arrives, not when the request is
					// sent. It is passed under "hasAlliance" for the missions tab host.
					boolean isInAlliance = PelriRelV6App.getHasAlliance();
					Bundle params = new Bundle();
					params.putBoolean("hasAlliance", isInAlliance);
					ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
							MissionsTabHostView.class, result, params);
					callback.onResult(viewAndModelObject);
				}
			}
		};

		MissionsPersonalService service = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						asyncServiceCallback);
		service.loadPersonalMissions();
	}
}

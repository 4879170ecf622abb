/*
 * Opens and refreshes the missions screens. openMissions loads personal missions when
 * currentTabIndx is 1 and alliance missions otherwise. It then builds a MissionsTabHostView model
 * whose Bundle records hasAlliance and, for tab 2, selects the alliance tab. refreshMissions
 * reloads through MissionsAsyncService and passes non-null results to the listener given to
 * setUpdateListener.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MissionsController extends AbstractController {

	/**
	 * This field stays null until setUpdateListener is called; refreshMissions checks it for null
	 * before each use.
	 */
	protected GlobalMapController.OnUpdateReceivedListener updateListener;

	public void setUpdateListener(GlobalMapController.OnUpdateReceivedListener updateListener) {
		this.updateListener = updateListener;
	}

	public void openMissions(final int currentTabIndx) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The default is true, so any result that is not a
							// MissionsPersonalEntity, including null, is sent with hasAlliance
							// true.
							boolean hasAlliance = true;
							if (result instanceof MissionsPersonalEntity) {
								hasAlliance = ((MissionsPersonalEntity) result).getIsInAlliance();
							}

							Bundle params = new Bundle();
							params.putBoolean("hasAlliance", hasAlliance);

							// Checks what tab it's called from
							if (currentTabIndx == 2) {
								// Only tab 2 sets arg_selected_tab; for tab 1 or any other value
								// the Bundle has no selected-tab key.
								params.putInt("arg_selected_tab", MissionsTabHostController.ALLIANCE_TAB);
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MissionsTabHostView.class, result, params);										
							callback.onResult(viewAndModel);
						}
					}
				});
		// Index 1 loads personal missions, and every other value, such as 0 or 2, loads alliance
		// missions.
		if (currentTabIndx == 1) {
			missionsService.loadPersonalMissions();
		} else {
			missionsService.loadAllianceMissions();
		}
	}

	public void refreshMissions() {
		MissionsAsyncService asyncService = AsyncServiceFactory.createAsyncService(MissionsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Results are dropped while no listener is set or when the service returns
						// null.
						if (updateListener != null && result != null) {
							updateListener.updateReceived(result, null);
						}

					}
				});
		asyncService.load();
	}

}

/*
 * Sends a hire request and routes the response to one of three screens. If the response has a
 * non-type-1 first message or tutorial advice, the caller's unit entity is updated and
 * redisplayed. At tutorial version 2, step 7, loadCapital is called instead. In all other cases
 * the trainings list is loaded. The Bundle built in hire carries "barrack_id" to whichever view is
 * shown.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

public class BarracksRecruitUnitController extends AbstractController {

	public void hire(String type, int count, int barrackType, final BarracksRecruitUnitEntity entity) {
		final Bundle bundle = new Bundle();
		bundle.putInt("barrack_id", barrackType);
		// Captures entity and bundle so the response can redisplay the same unit screen or pass
		// the barrack id on to trainings.
		AbstractAsyncServiceCallback hireServiceCallback = new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					BarracksRecruitEntity response = (BarracksRecruitEntity) result;
					// A null response delivers nothing, so the screen stays as it is.
					if (response != null) {
						GlobalData globalData = response.getGlobalData();
						// Stays on the unit view when the first message's type is not 1 or advice
						// exists. For example, a first message of type 1 with no advice falls
						// through to the else branch.
						if ((response.hasMessage() && response.getMessages()[0].getType() != 1) || hasAdvice(response)) {
							// Mutates the caller's entity in place, copying messages and global
							// data before redisplaying it.
							entity.setMessages(response.getMessages());
							entity.setGlobalData(globalData);
							reloadCurrentView(entity, bundle);

						} else {
							// If global data or tutorial data is missing, the trainings view is
							// loaded.
							TutorialData tutorialData = null;
							if (globalData != null) {
								tutorialData = globalData.getTutorialData();
							}
							if (tutorialData != null) {
								int tutorialVersion = tutorialData.getTutorialVersion();
								int stepIndex = tutorialData.getStepIndex();
								// Only version 2 at step 7 diverts to loadCapital. The return
								// stops the trainings view from also being loaded.
								if (tutorialVersion == 2 && stepIndex == 7) {
									loadCapital();
									return;
								}
							}
							navigateToAllTrainingsView(bundle);
						}
					}
				}
			}
		};
		BarracksRecruitAsyncService service = AsyncServiceFactory.getRecruitService(hireServiceCallback);
		service.hire(barrackType, type, count);
	}

	/**
	 * Returns true only when global data, its tutorial data and that tutorial data's advice are
	 * all non-null.
	 */
	private boolean hasAdvice(BarracksRecruitEntity response) {
		GlobalData globalData = response.getGlobalData();
		if (globalData == null) {
			return false;
		}
		TutorialData tutorialData = globalData.getTutorialData();
		return tutorialData != null && tutorialData.getAdvice() != null;
	}

	/**
	 * Same request and delivery as BarracksHomeScreenController.navigateToTrainings. The Bundle
	 * passes "barrack_id" to the trainings view.
	 */
	private void navigateToAllTrainingsView(final Bundle bundle) {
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
	 * Redisplays without a service call, using the entity already updated with the response's
	 * messages.
	 */
	private void reloadCurrentView(BarracksRecruitUnitEntity entity, final Bundle bundle) {
		ViewAndModel<BarracksRecruitUnitEntity> viewAndModel = new ViewAndModel<BarracksRecruitUnitEntity>(BarracksRecruitUnitView.class, entity, bundle);
		callback.onResult(viewAndModel);
	}
}

/*
 * Drives the level-up screen: offerNew asks for new skill choices for a person, chooseSkill
 * submits one, and both redisplay LevelUpView with the LevelUpEntity the service returns. Each
 * method builds its Bundle first so the callback closes over it, and the Bundle uses
 * arg_selected_tab for the skill type.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;

public class LevelUpController extends AbstractController {

	/**
	 * Builds the same Bundle as GeneralGovernorTabController.openLevelUp, including isEmperor, so
	 * the view gets the same arguments whether it was opened or offered new skills.
	 */
	public void offerNew(final int personId, final int skillType, final boolean isEmperor) {
		final Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", skillType);
		bundle.putBoolean("isEmperor", isEmperor);
		LevelUpAsyncService service = AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							final LevelUpEntity entity = (LevelUpEntity) result;
							final ViewAndModel<LevelUpEntity> viewAndModel = new ViewAndModel<>(
									LevelUpView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.offerNew(personId, skillType);
	}

	/**
	 * This Bundle has no isEmperor key, so after a skill is chosen LevelUpView gets only personId
	 * and the skill type.
	 */
	public void chooseSkill(final int personId, final int selectedSkill, final int skillType) {
		final Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", skillType);
		LevelUpAsyncService service = AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							final LevelUpEntity entity = (LevelUpEntity) result;
							final ViewAndModel<LevelUpEntity> viewAndModel = new ViewAndModel<>(
									LevelUpView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		// selectedSkill goes only to the service, not into the Bundle.
		service.chooseSkill(personId, selectedSkill, skillType);
	}

}

/*
 * Base for controllers that open a great person's profile or react to removing that person from a
 * post; each step is a one-shot asynchronous request whose callback pairs the result with its
 * view. loadPersonProfile fills the shared params field and opens ProfileTabHostView, choosing
 * between the pending-to-court load and the normal profile load. onPersonStopPressed dispatches to
 * removing a general from defense or removing a governor, then shows the refreshed list. The
 * remaining public methods reload the governors list or the attack general screen with a Bundle
 * supplied by the caller.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;

public abstract class GreatPersonController extends AbstractController {
	/**
	 * Shared by every loadPersonProfile call and written only inside its callback. Keys are
	 * overwritten each time, and because the field is never cleared here, any other key a subclass
	 * adds stays across calls.
	 */
	protected Bundle params = new Bundle();

	public void loadPersonProfile(final int personId,
			final boolean isPendingToCourt, final boolean isBaby,
			final boolean isAlive) {
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings({ "rawtypes", "unchecked" })
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The flags are written at result time, so the Bundle reflects the
								// arguments of the request whose reply arrived last;
								// dont_go_to_top_of_screen is always true.
								if (callback != null) {
									GreatPersonController.this.params.putInt("personId", personId);
									GreatPersonController.this.params.putBoolean("isPendingToCourt",
											isPendingToCourt);
									GreatPersonController.this.params.putBoolean("isBaby", isBaby);
									GreatPersonController.this.params.putBoolean("isAlive", isAlive);
									GreatPersonController.this.params.putBoolean("dont_go_to_top_of_screen", true);
									// enter view with model and personId
									final ViewAndModel viewAndModel = new ViewAndModel(
											ProfileTabHostView.class, result,
											GreatPersonController.this.params);
									callback.onResult(viewAndModel);
								}
							}
						});
		// Both branches share the same callback, and only the service call differs: for example,
		// isPendingToCourt true with personId 7 calls loadPendingToCourtPersonProfile(7).
		if (isPendingToCourt) {
			// will open profile of Pending Court greatperson
			profileService.loadPendingToCourtPersonProfile(personId);
		} else {
			profileService.loadProfile(personId);
		}
	}
	
	public void onPersonStopPressed(int holdingId, int personId, boolean isGeneral) {
		// This local Bundle is distinct from the params field, so stopping a person never touches
		// the profile state.
		Bundle params = new Bundle();
		params.putBoolean("dont_go_to_top_of_screen", true);
		if (isGeneral) {
			onGeneralStopPressed(holdingId, personId, params);
		} else {
			onGovernorStopPressed(holdingId, personId, params);
		}
	}
	
	/**
	 * Removes the general from the holding's defense and shows GeneralsInDefenseView with the
	 * entity the service returns.
	 */
	private void onGeneralStopPressed(int holdingId, int personId, final Bundle params) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							GeneralsInDefenseEntity entity = (GeneralsInDefenseEntity) result;
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<GeneralsInDefenseEntity>(
									GeneralsInDefenseView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.removeGeneralInDefense(holdingId, personId);
	}
	
	/**
	 * Works like onGeneralStopPressed but for governors, ending in GovernorsView.
	 */
	private void onGovernorStopPressed(int holdingId, int personId, final Bundle params) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							GovernorsEntity entity = (GovernorsEntity) result;
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<GovernorsEntity>(
									GovernorsView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.removeGovernor(holdingId, personId);
	}
	
	/**
	 * This overload removes nothing: it only reloads the governors list and shows it with the
	 * caller's Bundle.
	 */
	public void onGovernorStopPressed(final Bundle params) {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							GovernorsEntity entity = (GovernorsEntity) result;
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<GovernorsEntity>(
									GovernorsView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGovernors();
	}

	/**
	 * Applies only to Attack General
	 */
	public void onReloadAttackGeneral(final Bundle params) {
		// The caller's Bundle is passed to AttackGeneralView as is, and the service load takes no
		// arguments.
		AttackGeneralAsyncService service = AsyncServiceFactory.createAsyncService(AttackGeneralAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							AttackGeneralEntity entity = (AttackGeneralEntity) result;
							ViewAndModel<AttackGeneralEntity> viewAndModel = new ViewAndModel<AttackGeneralEntity>(
									AttackGeneralView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}
}

/*
 * Carries out great-person profile actions and turns the answers into view changes. Each action
 * method builds a new service with an anonymous callback and sends one request. When the service
 * reports back, the callback either gives callback.onResult a ViewAndModel that names the next
 * view, or gives updateListener an entity that carries an error. A successful assassination, court
 * change or marriage cancellation starts a second request for the family tree. That request
 * reopens EmperorView with a flag in its params bundle. openCourtView can answer without any
 * request, and openPlayersSearch always does.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class ProfileTabViewController extends GreatPersonController {
	public void loadFamilyTree(final Bundle params) {
		// Asks for the family tree. The answer is cast to EmperorEntity, so the service must
		// deliver that type here. It is paired with EmperorView and the caller's params, which may
		// be null; openCourtView passes null.
		final FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Without a callback the result is dropped and no view opens.
								if (callback != null) {
									EmperorEntity entity = (EmperorEntity) result;
									ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(
											EmperorView.class, entity, params);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadFamilyTree();
	}

	/**
	 * Assassinates the emperor. On error the message entity is passed to the
	 * update listener, otherwise the family tree is reloaded.
	 */
	public void assasinateEmperor(int personId) {
		// The error path is guarded twice. The callback must be set and the result must be a
		// MessageEntity, or nothing happens at all.
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
	
								if (callback != null) {
									// A result of any other type falls through, so there is
									// neither a reload nor an update.
									if (result instanceof MessageEntity) {
										MessageEntity messageEntity = (MessageEntity) result;
										// response contains an error
										if (AbstractView.hasError(messageEntity)) {
											updateListener.updateReceived(
													messageEntity, null);
										} else {
											// The fresh bundle with closeEmperorView set to true
											// becomes the params of the reloaded EmperorView.
											Bundle params = new Bundle();
											params.putBoolean("closeEmperorView", true);
											loadFamilyTree(params);
										}
									}
								}
							}
						});
		profileService.assassinateEmperor(personId);
	}

	/**
	 * Makes the given person heir
	 * 
	 * @param personId
	 */
	public void makeHeir(int personId) {
		// The raw result is handed to ProfileTabHostView as it is, with no cast, no error check
		// and no params.
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											ProfileTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		profileService.makeHeir(personId);
	}

	/**
	 * Loads the family tree and opens the emperor view
	 * 
	 * @param params
	 */
	public void openEmperorView(final Bundle params) {
		// Sends the same family-tree request as loadFamilyTree and builds the same EmperorView
		// pairing. The callers in this class pass a bundle with fromPalace set to true.
		final FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									EmperorEntity entity = (EmperorEntity) result;
									ViewAndModel<EmperorEntity> model = new ViewAndModel<EmperorEntity>(
											EmperorView.class, entity, params);
									callback.onResult(model);
								}
							}
						});
		service.loadFamilyTree();
	}

	/**
	 * Load court view
	 * 
	 * @param courtEntity
	 *            court entity to use
	 */
	public void openCourtView(CourtEntity courtEntity) {
		// A null member list means CourtView is not shown: the family tree is loaded and
		// EmperorView opens with null params. An empty but non-null list still opens CourtView.
		// courtEntity itself must not be null, or getCourtMembers throws.
		if (courtEntity.getCourtMembers() == null) {
			loadFamilyTree(null);
		} else {
			ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<CourtEntity>(
					CourtView.class, courtEntity);
			callback.onResult(viewAndModel);
		}

	}

	/**
	 * Removes the person from the court
	 * 
	 * @param personId
	 */
	public void leaveCourt(int personId) {
		// Routes errors the same way as assasinateEmperor. On success it goes through
		// openEmperorView with fromPalace set to true, rather than closeEmperorView. A missing
		// callback or a result that is not a MessageEntity ends the flow.
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null
										&& result instanceof MessageEntity) {
									MessageEntity messageEntity = (MessageEntity) result;
									// response contains an error
									if (AbstractView.hasError(messageEntity)) {
										updateListener.updateReceived(
												messageEntity, null);
									} else {
										Bundle params = new Bundle();
										params.putBoolean("fromPalace", true);
										openEmperorView(params);
									}
								}
							}
						});
		profileService.leaveCourt(personId);
	}

	/**
	 * Cancels the marriage of the person
	 * 
	 * @param personId
	 */
	public void cancelMarriage(int personId) {
		// Handles the result exactly as leaveCourt does; only the request sent to the service
		// differs.
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null
										&& result instanceof MessageEntity) {
									MessageEntity messageEntity = (MessageEntity) result;
									// response contains an error
									if (AbstractView.hasError(messageEntity)) {
										updateListener.updateReceived(
												messageEntity, null);
									} else {
										Bundle params = new Bundle();
										params.putBoolean("fromPalace", true);
										openEmperorView(params);
									}
								}
							}
						});
		profileService.cancelMarriage(personId);
	}

	/**
	 * Adds the person to the court
	 * 
	 * @param personId
	 */
	public void addToCourt(int personId) {
		// The answer is expected as a PendingEntity rather than a MessageEntity.
		// AbstractView.hasError is applied to it, and on error the raw result goes to
		// updateListener.
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A result that is not a PendingEntity is ignored, so no view
								// changes.
								if (callback != null
										&& result instanceof PendingEntity) {
									PendingEntity pendingEntity = (PendingEntity) result;
									// response contains an error
									if (AbstractView.hasError(pendingEntity)) {
										updateListener
												.updateReceived(result, null);
									} else {
										Bundle params = new Bundle();
										params.putBoolean("fromPalace", true);
										openEmperorView(params);
									}
								}
							}
						});
		profileService.addToCourt(personId);
	}

	/**
	 * Opens the players search view
	 * 
	 * @param personId
	 * @param name
	 */
	public void openPlayersSearch(int personId, String name) {
		// No request is made. PlayersSearchView opens at once with a null model and a bundle
		// holding the origin marker, the person id and the user name.
		Bundle params = new Bundle();
		// FROM_GREAT_PERSON_PROFILE is passed as "arg_from" to the players search view.
		params.putInt("arg_from", PlayersSearchView.FROM_GREAT_PERSON_PROFILE);
		params.putInt("personId", personId);
		params.putString("userName", name);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, (MapSearchPlayersAndAlliancesEntity) null, params);
		callback.onResult(viewAndModel);
	}

}

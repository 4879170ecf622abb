/*
 * Handles actions from the alliance description screen: opening the edit form, reloading the
 * description, reporting another alliance's avatar or description, and opening the standing
 * dialog. Every method creates an async service, starts one request, and in the service callback
 * wraps the result with the view to show next before handing it to the inherited callback,
 * skipping that step when callback is null. The two report actions differ from the rest: their
 * result is shown in OtherAllianceTabHostView with a Bundle that selects its description tab, so
 * the tab host opens on that tab.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.alliance.other.OtherAllianceTabHostController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionEditAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionEditView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;

public class AllianceDescriptionController extends AbstractController {
	/**
	 * Loads the edit form data and shows it in AllianceDescriptionEditView.
	 */
	public void openAllianceDescriptionEdit() {
		AllianceDescriptionEditAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDescriptionEditAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							ViewAndModel<AllianceDescriptionEditEntity> viewAndEntity = new ViewAndModel<>(
									AllianceDescriptionEditView.class, (AllianceDescriptionEditEntity) coreEntity);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.loadDescriptionEdit();
	}

	/**
	 * Fetches the description and shows it in AllianceDescriptionView; the entity is cast, so the
	 * service must deliver an AllianceDescriptionEntity.
	 */
	public void reloadAllianceDescription() {
		AllianceDescriptionAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							ViewAndModel<AllianceDescriptionEntity> viewAndEntity = new ViewAndModel<AllianceDescriptionEntity>(
									AllianceDescriptionView.class, (AllianceDescriptionEntity) coreEntity);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.loadAllianceDescrption();
	}

	/**
	 * Reports the given alliance's avatar through the description service; the response is not
	 * cast to a specific entity type, only passed on as Serializable.
	 */
	public void reportAvatar(final int allianceId) {
		AllianceDescriptionAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							Bundle params = new Bundle();
							// arg_selected_tab tells the tab host which tab to open; the index
							// comes from OtherAllianceTabHostController's constant, so it stays in
							// step with that controller's tab numbering.
							params.putInt("arg_selected_tab", OtherAllianceTabHostController.DESCRIPTION_TAB);
							ViewAndModel<Serializable> viewAndEntity = new ViewAndModel<>(
									OtherAllianceTabHostView.class, (Serializable)coreEntity, params);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.reportAvatar(allianceId);
	}
	
	
	/**
	 * Same flow as reportAvatar, but the request reports the alliance's description.
	 */
	public void reportDescription(final int allianceId) {
		AllianceDescriptionAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDescriptionAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							Bundle params = new Bundle();
							// Same tab selection as in reportAvatar, so both reports return to the
							// description tab.
							params.putInt("arg_selected_tab", OtherAllianceTabHostController.DESCRIPTION_TAB);
							ViewAndModel<Serializable> viewAndEntity = new ViewAndModel<>(
									OtherAllianceTabHostView.class, (Serializable)coreEntity, params);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.reportDescription(allianceId);
	}
	
	/**
	 * Loads standing data for allianceId and shows it in SetStandingView.
	 */
	public void openSetStanding(int allianceId) {
		SetStandingAsyncService service = AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							ViewAndModel<SetStandingEntity> viewAndModel = new ViewAndModel<SetStandingEntity>(
									 SetStandingView.class, (SetStandingEntity)coreEntity);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(allianceId);
	}
}

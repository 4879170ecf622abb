/*
 * Saves and reloads the alliance description edit form. A save delivers its result to
 * updateListener with no extra parameters, so the result reaches the listener rather than being
 * turned into a view to show, while a reload wraps the entity with AllianceDescriptionEditView and
 * sends it through callback like the other controllers.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionEditAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionEditView;

public class AllianceDescriptionEditController extends AbstractController {
	public void doAllianceDescriptionEdit(String text) {
		AllianceDescriptionEditAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceDescriptionEditAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The result and a null Bundle go straight to updateListener; callback is
						// not used on this path.
						updateListener.updateReceived(result, null);
					}
				});
		service.doDescriptionEdit(text);
	}

	/**
	 * Fetches the edit form again and shows it in AllianceDescriptionEditView.
	 */
	public void reloadAllianceDescriptionEdit() {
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
}

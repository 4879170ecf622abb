/*
 * Loads the emperor archive for a selected tab through EmperorArchiveAsyncService. Once a result
 * arrives and the inherited callback is still set, it shows that result in EmperorArchiveView. It
 * matches loadEmperorArchive in PalaceHomeController, but this class extends
 * GreatPersonController.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive.EmperorArchiveAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;

public class EmperorArchiveController extends GreatPersonController {

	public void loadEmperorArchive(int selectedTabId) {
		EmperorArchiveAsyncService service = AsyncServiceFactory
				.createAsyncService(EmperorArchiveAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result is cast to EmperorArchiveEntity, which throws
								// ClassCastException for any other result type.
								if (callback != null) {
									ViewAndModel viewAndModel = new ViewAndModel(
											EmperorArchiveView.class, (EmperorArchiveEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load(selectedTabId);
	}
}

/*
 * Loads the influence-castle list and the end-realm data through asynchronous services. Each reply
 * is cast to its entity and passed to the inherited callback together with the view that shows it.
 * This controller extends AbstractController rather than AbstractDialogController and attaches no
 * Bundle to either view.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;

public class InfluenceCastlesController extends AbstractController {

	public InfluenceCastlesController() {
		super();
	}

	public void loadCastles() {
		// A null result passes the cast and reaches InfluenceCastlesView as a null model; a reply
		// of another type throws ClassCastException in the callback.
		InfluenceCastlesAsyncService service = AsyncServiceFactory.createAsyncService(
				InfluenceCastlesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel viewModel = new ViewAndModel<InfluenceCastlesEntity>(
									InfluenceCastlesView.class,
									(InfluenceCastlesEntity) result);
							callback.onResult(viewModel);
						}
					}
				});
		service.load();
	}

	public void loadEndRealm(int id) {
		// id is used only for the request and is not forwarded to EndRealmView, which receives
		// just the cast EndRealmEntity.
		EndRealmAsyncService serviceEnd = AsyncServiceFactory.createAsyncService(
				EndRealmAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel viewModel = new ViewAndModel<EndRealmEntity>(
									EndRealmView.class, (EndRealmEntity) result);
							callback.onResult(viewModel);
						}
					}
				});
		serviceEnd.load(id);
	}
}

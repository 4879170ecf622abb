/*
 * Runs the two invite actions, player search and sending an invitation, each through a new
 * AllianceInviteAsyncService. The service's AllianceInviteEntity result is shown in
 * AllianceInviteView through the callback. Both methods wire the result handler before starting
 * the request, and a result that arrives with no callback set is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;

public class AllianceInviteController extends AbstractController {

	/**
	 * The name is handed to the service unchanged; nothing here checks it for null or empty.
	 */
	public void searchPlayer(String name) {
		final AllianceInviteAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceInviteAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceInviteEntity> vam = new ViewAndModel<AllianceInviteEntity>(
											AllianceInviteView.class,
											(AllianceInviteEntity) model);
									callback.onResult(vam);
								}
							}
						});
		service.searchPlayer(name);
	}

	/**
	 * Sending an invitation returns to the same AllianceInviteView as a search, with the service's
	 * AllianceInviteEntity as the model. The userId is passed through unchecked.
	 */
	public void sendInvitation(int userId) {
		final AllianceInviteAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceInviteAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceInviteEntity> vam = new ViewAndModel<AllianceInviteEntity>(
											AllianceInviteView.class,
											(AllianceInviteEntity) model);
									callback.onResult(vam);
								}
							}
						});
		service.sendInvitation(userId);
	}
}

/*
 * Controller for a player espionage screen. It starts three kinds of asynchronous requests and
 * sends each reply either to the view callback or to the update listener. Each public method
 * builds a fresh service through AsyncServiceFactory, attaches an anonymous callback that captures
 * the method's arguments, and then issues one request. No state is kept between calls beyond the
 * inherited callback and updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;

public class MassEspionagePlayerController extends AbstractController {
	public void infiltrate(int userId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The reply is turned into a MassEspionagePlayerView model only when a
						// view callback is attached; otherwise it is dropped.
						if (callback != null) {
							ViewAndModel<MassEspionagePlayerEntity> viewAndModel =
									new ViewAndModel<>(MassEspionagePlayerView.class, (MassEspionagePlayerEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		// False goes as the second spyPlayer argument, the same call infiltrateUser in
		// SendSpiesController makes.
		service.spyPlayer(userId, false);
	}

	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// personId is final so the callback can echo it under the userId key, and
						// the listener gets it alongside the result.
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(personId);
	}

	public void invite(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The invite result is passed on with a null bundle, so the listener
						// receives no extra keys.
						updateListener.updateReceived(result, null);
					}
				});
		service.invite(userId);
	}

}

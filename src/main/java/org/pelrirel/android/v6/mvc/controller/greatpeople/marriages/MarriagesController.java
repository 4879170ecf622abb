/*
 * Opens screens reachable from the current marriages list: another user's profile and an
 * alliance's member tabs. Each method starts an async load. In the callback it builds a Bundle of
 * extras from the loaded entity and the requested id, then passes a ViewAndModel to the inherited
 * callback.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.marriages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MarriagesController extends AbstractController {

	@Override
	public void openMyProfile(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle extra = new Bundle();
						// The cast requires the service to return a MyProfileTabEntity. Its user
						// name becomes the screen title, and the same object is passed as the
						// view's model.
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						extra.putString("title", entity.getUserName());
						extra.putInt("userId", userId);
						// CURRENT_TAB marks the profile as opened from the current marriages tab;
						// MarriagesHistoryController sets HISTORY_TAB for the history tab.
						extra.putInt("fromMarriages", MarriagesTabHostController.CURRENT_TAB);
						ViewAndModel viewAndModel = new ViewAndModel(
								MyProfileTabHostView.class, result, extra);
						callback.onResult(viewAndModel);

					}
				});
		service.loadOtherProfile(userId);
	}

	public void openAlliance(final int allianceId) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									// alliance_id is set before the type check, so the view gets
									// it even when the result is null or of another type.
									bundle.putInt("alliance_id", allianceId);
									// The name and ally flag are added only for an
									// AllianceMembersEntity. Otherwise the bundle holds just
									// alliance_id, and the view is still opened with whatever
									// result arrived.
									if (result != null
											&& result instanceof AllianceMembersEntity) {
										AllianceMembersEntity model = (AllianceMembersEntity) result;
										String allianceName = model
												.getAllianceName();
										bundle.putString("alliance_name",
												allianceName);
										bundle.putBoolean("isAlly",
												model.getIsMyAlliance());
									}
									ViewAndModel viewAndModel = new ViewAndModel(
											OtherAllianceTabHostView.class,
											result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadMembers(allianceId);
	}
}

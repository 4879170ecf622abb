/*
 * Opens another user's profile from the marriages history tab. It loads the profile through
 * ProfileAsyncService and, in the callback, builds the profile view's extras from the loaded
 * entity and the requested userId.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.marriages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MarriagesHistoryController extends AbstractController {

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
						// The result must be a MyProfileTabEntity. Its user name is used as the
						// title, while the same object becomes the view's model.
						MyProfileTabEntity entity = (MyProfileTabEntity) result;
						extra.putString("title", entity.getUserName());
						extra.putInt("userId", userId);
						// HISTORY_TAB marks the history tab as origin, as opposed to the CURRENT_TAB set
						// by MarriagesController.
						extra.putInt("fromMarriages", MarriagesTabHostController.HISTORY_TAB);
						ViewAndModel viewAndModel = new ViewAndModel(
								MyProfileTabHostView.class, result, extra);
						callback.onResult(viewAndModel);

					}
				});
		// The request is sent after the callback is set up, and the profile arrives later in
		// onServiceResult.
		service.loadOtherProfile(userId);
	}
}

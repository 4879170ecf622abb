/*
 * Controller for the social profile tab host, with a profile tab and an invite-friends tab.
 * changeTab picks the tab by index. The profile tab first asks for a login with the stored host
 * view and hands the returned user data to the tab-change listener. The invite-friends tab loads a
 * chest value through a tab-host callback. setHostView should be called before the profile tab
 * opens.
 */
package org.pelrirel.android.v6.mvc.controller.social;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.social.InviteFriendTabView;
import org.pelrirel.android.v6.mvc.view.social.SocialProfileTabHostView;

public class SocialProfileTabHostController extends
		TabHostController<SocialProfileTabHostView> {

	/**
	 * Host view passed to requestLogin in openProfile; it stays null until setHostView is called.
	 */
	private AbstractView<? extends Serializable, ? extends IOController> view;

	public SocialProfileTabHostController() {
		super(SocialProfileTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// Any index other than the two tab constants is ignored, so no tab opens.
		switch (index) {
		case SocialProfileTabHostView.TAB_PROFILE:
			openProfile();
			break;
		case SocialProfileTabHostView.TAB_INVITE_FRIENDS:
			openInviteFriends();
			break;
		default:
			break;
		}
	}

	public void setHostView(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		this.view = view;
	}

	private void openProfile() {
		// The login is skipped when there is no tab-change listener, because on success the login
		// result is only passed to that listener.
		if (onTabChangeListener != null) {

			if (callback != null) {
				callback.onStartAsyncCall();
			}
			UserSingleton.LoginType loginType = UserSingleton.getInstance().getLoginType();
			AuthenticationService authService = AuthenticationMultiton
					.getService(loginType);
			// The service is chosen by the stored login type. Cancel closes the progress started
			// above, an error reports a failure, and success passes the user data to the listener
			// as the profile tab's model.
			authService.requestLogin(view, null,
					new AuthenticationService.LoginRequestCallback() {

						@Override
						public void onCancel() {
							if (callback != null) {
								callback.onFinishAsyncCall();
							}
						}

						@Override
						public void onSuccess(UserData userData) {
							if (onTabChangeListener != null) {
								onTabChangeListener.onTabChanged(
										SocialProfileTabHostView.TAB_PROFILE, userData);
							}
						}

						@Override
						public void onError(String message) {
							if (callback != null) {
								callback.onFailure();
							}
						}
					});
		}
	}

	private void openInviteFriends() {
		CommonAsyncService service = AsyncServiceFactory
				.createAsyncService(CommonAsyncService.class,
						new TabHostAsyncServiceCallback(SocialProfileTabHostView.TAB_INVITE_FRIENDS));
		// The callback carries the invite-friends tab index, so the loaded chest value is tied to
		// that tab.
		service.getChestValue(InviteFriendTabView.FRIEND_INVITE_CHEST_HOURS);
	}
}

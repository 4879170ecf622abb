/*
 * Carries out login, logout, friend invites and wall posting through the VK SDK and reports each
 * outcome through the base-class notify helpers. requestLogin reuses a saved unexpired token;
 * otherwise it stores the callback and starts VKSdk.login. A new token then reaches the
 * access-token tracker, which saves it and loads the user's profile and avatars into UserData. The
 * tracker is started in onViewStart and stopped in onViewStop, and it uses the view stored by
 * onViewInitialized to log in again when the token becomes null. VK errors become text messages,
 * and the login-cancel code becomes a cancel notification.
 */
package org.pelrirel.android.v6.authentication.vk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKWallPostResult;

import java.io.Serializable;
import java.util.Random;

import org.pelrirel.android.v6.authentication.AbstractAuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationServiceVKImpl extends AbstractAuthenticationService {

	/**
	 * Owner part of the attachment string that postToWall builds.
	 */
	private static final long VK_ATTACHMENTS_OWNER_ID = 44995972;
	public static final String VK_JSON_RESPONSE = "response";
	public static final String VK_JSON_FIELD_ITEMS = "items";

	/**
	 * photo_200 is requested for both the current user and friends; photo_400_orig is requested
	 * only for the current user.
	 */
	private static final String VK_PARAM_AVATAR = "photo_200";
	private static final String VK_PARAM_AVATAR_BIG = "photo_400_orig";
	public static final String VK_PARAM_FIRST_NAME = "first_name";
	public static final String VK_PARAM_LAST_NAME = "last_name";

	public static final String VK_PARAM_TYPE = "type";
	public static final String VK_PARAM_VALUE_INVITE = "invite";

	public static final String VK_REQUEST__APPS__GET_FRIENDS_LIST = "apps.getFriendsList";
	public static final String VK_REQUEST__APPS__SEND_REQUEST = "apps.sendRequest";

	/**
	 * Both login paths request just this scope.
	 */
	private static final String[] sMyScope = new String[]{VKScope.WALL};
	/**
	 * Read from the photo_200 field of a freshly built VKApiUser once, when the class loads.
	 */
	public static final String USER_AVATAR_DEFAULT = new VKApiUser().photo_200;

	/**
	 * Set only when an interactive login starts; the tracker and onActivityResult read it, and
	 * requestUserInfo clears it.
	 */
	private LoginRequestCallback loginRequestCallback;

	public enum AttachmentType {
		PHOTO, VIDEO, AUDIO, DOC, PAGE, NOTE, POLL, ALBUM
	}

	/**
	 * postToWall picks one of these at random for each post.
	 */
	private static final long[] VK_ATTACHMENT_PHOTO_IDS = {384412713,
			384412700, 384412695, 384412689, 384412676, 384412664};

	/**
	 * Takes the first user of the parsed users.get list as the signed-in user and passes the given
	 * token through unchanged.
	 */
	private void requestUserInfo(final String token,
			final LoginRequestCallback callback) {
		VKParameters parameters = VKParameters.from(VKApiConst.FIELDS,
				VK_PARAM_AVATAR + "," + VK_PARAM_AVATAR_BIG);
		VKApi.users().get(parameters).executeWithListener(

		new VKRequest.VKRequestListener() {

			@Override
			public void onComplete(VKResponse response) {
				super.onComplete(response);
				UserData userData = new UserData();
				VKApiUser currentUser = ((VKList<VKApiUser>) response.parsedModel)
						.get(0);
				String playerId = String.valueOf(currentUser.getId());
				userData.setPlayerId(playerId);
				userData.setFirstName(currentUser.first_name);
				userData.setLastName(currentUser.last_name);
				userData.setUsername(currentUser.toString());
				userData.setAvatarUrl(currentUser.photo_200);
				userData.setAvatarUrlBig(currentUser.photo_400_orig);
				userData.setToken(token);
				notifySuccess(callback, userData);
				// The stored field is cleared even on the saved-token path, where the callback
				// came in as a parameter.
				loginRequestCallback = null;

			}

			@Override
			public void onError(VKError error) {
				super.onError(error);
				notifyFailure(callback, error);

				loginRequestCallback = null;
			}

		});
	}

	private VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
		@Override
		public void onVKAccessTokenChanged(VKAccessToken oldToken,
				VKAccessToken newToken) {
			// A null token starts a fresh login with the stored view, which needs
			// onViewInitialized to have run.
			if (newToken == null) {
				// VKAccessToken is invalid
				VKSdk.login(view.getActivity(), sMyScope);
			} else {
				// Saved so that a later VKAccessToken.currentToken() in requestLogin can return
				// it.
				newToken.save();
				// The tracker has no callback of its own, so it uses the one stored by
				// requestLogin.
				requestUserInfo(newToken.accessToken, loginRequestCallback);
			}
		}
	};

	private AbstractView<? extends Serializable, ? extends IOController> view;

	@Override
	public void onViewInitialized(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle savedInstanceState) {
		this.view = view;
	}

	@Override
	public void onViewStart() {
		vkAccessTokenTracker.startTracking();
	}

	@Override
	public void onViewStop() {
		vkAccessTokenTracker.stopTracking();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// The SDK must see the login activity's result; the success branch is empty because the
		// profile request starts from the token tracker, while errors go to the cancel-aware
		// notifyFailure.
		VKSdk.onActivityResult(requestCode, resultCode, data,
				new VKCallback<VKAccessToken>() {
					@Override
					public void onResult(VKAccessToken res) {
					}

					@Override
					public void onError(VKError error) {
						// Sign in failed.
						notifyFailure(loginRequestCallback, error);
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void requestLogout(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle savedInstanceState, RequestCallback<EmptyData> callback) {
		// Success is reported right after the SDK logout call.
		VKSdk.logout();
		notifySuccess(callback, null);
	}

	@Override
	public void getFriendsToInvite(int count, int offset,
			final RequestCallback<FriendList> callback) {
		// count and offset page through the list; type "invite" and the avatar field go to
		// apps.getFriendsList.
		VKParameters params = VKParameters.from(VKApiConst.EXTENDED, 1,
				VKApiConst.COUNT, count, VKApiConst.OFFSET, offset,
				VK_PARAM_TYPE, VK_PARAM_VALUE_INVITE, VKApiConst.FIELDS,
				VK_PARAM_AVATAR);
		VKRequest request = new VKRequest(VK_REQUEST__APPS__GET_FRIENDS_LIST,
				params);
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				FriendList result = null;
				try {
					result = new FriendList();
					JSONObject object = response.json
							.getJSONObject(VK_JSON_RESPONSE);
					// The total count is stored separately from the page, so the array can be
					// shorter than this number.
					int count = object.getInt("count");
					result.setTotalFriendsCount(count);
					JSONArray jsonArray = object
							.getJSONArray(VK_JSON_FIELD_ITEMS);
					UserData[] friends = new UserData[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject friendJson = jsonArray.getJSONObject(i);
						UserData friend = new UserData();
						int id = friendJson.getInt("id");
						friend.setPlayerId(String.valueOf(id));
						String firstName = friendJson
								.getString(VK_PARAM_FIRST_NAME);
						friend.setFirstName(firstName);
						String lastName = friendJson
								.getString(VK_PARAM_LAST_NAME);
						friend.setLastName(lastName);
						friend.setUsername(firstName + " " + lastName);
						// Avatar is optional: a friend without photo_200 gets a null avatar URL.
						String avatarUrl = null;
						if (friendJson.has(VK_PARAM_AVATAR)) {
							avatarUrl = friendJson.getString(VK_PARAM_AVATAR);
						}
						friend.setAvatarUrl(avatarUrl);
						friends[i] = friend;
					}
					result.setFriends(friends);
					notifySuccess(callback, result);
				} catch (JSONException e) {
					e.printStackTrace();
					notifyFailure(callback, (String) null);
				}
			}

			@Override
			public void onError(VKError error) {
				notifyFailure(callback, error);
			}
		});
	}

	@Override
	public void sendInviteRequest(long userId,
			final RequestCallback<EmptyData> callback) {
		VKParameters params = VKParameters.from(VKApiConst.USER_ID, userId,
				VK_PARAM_TYPE, VK_PARAM_VALUE_INVITE);
		VKRequest request = new VKRequest(VK_REQUEST__APPS__SEND_REQUEST,
				params);
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				notifySuccess(callback, null);
			}

			@Override
			public void onError(VKError error) {
				notifyFailure(callback, error);
			}
		});
	}

	// VK error code -102 means the user canceled the login
	private void notifyFailure(LoginRequestCallback callback, VKError vkError) {
		if (vkError != null && vkError.errorCode == -102) {
			notifyCancel(callback);
		} else {
			// The cast selects the generic overload below, so this does not call itself again.
			notifyFailure((RequestCallback<?>) callback, vkError);
		}
	}

	private <Data> void notifyFailure(RequestCallback<Data> callback,
			VKError vkError) {
		// A null error yields a null message.
		String errorMessage = vkError == null ? null : vkError.errorMessage;
		notifyFailure(callback, errorMessage);
	}

	@Override
	public void requestLogin(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle params, LoginRequestCallback callback) {
		// A saved token that has not expired skips the login screen and goes straight to the
		// profile request with the caller's callback.
		VKAccessToken savedToken = VKAccessToken.currentToken();
		if (savedToken != null && !savedToken.isExpired()) {
			requestUserInfo(savedToken.accessToken, callback);
		} else {
			// Stored only for the interactive path, because the result arrives later through the
			// token tracker.
			loginRequestCallback = callback;
			VKSdk.login(view.getActivity(), sMyScope);
		}
	}

	@Override
	public void postToWall(String message, final RequestCallback<Integer> callback) {
		Random rnd = new Random();

		// nextInt(6) gives 0 to 5; for example, index 2 picks 384412695.
		int attachmentIndex = rnd.nextInt(VK_ATTACHMENT_PHOTO_IDS.length);
		long attachmentId = VK_ATTACHMENT_PHOTO_IDS[attachmentIndex];

		String attachmentType = AttachmentType.PHOTO.toString().toLowerCase();
		// With index 2 this builds "photo-44995972_384412695".
		final String attachment = attachmentType + "-" + VK_ATTACHMENTS_OWNER_ID + "_" + attachmentId;

		VKParameters parameters = VKParameters.from(VKApiConst.FRIENDS_ONLY, 0, VKApiConst.FROM_GROUP,
				0, VKApiConst.MESSAGE, message, VKApiConst.ATTACHMENTS, attachment);

		VKApi.wall().post(parameters).executeWithListener(new VKRequest.VKRequestListener() {

			@Override
			public void onComplete(VKResponse response) {
				// The post id from the parsed response is the value passed to the caller.
				VKWallPostResult result = (VKWallPostResult) response.parsedModel;
				int postId = result.post_id;
				notifySuccess(callback, postId);
			}

			@Override
			public void onError(VKError error) {
				notifyFailure(callback, error);
			}

		});
	}
}

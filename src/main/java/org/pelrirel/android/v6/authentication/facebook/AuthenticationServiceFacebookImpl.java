/*
 * Logs a user in through the Facebook SDK and turns the Graph "me" profile into UserData for the
 * waiting LoginRequestCallback. onViewInitialized must run first: it creates the CallbackManager
 * and registers this object with LoginManager. onActivityResult feeds results into that manager,
 * so the SDK then calls onSuccess, onCancel or onError here. requestLogin stores the LOGIN state
 * and the callback, then either reuses an unexpired current token or starts a permission login.
 * Both paths end in facebookRegistration, whose async profile request reports the result and
 * clears the stored callback.
 */
package org.pelrirel.android.v6.authentication.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.Serializable;
import java.util.Arrays;

import org.pelrirel.android.v6.authentication.AbstractAuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationServiceFacebookImpl extends AbstractAuthenticationService
        implements FacebookCallback<LoginResult> {
    private CallbackManager callbackManager;

    /**
     * The state starts at 0, which is neither constant, until the first login or logout. onError
     * reports to the callback only while the state is LOGIN.
     */
    private interface State {
        int LOGIN = 1;
        int LOGOUT = 2;
    }

    private int state;

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Held from requestLogin until the async outcome arrives. It is set to null after success or
     * failure, so the notify helpers skip any later result.
     */
    private LoginRequestCallback loginRequestCallback;

    @Override
    public void requestLogin(final AbstractView<? extends Serializable, ? extends IOController> view,
                             final Bundle savedInstanceState,
                             final LoginRequestCallback callback) {
        setState(State.LOGIN);
        loginRequestCallback = callback;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A current, unexpired token skips the login dialog and goes straight to the profile
        // request.
        if (accessToken != null && !accessToken.isExpired()) {
            facebookRegistration(accessToken);
        } else {
            // Asks for public_profile and email. The outcome returns through the CallbackManager
            // registered in onViewInitialized.
            LoginManager.getInstance().logInWithReadPermissions(view, Arrays.asList("public_profile", "email"));
        }
    }

    @Override
    public void getFriendsToInvite(final int count, final int offset, final RequestCallback<FriendList> callback) {
    }

    @Override
    public void sendInviteRequest(final long userId, final RequestCallback<EmptyData> callback) {
    }

	@Override
	public void onViewInitialized(final AbstractView<? extends Serializable, ? extends IOController> view, final Bundle savedInstanceState) {
		// Must run before requestLogin and onActivityResult; otherwise callbackManager is null and
		// onActivityResult throws NullPointerException.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, this);
	}

	@Override
	public void onViewStart() {
	}

	@Override
	public void onViewStop() {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

    @Override
    public void postToWall(String postText, RequestCallback<Integer> callback) {
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // Saving the token as current lets a later requestLogin take the unexpired-token path and
        // skip the dialog.
        AccessToken.setCurrentAccessToken(accessToken);

        facebookRegistration(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        // Reported as a cancel rather than an error, and the stored callback is kept.
        notifyCancel(loginRequestCallback);
    }

    @Override
    public void onError(FacebookException error) {
        // After requestLogout the state is LOGOUT, so SDK errors are dropped instead of reaching
        // an old login callback.
        if (getState() == State.LOGIN) {
            notifyFailure(loginRequestCallback, error.getMessage());
            loginRequestCallback = null;
        }
    }

    public void facebookRegistration(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject user,
                            GraphResponse response) {
                        // A null profile means the Graph request failed, so a fixed message is
                        // reported and the callback is dropped.
                        if (user == null) {
                            notifyFailure(loginRequestCallback, "Profile request failed");
                            loginRequestCallback = null;
                            return;
                        }
                        try {
                            Log.d("TEST", user.toString());
                            String token = accessToken.getToken();
                            UserData userData = createUserData(user, token);
                            notifySuccess(loginRequestCallback, userData);
                            loginRequestCallback = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these fields, which are the ones createUserData reads.
        parameters.putString(
                "fields",
                "id, email, name, locale, first_name, last_name, link, gender");
        request.setParameters(parameters);
        // Returns immediately; the result arrives later in onCompleted above.
        request.executeAsync();
    }

    /**
     * Only "id" is required, through getString, which throws JSONException when it is absent.
     * Every other field falls back to "", and username is always "". For example, {"id":"42"}
     * gives playerId "42" with all other fields empty.
     */
    protected UserData createUserData(JSONObject user, String token)
            throws JSONException {
        UserData userData = new UserData();
        String playerId = user.getString("id");
        userData.setPlayerId(playerId);
        String username = "";
        userData.setUsername(username);
        String name = user.optString("name", "");
        userData.setName(name);
        String language = user.optString("locale", "");
        userData.setLanguage(language);
        String firstName = user.optString("first_name", "");
        userData.setFirstName(firstName);
        String lastName = user.optString("last_name", "");
        userData.setLastName(lastName);
        String link = user.optString("link", "");
        userData.setLink(link);
        userData.setToken(token);
        String gender = user.optString("gender", "");
        userData.setGender(gender);
        String email = user.optString("email");
        if (email == null) {
            email = "";
        }
        userData.setEmail(email);

        return userData;
    }

    @Override
    public void requestLogout(AbstractView<? extends Serializable, ? extends IOController> view,
                              Bundle savedInstanceState,
                              final RequestCallback<EmptyData> callback) {
        // LOGOUT is set before logging out so later SDK errors are ignored. Success is reported at
        // once with null, since EmptyData has no instances.
        setState(State.LOGOUT);
        LoginManager.getInstance().logOut();
        notifySuccess(callback, null);
    }
}

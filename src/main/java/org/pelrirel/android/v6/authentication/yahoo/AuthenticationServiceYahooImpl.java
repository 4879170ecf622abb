/*
 * Logs a user in through PlayerIO's Yahoo authentication and turns the resulting Yahoo profile
 * into UserData. requestLogin passes the view's activity to authenticateUser, which starts
 * PlayerIO.authenticate. On success the client's Yahoo session is refreshed, and only after that
 * refresh succeeds is the profile read, converted and reported. A closed login dialog is reported
 * as a cancel, and any other PlayerIO error is reported as a failure carrying the error message.
 * Logout reports success at once.
 */
package org.pelrirel.android.v6.authentication.yahoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.playerio.Callback;
import com.playerio.Client;
import com.playerio.ErrorCode;
import com.playerio.PlayerIO;
import com.playerio.PlayerIOError;
import com.playerio.YahooProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.AbstractAuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DigestUtil;

public class AuthenticationServiceYahooImpl extends AbstractAuthenticationService {

    /**
     * These fixed values are the arguments to PlayerIO.authenticate: the game id, the connection
     * type and the single extra argument, yahoologin=auto.
     */
    private static String YAHOO_GAME_ID = "YOUR_PLAYERIO_GAME_ID";
    private static String YAHOO_CONNECTION_TYPE = "public";
    private static String YAHOO_LOGIN_TYPE = "auto";
    /**
     * Salt appended to the Yahoo user id before hashing in prepareUserData, so changing it changes
     * every token issued from then on.
     */
    private static String CUSTOM_TOKEN = "YOUR_TOKEN_SALT";
    private static String YAHOO_PARAM_LOGIN = "yahoologin";

    @Override
    public void requestLogin(AbstractView<? extends Serializable, ? extends IOController> view, Bundle params,
                             final LoginRequestCallback requestCallback) {
        // The view's activity is the context for the authenticate call, which can show a login
        // dialog, as the DialogClosed handling below implies.
        Activity ctx = view.getActivity();
        authenticateUser(ctx, requestCallback);
    }

    @Override
    public void postToWall(String message, RequestCallback<Integer> requestCallback) {
    }

    @Override
    public void requestLogout(AbstractView<? extends Serializable, ? extends IOController> view, Bundle params,
                              RequestCallback<EmptyData> requestCallback) {
        // Nothing is held for the session, so logout reports success at once with no data.
        notifySuccess(requestCallback, null);
    }

    @Override
    public void getFriendsToInvite(int limit, int offset,
                                   RequestCallback<FriendList> callback) {
    }

    @Override
    public void sendInviteRequest(long playerId,
                                  RequestCallback<EmptyData> requestCallback) {
    }

    @Override
    public void onViewInitialized(AbstractView<? extends Serializable, ? extends IOController> view, Bundle arguments) {

    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
    }

    private void authenticateUser(Activity ctx, final LoginRequestCallback requestCallback) {

        Map<String, String> authenticationArgs = new HashMap<>();
        authenticationArgs.put(YAHOO_PARAM_LOGIN, YAHOO_LOGIN_TYPE);


        Callback<Client> callback = new Callback<Client>() {

            // Makes onSuccess refresh the profile, and so report the login, at most once for this
            // callback object, even if success is signalled again. Errors are not guarded this
            // way.
            boolean callbackCalled;

            @Override
            public void onError(final PlayerIOError err) {
                // The static type LoginRequestCallback selects the overload that turns a closed
                // dialog into a cancel.
                notifyFailure(requestCallback, err);
            }

            @Override
            public void onSuccess(Client client) {
                if (!callbackCalled) {
                    refreshYahooProfile(client, requestCallback);
                    callbackCalled = true;
                }
            }
        };

        // Asynchronous: requestLogin returns before the result arrives through the callback above.
        PlayerIO.authenticate(ctx, YAHOO_GAME_ID, YAHOO_CONNECTION_TYPE, authenticationArgs, null, callback);

    }

    /**
     * A DialogClosed error becomes a cancel. Any other error, and also a null error, is reported
     * as a failure.
     */
    private void notifyFailure(AuthenticationService.LoginRequestCallback callback, PlayerIOError error) {
        if (error != null && error.errorCode == ErrorCode.DialogClosed) {
            notifyCancel(callback);
        } else {
            // The cast to the raw RequestCallback selects the generic overload below, so this
            // method does not call itself again.
            notifyFailure((AuthenticationService.RequestCallback) callback, error);
        }
    }

    private <Data> void notifyFailure(AuthenticationService.RequestCallback<Data> callback, PlayerIOError error) {
        // A null error passes a null message on to the base class's failure notification.
        notifyFailure(callback, error == null ? null : error.getMessage());
    }

    /**
     * Runs after authentication; the profile may only be read once this refresh has completed.
     */
    protected void refreshYahooProfile(final Client client, final AuthenticationService.LoginRequestCallback requestCallback) {

        Callback<Void> callback = new Callback<Void>() {

            @Override
            public void onError(final PlayerIOError err) {
                notifyFailure(requestCallback, err);
            }

            @Override
            public void onSuccess(Void arg) {
                try {
                    // getMyProfile can throw PlayerIOError. The catch below reports that error
                    // through the same closed-dialog check as the other failures.
                    YahooProfile profile = client.yahoo.profiles.getMyProfile();
                    UserData userData = prepareUserData(profile);
                    notifySuccess(requestCallback, userData);
                } catch (PlayerIOError e) {
                    notifyFailure(requestCallback, e);
                    // The stack trace is printed only after the caller has been notified.
                    e.printStackTrace();
                }
            }
        };
        client.yahoo.refresh(callback);
    }

    /**
     * The country code is stored as the language, the display name as the username, and the Yahoo
     * user id as the player id.
     */
    private UserData prepareUserData(YahooProfile profile) {
        String language = profile.getCountryCode();
        String username = profile.getDisplayName();
        String connectUserId = profile.getUserId();

        // For example, user id 42 is hashed as the string "42" followed by the salt, so the same
        // user always gets the same token.
        String idAndToken = connectUserId + CUSTOM_TOKEN;
        String token = DigestUtil.md5(idAndToken);

        UserData userData = new UserData();
        userData.setLanguage(language);
        userData.setUsername(username);
        userData.setPlayerId(connectUserId);
        userData.setToken(token);
        return userData;
    }
}

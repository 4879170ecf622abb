/*
 * Contract that each social login provider implements. It covers login and logout with result
 * callbacks, friend invites, wall posting, and hooks the hosting view calls from its own
 * lifecycle: initialization, start, stop, activity results and saved state.
 */
package org.pelrirel.android.v6.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public interface AuthenticationService {
    public static final String USER_ID = "user_id";

    public interface RequestCallback<Data> {
        void onSuccess(Data data);

        void onError(String errorMessage);
    }

    /**
     * Login callbacks add onCancel, so a user backing out can be told apart from a failure
     * reported through onError.
     */
    public interface LoginRequestCallback extends RequestCallback<UserData> {
        void onCancel();
    }

    /**
     * The private constructor means no instance can be made outside this type. It serves only as a
     * type argument for callbacks that carry no data, and the Facebook service passes null for it
     * on logout.
     */
    public final class EmptyData {
        private EmptyData() {
        }
    }

    void requestLogin(AbstractView<? extends Serializable, ? extends IOController> view,
                      Bundle savedInstanceState, LoginRequestCallback callback);

    void getFriendsToInvite(int count, int offset,
            RequestCallback<FriendList> callback);

    void sendInviteRequest(long userId, RequestCallback<EmptyData> callback);

    void onViewInitialized(
            AbstractView<? extends Serializable, ? extends IOController> view,
            Bundle savedInstanceState);

    void onViewStart();

    void onViewStop();

    /**
     * Views must forward their activity results here, because a provider may finish its login flow
     * through them, as the Facebook service does via its CallbackManager.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data);

    void onSaveInstanceState(Bundle outState);

    void postToWall(String postText, RequestCallback<Integer> callback);

    void requestLogout(AbstractView<? extends Serializable, ? extends IOController> view,
                       Bundle savedInstanceState, RequestCallback<EmptyData> callback);
}

// Stand-in for the Play Games sign-in helper. Nobody is signed in and Play services are missing,
// so a sign-in attempt fails at once through the listener.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient;
    private GameHelperListener listener;

    /**
     * Ignores clientsToUse; the real helper builds its client from the APIs it names.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        apiClient = new GoogleApiClient.Builder(activity).build();
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setMaxAutoSignInAttempts(int max) {
    }

    public void beginUserInitiatedSignIn() {
        if (listener != null) {
            listener.onSignInFailed();
        }
    }

    public boolean isSignedIn() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void disconnect() {
    }
}

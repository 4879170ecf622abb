// Stand-in for the Player.IO SDK. There is no Yahoo account here, so authentication fails at once
// through the callback.
package com.playerio;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class PlayerIO {
    public static void authenticate(Context context, String gameId, String connectionId,
                                    Map<String, String> authenticationArguments, String[] playerInsightSegments,
                                    Callback<Client> callback) {
        callback.onError(new PlayerIOError(ErrorCode.NotAuthenticated, "No Yahoo account is signed in"));
    }

    public static void onDestroyActivity(Activity activity) {
    }
}

// Stand-in for the Play Games sample utilities: no connection failure can be resolved here, so the
// error text is shown and false is answered.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_LONG).show();
        return false;
    }
}

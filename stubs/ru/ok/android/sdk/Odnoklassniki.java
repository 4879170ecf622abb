// Stand-in for the Odnoklassniki SDK. There is no Odnoklassniki account here: an authorization
// request fails at once through the listener, and API requests fail as unauthorized.
package ru.ok.android.sdk;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

public class Odnoklassniki {
    private OkTokenRequestListener tokenRequestListener;

    public static Odnoklassniki createInstance(Context context, String appId, String appSecret, String appKey) {
        return new Odnoklassniki();
    }

    public void setTokenRequestListener(OkTokenRequestListener listener) {
        this.tokenRequestListener = listener;
    }

    public void requestAuthorization(Context context, boolean oauthOnly, String[] permissions) {
        if (tokenRequestListener != null) {
            tokenRequestListener.onError();
        }
    }

    public String request(String apiMethod, Map<String, String> params, String httpMethod) throws IOException {
        throw new IOException("Not authorized for " + apiMethod);
    }
}

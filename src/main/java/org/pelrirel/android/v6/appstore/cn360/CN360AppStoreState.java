/*
 * State for an Activity-based app store that always reports login as required. Two private helpers
 * read the JSON login result: one treats a result with no errno as a cancelled login, and the
 * other pulls the access token out of the nested "data" object.
 */
package org.pelrirel.android.v6.appstore.cn360;

import android.app.Activity;

import org.pelrirel.android.v6.appstore.AbstractAppStoreState;
import org.pelrirel.android.v6.appstore.AppStoreState;
import org.json.JSONObject;

public class CN360AppStoreState extends AbstractAppStoreState<Activity> {
    private static final String TAG = CN360AppStoreState.class.getSimpleName();

    private String mAccessToken;

    public CN360AppStoreState() {
        super(null, null);
    }

    @Override
    public void init(final Activity context) {

    }

    @Override
    public void destroy(final Activity context) {

    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public void login(final Activity activity, final AppStoreState.StoreLoginListener storeLoginListener) {

    }

    /**
     * Returns true only when the result parses and errno is missing or equal to -1, so {} gives
     * true and {"errno":0} gives false. Text that is not JSON falls into the empty catch and
     * returns false.
     */
    private boolean isCancelLogin(final String result) {
        try {
            JSONObject json = new JSONObject(result);
            int errno = json.optInt("errno", -1);
            if (errno == -1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns null when parsing fails or when "data" or "access_token" is absent: {"data":{}}
     * gives null. The stack trace is printed instead of thrown.
     */
    private String parseAccessTokenFromLoginResult(final String loginRes) {
        String accessToken = null;
        try {
            JSONObject loginJson = new JSONObject(loginRes);
            accessToken = loginJson.getJSONObject("data").getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessToken;
    }

    private void getUserInfo(final String result, final Activity activity, final AppStoreState.StoreLoginListener storeLoginListener) {

    }
}

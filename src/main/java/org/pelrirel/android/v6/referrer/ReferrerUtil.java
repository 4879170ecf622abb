/*
 * Stores a referrer string in the default shared preferences and reads it back. When nothing
 * non-empty is stored, it falls back to the AppsFlyer SDK's referrer.
 */
package org.pelrirel.android.v6.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerProperties;

public class ReferrerUtil {

    private static final String REFERRER_NAME = "refferer_data_uri";

    /**
     * A null referrer leaves any stored value untouched. commit() writes synchronously, so the
     * value is persisted before the method returns.
     */
    public static void saveReferrer(Context ctx, String referrer) {
        if (referrer != null) {
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(REFERRER_NAME, referrer);
            editor.commit();
        }
    }

    public static String getReferrer(Context ctx) {
        String referrer = "";
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        referrer = sharedPreferences.getString(REFERRER_NAME, "");
        // An empty stored string counts as absent, so the referrer from AppsFlyerProperties is
        // returned instead, as it comes back.
        if (referrer.equals("")) {
            AppsFlyerProperties props = AppsFlyerProperties.getInstance();
            if (null != props) {
                referrer = props.getReferrer(ctx);
            }
        }
        return referrer;
    }
}

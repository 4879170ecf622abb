// Stand-in for the AppsFlyer analytics SDK: with no AppsFlyer service it knows no install
// referrer.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getReferrer(Context context) {
        return "";
    }
}

// Stand-in for the VK SDK. There is no VK application or account here: a login starts nothing and
// so never yields a token, no activity result is VK's, and logging out drops the current token.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class VKSdk {
    public static void login(Activity activity, String... scope) {
        Log.w("VKSdk", "No VK account is signed in on this device");
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        return false;
    }

    public static void logout() {
        VKAccessToken.clear();
    }
}

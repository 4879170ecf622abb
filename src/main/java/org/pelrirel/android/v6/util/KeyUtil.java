/*
 * Logs at debug level a Base64 SHA digest of each signing certificate of the running app's own
 * package. Nothing is returned, and the two checked failures are only logged.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtil {
    private static final String TAG = "KeyUtil";

    private KeyUtil() {
    }

    public static void getKeyhash(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // One hash line is logged per signature, so an app with several signers produces
            // several entries.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT output ends with a line break, which becomes part of each logged
                // string.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d(TAG, keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No such package found", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Enceyption algorithm not found", e);
        }
    }
}

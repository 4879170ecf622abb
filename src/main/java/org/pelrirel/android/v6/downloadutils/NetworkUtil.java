/*
 * Static network helpers: it classifies the active network as Wi-Fi, mobile or not connected,
 * turns that code into a name, posts a stats event on a background thread, and opens a URL in the
 * browser. The connectivity code is used both by the network change receiver and in the stats
 * payload.
 */
package org.pelrirel.android.v6.downloadutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;
    private static final String MOBILE_STATS_URL = "https://mobile.stats.example/mms/MMobileStats/index.php";

    /**
     * Any active network that is neither Wi-Fi nor mobile is reported as TYPE_NOT_CONNECTED, the
     * same as having no network.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Any code other than 1 or 2 maps to "TYPE_NOT_CONNECTED".
     */
    public static String getConectivityStatusString(int connStatus) {
        String status = null;
        switch (connStatus) {
            case TYPE_WIFI:
                status = "TYPE_WIFI";
                break;
            case TYPE_MOBILE:
                status = "TYPE_MOBILE";
                break;
            default:
                status = "TYPE_NOT_CONNECTED";
                break;
        }
        return status;
    }

    /**
     * Runs on a new thread because Android does not allow network calls on the main thread. The
     * event is wrapped in a one-element JSON array and sent as a form-encoded POST under the key
     * "json". The response is ignored, and failures are only printed, so the caller never learns
     * the outcome.
     */
    public static void sendEventToMobileStats(final Activity activity, final String threadType, final JSONObject dataObj) {
        Thread t = new Thread() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(MOBILE_STATS_URL);
                try {
                    String appName = getAppName();
                    Context ctx = activity.getApplicationContext();
                    String deviceId = DeviceUtil.getDeviceToken(ctx);
                    String packageName = activity.getPackageName();
                    // Throws NameNotFoundException if the package is not installed; that is caught
                    // below and no event is sent.
                    String appVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
                    int connStatus = NetworkUtil.getConnectivityStatus(activity.getApplicationContext());
                    String connType = NetworkUtil.getConectivityStatusString(connStatus);
                    // Milliseconds are converted to whole seconds by integer division, e.g. 5,999
                    // ms becomes 5.
                    long timestamp = System.currentTimeMillis() / 1000;

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("game", appName);
                    jsonObj.put("nameSuffix", "Android");
                    jsonObj.put("deviceId", deviceId);
                    jsonObj.put("sessionId", "");
                    jsonObj.put("type", threadType);
                    jsonObj.put("version", appVersion);
                    jsonObj.put("connectionType", connType);
                    jsonObj.put("latency", "0");
                    // The caller's object is nested as a JSON object under "data", not as a
                    // string.
                    jsonObj.put("data", dataObj);
                    jsonObj.put("date", String.valueOf(timestamp));
                    JSONArray jsonArr = new JSONArray();
                    jsonArr.put(jsonObj);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                    nameValuePairs.add(new BasicNameValuePair("json", jsonArr.toString()));
                    // UrlEncodedFormEntity can throw UnsupportedEncodingException, which is an
                    // IOException and is caught by the IOException handler.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    httpClient.execute(httpPost);
                    Log.d("mobile stats", nameValuePairs.toString());
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app can handle the view
     * intent for this URL.
     */
    public static void openURLInBrowser(Activity activity, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    /**
     * Maps the build's store code to the game name reported in stats; unknown codes fall back to
     * "PelriRel".
     */
    private static String getAppName() {
        String appName = "";

        switch (ReleaseConfigurations.CURRENT_STORE.getCode()) {
            case 10:
                appName = "ViberEmperors";
                break;
            case 11:
                appName = "RiseOfEmperors";
                break;
            case 9:
                appName = "BlackThrone";
                break;
            default:
                appName = "PelriRel";
                break;
        }

        return appName;
    }
}

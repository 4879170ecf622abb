/*
 * Decides at launch whether the main expansion file can be opened: an IOException from
 * ZipSingleton counts as missing. When it opens, or when no "obbUrl" is saved, it goes straight to
 * LoginActivity with the splash login view and finishes. Otherwise it stays open and waits for
 * network changes; onNetworkStateChanged starts the download, and showObbDownloadDialog with
 * getObbDownloadDialog let the download show and update its progress dialog.
 */
package org.pelrirel.android.v6.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.distribution.AssetPackeges;
import org.pelrirel.android.v6.distribution.ObbExpansionManager;
import org.pelrirel.android.v6.distribution.SimpleDownloadDialog;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.downloadutils.HttpDownloadUtility;
import org.pelrirel.android.v6.downloadutils.INetworkStateChangedListener;
import org.pelrirel.android.v6.downloadutils.NetworkChangeReceiver;
import org.pelrirel.android.v6.downloadutils.NetworkUtil;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.pushnotification.NotificationIntentService;
import org.pelrirel.android.v6.pushnotification.PushNotifications;

/**
 * The launcher: reports a tapped notification and opens the splash login screen. When the main
 * expansion file (the sounds) is missing and the "obbUrl" setting names where to get it, it first
 * downloads that file, showing the progress, as soon as a network is there; the download restarts
 * this activity, which then finds the file in place.
 */
public class SplashActivity extends BaseActivity implements INetworkStateChangedListener {

	private static final String OBB_DOWNLOAD_DIALOG_TAG = "dialog_obb_download";
	private static final String OBB_URL_SETTING = "obbUrl";

	private SimpleDownloadDialog obbDownloadDialog;
	private NetworkChangeReceiver networkChangeReceiver;
	private String obbUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, as in a normal launch, -1 is passed on.
		PushNotifications.trackTappedNotification(
				getIntent().getIntExtra(NotificationIntentService.NOTIFICATION_ID_EXTRA, -1));
		// An empty default means no download is tried even when the file is missing.
		obbUrl = PreferenceManager.getDefaultSharedPreferences(this).getString(OBB_URL_SETTING, "");
		boolean mainFileMissing = false;
		try {
			// Only whether this throws matters; the returned instance is not kept.
			ZipSingleton.getInstance(this, null);
		} catch (IOException e) {
			mainFileMissing = true;
		}
		if (mainFileMissing && !TextUtils.isEmpty(obbUrl)) {
			// The listener is set before the receiver is registered so the first broadcast reaches
			// this activity; the return keeps it open instead of forwarding to login.
			NetworkChangeReceiver.SetNetworkStateListener(this);
			networkChangeReceiver = NetworkChangeReceiver.getInstance();
			registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			return;
		}
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, SplashLoginView.class.getCanonicalName());
		// An empty bundle rather than null, so the view gets params whose waiting-for-model flag
		// reads false.
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, new Bundle());
		startActivity(intent);
		// Finished so that back from the login screen does not return here.
		finish();
	}

	@Override
	public void onNetworkStateChanged(int status) {
		// Any status other than not connected starts the download with the saved address.
		if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
			// The name joins "main", the version code and the package name with the separator,
			// followed by the extension.
			String mainObbName = "main" + AssetPackeges.OBB_SEPARATOR + XAPKHelper.OBB_VERSION_CODE
					+ AssetPackeges.OBB_SEPARATOR + getPackageName() + AssetPackeges.OBB_EXTENSION;
			HttpDownloadUtility.getDownloaderInstance(this, 0, mainObbName, new ObbExpansionManager(this, null))
					.execute(obbUrl);
		}
	}

	@Override
	protected void onDestroy() {
		// Registered only on the download path, so it is null when the activity forwarded straight
		// to login.
		if (networkChangeReceiver != null) {
			unregisterReceiver(networkChangeReceiver);
		}
		super.onDestroy();
	}

	public void showObbDownloadDialog() {
		obbDownloadDialog = SimpleDownloadDialog.getInstance(0);
		// Not cancelable, so the user cannot dismiss the progress while the file downloads.
		obbDownloadDialog.setCancelable(false);
		obbDownloadDialog.show(getSupportFragmentManager(), OBB_DOWNLOAD_DIALOG_TAG);
	}

	public SimpleDownloadDialog getObbDownloadDialog() {
		return obbDownloadDialog;
	}
}

package org.pelrirel.android.v6.activity;

import android.content.Intent;
import android.os.Bundle;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.distribution.SimpleDownloadDialog;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.pushnotification.NotificationIntentService;
import org.pelrirel.android.v6.pushnotification.PushNotifications;

/**
 * The launcher: reports a tapped notification and opens the splash login screen. It also shows
 * the progress of an expansion file download.
 */
public class SplashActivity extends BaseActivity {

	private static final String OBB_DOWNLOAD_DIALOG_TAG = "dialog_obb_download";

	private SimpleDownloadDialog obbDownloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushNotifications.trackTappedNotification(
				getIntent().getIntExtra(NotificationIntentService.NOTIFICATION_ID_EXTRA, -1));
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_CLASS, SplashLoginView.class.getCanonicalName());
		intent.putExtra(DispatcherActivity.EXTRA_VIEW_PARAMS, new Bundle());
		startActivity(intent);
		finish();
	}

	public void showObbDownloadDialog() {
		obbDownloadDialog = SimpleDownloadDialog.getInstance(0);
		obbDownloadDialog.setCancelable(false);
		obbDownloadDialog.show(getSupportFragmentManager(), OBB_DOWNLOAD_DIALOG_TAG);
	}

	public SimpleDownloadDialog getObbDownloadDialog() {
		return obbDownloadDialog;
	}
}

/*
 * Dialog that reports the state and progress of an expansion-file download run through the
 * downloader library. A caller creates it with getInstance, passing a listener, and then calls
 * updateState with state codes and updateProgress with progress info. Both methods touch views
 * bound in init, so they only work after onCreateView has run. updateState switches between an
 * indeterminate bar, a determinate bar with percent and time left, or the OK button alone, and
 * passes some states on to the listener. Pressing OK closes the dialog and reports failure.
 */
package org.pelrirel.android.v6.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class DownloadProgressDialog extends DialogScreen {
	public static final String TAG = "dialog_download_progress";
	
	
	private TextView downloadMessageTextView;
	private TextView downloadPercentTextView;
	private TextView downloadTimeLeftTextView;
	private ProgressBar downloadProgressBar;
	private ProgressBar intermediateProgressBar;
	private Button okButton;
	
	/**
	 * Set directly by getInstance rather than through the arguments bundle, and every notify
	 * method checks it for null.
	 */
	private OnDownloadProgressListener onDownloadProgressListener;

	public static DownloadProgressDialog getInstance(OnDownloadProgressListener onDownloadProgressListener) {
		DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog();
		downloadProgressDialog.onDownloadProgressListener = onDownloadProgressListener;
		return downloadProgressDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view returned by super is discarded and replaced by this dialog's own layout.
		super.onCreateView(inflater, container, savedInstanceState);
		View dialogView = inflater.inflate(R.layout.dialog_download_progress, container, false);
		init(dialogView);
		return dialogView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(getDialog()!=null){
			// Touches outside the dialog do not close it.
			getDialog().setCanceledOnTouchOutside(false);
		}
	}

	private void init(View dialogView) {
		downloadMessageTextView = (TextView) dialogView
				.findViewById(R.id.dialog_download_progress_message);

		downloadTimeLeftTextView = (TextView) dialogView
				.findViewById(R.id.dialog_download_progress_timeLeft);

		downloadPercentTextView = (TextView) dialogView
				.findViewById(R.id.dialog_download_progress_percent);

		downloadProgressBar = (ProgressBar) dialogView
				.findViewById(R.id.dialog_download_progress_bar);

		intermediateProgressBar = (ProgressBar) dialogView
				.findViewById(R.id.dialog_download_intermediate_progress_bar);

		okButton = (Button) dialogView
				.findViewById(R.id.dialog_download_progress_ok_button);
		// Pressing OK closes the dialog and reports failure to the listener, whatever state caused
		// the button to be shown.
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				notifyDownloadFailed();
			}
		});
		
	}
	
	private void notifyDownloadFailed() {
		if(onDownloadProgressListener!=null){
			onDownloadProgressListener.onDownloadFailed();
		}
	}

	private void notifyDownloadComplete() {
		if(onDownloadProgressListener!=null){
			onDownloadProgressListener.onDownloadComplete();
		}
	}

	private void notifyNeedCelularPermission() {
		if(onDownloadProgressListener!=null){
			onDownloadProgressListener.onCelularPermissionNeeded();
		}
	}
	
	private void notifyDownloadStarted() {
		if(onDownloadProgressListener!=null){
			onDownloadProgressListener.onDownloadStarted();
		}
	}

	// newState is one of the downloader client state codes
	public void updateState(int newState) {
		int stringResourceID = 0;
		// Codes 1 to 3 show the indeterminate bar, 4 shows the determinate bar, 5 leaves
		// visibility as it was, and the remaining codes show only the OK button. Code 3 reports
		// that the download started, 5 reports completion, and 8 and 9 report a need for cellular
		// permission; 10 and 11 show the same texts as 8 and 9 without notifying the listener.
		switch (newState) {
		case 1:
			stringResourceID = R.string.asset_download_state_idle;
			showIndeterminateProgressBar();
			break;
		case 2:
			stringResourceID = R.string.asset_download_state_fetching_url;
			showIndeterminateProgressBar();
			break;
		case 3:
			stringResourceID = R.string.asset_download_state_connecting;
			showIndeterminateProgressBar();
			notifyDownloadStarted();
			break;
		case 4:
			stringResourceID = R.string.asset_download_state_downloading;
			showProgress();
			break;
		case 5:
			stringResourceID = R.string.asset_download_state_completed;
			notifyDownloadComplete();
			break;
		case 6:
			hideProgress();
			stringResourceID = R.string.asset_download_state_paused_network_unavailable;
			break;
		case 7:
			hideProgress();
			stringResourceID = R.string.asset_download_state_paused_by_request;
			break;
		case 8:
			stringResourceID = R.string.asset_download_state_paused_wifi_disabled;
			hideProgress();
			notifyNeedCelularPermission();
			break;
		case 9:
			stringResourceID = R.string.asset_download_state_paused_wifi_unavailable;
			hideProgress();
			notifyNeedCelularPermission();
			break;
		case 10:
			stringResourceID = R.string.asset_download_state_paused_wifi_disabled;
			hideProgress();
			break;
		case 11:
			stringResourceID = R.string.asset_download_state_paused_wifi_unavailable;
			hideProgress();
			break;
		case 12:
			hideProgress();
			stringResourceID = R.string.asset_download_state_paused_roaming;
			break;
		case 13:
			hideProgress();
			stringResourceID = R.string.asset_download_state_paused_network_setup_failure;
			break;
		case 14:
			hideProgress();
			stringResourceID = R.string.asset_download_state_paused_sdcard_unavailable;
			break;
		case 15:
			hideProgress();
			stringResourceID = R.string.asset_download_state_failed_unlicensed;
			break;
		case 16:
			hideProgress();
			stringResourceID = R.string.asset_download_state_failed_fetching_url;
			break;
		case 17:
			hideProgress();
			stringResourceID = R.string.asset_download_state_failed_sdcard_full;
			break;
		case 18:
			hideProgress();
			stringResourceID = R.string.asset_download_state_failed_cancelled;
			break;
		case 19:
			hideProgress();
			stringResourceID = R.string.asset_download_state_failed;
			break;
		
		}
		downloadMessageTextView.setText(stringResourceID);
	}

	/**
	 * Used while no byte counts are shown; hides OK together with the percent and time-left
	 * fields.
	 */
	private void showIndeterminateProgressBar() {
		okButton.setVisibility(View.INVISIBLE);
		downloadPercentTextView.setVisibility(View.INVISIBLE);
		downloadTimeLeftTextView.setVisibility(View.INVISIBLE);
		downloadProgressBar.setVisibility(View.INVISIBLE);
		intermediateProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves only the OK button visible among these views, which gives the user a way out of
	 * paused and failed states.
	 */
	private void hideProgress() {
		downloadPercentTextView.setVisibility(View.INVISIBLE);
		downloadTimeLeftTextView.setVisibility(View.INVISIBLE);
		downloadProgressBar.setVisibility(View.INVISIBLE);
		intermediateProgressBar.setVisibility(View.INVISIBLE);
		okButton.setVisibility(View.VISIBLE);
	}

	private void showProgress() {
		okButton.setVisibility(View.INVISIBLE);
		intermediateProgressBar.setVisibility(View.INVISIBLE);
		downloadPercentTextView.setVisibility(View.VISIBLE);
		downloadTimeLeftTextView.setVisibility(View.VISIBLE);
		downloadProgressBar.setVisibility(View.VISIBLE);
	}

	public void updateProgress(DownloadProgressInfo progress) {

		// Helpers.getTimeRemaining formats the remaining time, which is then inserted into the
		// time-remaining string.
		String timeLeft = getString(R.string.asset_download_time_remaining,
				Helpers.getTimeRemaining(progress.mTimeRemaining));
		downloadTimeLeftTextView.setText(timeLeft);

		// Update progress bar values
		String progressPercent = getProgressPercent(progress);
		downloadPercentTextView.setText(progressPercent);
		// Both byte counts are shifted right by 8 bits, which divides them by 256, before the int
		// cast so that large sizes fit the ProgressBar's int range; scaling both keeps their
		// ratio. For example, 104,857,600 bytes in total gives a max of 409,600.
		int total = (int) (progress.mOverallTotal >> 8);
		downloadProgressBar.setMax(total);
		int current = (int) (progress.mOverallProgress >> 8);
		downloadProgressBar.setProgress(current);
	}

	private String getProgressPercent(DownloadProgressInfo progress) {
		// Multiplying before dividing keeps small fractions from becoming zero. The result is a
		// truncated whole percent: 50 of 200 bytes gives 25, shown as 25%.
		long percent = progress.mOverallProgress * 100 / progress.mOverallTotal;
		return CustomLocaleUtil.formatWithLocale("%d%%", percent);
	}

	/**
	 * Callbacks for states the host must act on; onDownloadFailed also fires when the user presses
	 * OK.
	 */
	public interface OnDownloadProgressListener {
		void onDownloadFailed();
		void onDownloadComplete();
		void onCelularPermissionNeeded();
		void onDownloadStarted();
	}
}

/*
 * A progress dialog made by getInstance with the download's total size in kilobytes, which is kept
 * in the fragment arguments. onCreateView inflates the shared download layout, hides its
 * indeterminate bar, its time-left text and its OK button, and sets the bar's maximum to that
 * total. updateProgress then moves the bar and rewrites the percentage text.
 */
package org.pelrirel.android.v6.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * Shows how many of the kilobytes of a download have arrived, as a bar and a percentage.
 */
public class SimpleDownloadDialog extends DialogScreen {

	private static final String TOTAL_KB = "total_kb";

	private ProgressBar progressBar;
	private TextView percentTextView;

	public static SimpleDownloadDialog getInstance(long totalKB) {
		SimpleDownloadDialog dialog = new SimpleDownloadDialog();
		Bundle args = new Bundle();
		args.putLong(TOTAL_KB, totalKB);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View dialogView = inflater.inflate(R.layout.dialog_download_progress, container, false);
		TextView message = (TextView) dialogView.findViewById(R.id.dialog_download_progress_message);
		message.setText(R.string.asset_download_state_downloading);
		dialogView.findViewById(R.id.dialog_download_intermediate_progress_bar).setVisibility(View.GONE);
		dialogView.findViewById(R.id.dialog_download_progress_timeLeft).setVisibility(View.GONE);
		dialogView.findViewById(R.id.dialog_download_progress_ok_button).setVisibility(View.GONE);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.dialog_download_progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		// The long total is narrowed to an int for the bar's maximum.
		progressBar.setMax((int) getArguments().getLong(TOTAL_KB));
		percentTextView = (TextView) dialogView.findViewById(R.id.dialog_download_progress_percent);
		percentTextView.setVisibility(View.VISIBLE);
		// Shows 0% as soon as the view is built, in place of whatever text the layout holds.
		updateProgress(0);
		return dialogView;
	}

	/**
	 * Progress that comes before the view exists is not shown.
	 */
	public void updateProgress(int downloadedKB) {
		if (progressBar != null) {
			progressBar.setProgress(downloadedKB);
			int max = progressBar.getMax();
			// Multiplies as a long so that large kilobyte counts cannot overflow an int. A zero
			// maximum shows 0%, and progress past the maximum shows 100%. Example: 512 of 2048 KB
			// gives 51200 / 2048 = 25, shown as "25%".
			long percent = max > 0 ? Math.min(100, downloadedKB * 100L / max) : 0;
			percentTextView.setText(CustomLocaleUtil.formatWithLocale("%d%%", percent));
		}
	}
}

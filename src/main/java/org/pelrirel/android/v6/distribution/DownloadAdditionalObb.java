/*
 * Downloads a list of expansion files in the background, one URL at a time, while a progress
 * dialog shows the running total and the screen stays on. Each response body is written to one
 * fixed temporary file in the expansion directory and then renamed to the fileNames entry with the
 * same index. Older versions of that file are then deleted, and the version number in its name is
 * stored in the view config. A non-200 response or an exception stops the loop and marks the run
 * as failed. Once the dialog has been dismissed, the listener gets onSuccess or onFailure with the
 * config.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

public class DownloadAdditionalObb extends AsyncTask<String, Integer, String> {
	// Static variables
	private static final String DOWNLOAD_NAME = "download.1.1.obb";
	private static final int TRANSFER_VALUE = 4096;

	// Class fields.
	private BaseActivity activity;
	private String[] fileNames;
	private SimpleDownloadDialog progressDialog;
	private DownloadDialogListener listener;
	/**
	 * Starts true and is cleared by a non-200 response or an exception. It is read on the main
	 * thread after the dialog has been dismissed.
	 */
	private boolean isDownloadSuccessfull = true;
	private long allFilesSizeKB;
	private ChooseRealmEntity.ViewConfig config;

	public DownloadAdditionalObb(BaseActivity activity, DownloadDialogListener listener, String[] fileNames, long allFilesSize, ChooseRealmEntity.ViewConfig config) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.fileNames = fileNames;
		// Bytes are divided by 1000, the same unit as the progress values published from
		// doInBackground, so the dialog's total and its progress can be compared directly:
		// 2,500,000 bytes gives 2500.
		this.allFilesSizeKB = allFilesSize / 1000;
		this.config = config;
	}

	@Override
	@SuppressLint("Wakelock")
	protected void onPreExecute() {
		super.onPreExecute();
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		showDownloadProgressDialog();
		// Delete currently incomplete .obb download file.
		deleteCorruptedFile();
	}

	/**
	 * Every download is first written under the same temporary name, so a leftover from an
	 * interrupted run is removed before a new run starts.
	 */
	private void deleteCorruptedFile() {
		String absFolder = XAPKHelper.getApkExpansionPath(activity);
		File corruptedFile = new File(absFolder + DOWNLOAD_NAME);
		if (corruptedFile.exists()) {
			corruptedFile.delete();
		}
	}

	private void showDownloadProgressDialog() {
		progressDialog = SimpleDownloadDialog
				.getInstance(allFilesSizeKB);
		progressDialog.setCancelable(false);
		FragmentManager fm = activity.getSupportFragmentManager();
		progressDialog.show(fm, "dialog_download_progress");

	}

	@Override
	protected void onPostExecute(String result) {
		if (activity != null) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.getCallbackSafeFragmentManager().dismissDialogFragment(
					progressDialog,
					new BaseActivity.OnTransactionCommittedCallback() {
						@Override
						public void onTransactionCommitted(int backStackEntryId) {
							// Runs only after the dismissal transaction has been committed, so the
							// listener is called once the progress dialog is gone.
							if (isDownloadSuccessfull) {
								listener.onSuccess(config);
							} else {
								listener.onFailure(config);
							}

						}
					});
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the total number of kilobytes received so far, counted across all files.
		progressDialog.updateProgress(values[0]);
	}

	@Override
	protected String doInBackground(String... urls) {
		int count;
		// Not reset between files, so progress keeps rising across the whole list and ends near
		// allFilesSizeKB.
		long total = 0;
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			// urls and fileNames are matched by index, so fileNames needs at least as many entries
			// as there are URLs.
			for (int i = 0; i < urls.length; i++) {
				URL url = new URL(urls[i]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					isDownloadSuccessfull = false;
					// onPostExecute does not use the returned message; only the cleared flag
					// decides which listener method is called.
					return "Server returned HTTP "
							+ connection.getResponseCode() + " "
							+ connection.getResponseMessage();
				}
				// download the file
				input = connection.getInputStream();
				String absFolder = XAPKHelper.getApkExpansionPath(activity);
				String downloadPath = absFolder + DOWNLOAD_NAME;
				String realPath = absFolder + fileNames[i];
				output = new FileOutputStream(downloadPath);
				byte data[] = new byte[TRANSFER_VALUE];
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) (total / 1000)); // sending the
															// value in KB
					output.write(data, 0, count);
				}
				Log.d("Downloaded Files", fileNames[i] + " is downloaded");
				// Flushing the output stream after a complete writing of the
				// output stream.
				output.flush();
				// Rename downloaded file.
				File downloadedFile = new File(downloadPath);
				// The file takes its final name only after the whole body has been written to the
				// temporary file.
				downloadedFile.renameTo(new File(realPath));
				// Delete previous .obb files.
				deleteOldObbFiles(fileNames[i]);
				// Records the version number taken from the name; for example, village.14.1.obb
				// sets village to 14.
				updateViewConfig(fileNames[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isDownloadSuccessfull = false;
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

    private void updateViewConfig(String fileName) {

        // Splits on literal dots: parts[0] chooses the setter and parts[1] is parsed as the
        // version. A name that matches none of the prefixes leaves the config unchanged, and
        // great_people sets the people-faces value.
        String[] parts = fileName.split("\\.");
        // fileName format : village.14.1.obb 
        if (parts[0].equals("village")) {
            getConfig().setVillage(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("global_map")) {
            getConfig().setGlobalMap(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("great_people")) {
            getConfig().setPeopleFaces(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("animation_view")) {
            getConfig().setAnimationView(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("quest")) {
            getConfig().setQuests(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("developments")) {
            getConfig().setDevelopments(Integer.parseInt(parts[1]));
        }
        if (parts[0].equals("units")) {
            getConfig().setUnits(Integer.parseInt(parts[1]));
        }

    }

	private ChooseRealmEntity.ViewConfig getConfig() {
		// Created lazily, so a null config passed to the constructor still receives the versions,
		// and this new instance is what the listener gets.
		if (config == null) {
			config = new ChooseRealmEntity.ViewConfig();
		}
		return config;
	}

	/**
	 * Deletes each other file in the expansion directory whose first two dot-separated parts start
	 * fileName. For example, when village.14.1.obb is downloaded, an existing village.14.0.obb
	 * gives village.14, which village.14.1.obb starts with, so it is deleted; village.13.1.obb
	 * gives village.13 and is kept.
	 */
	private void deleteOldObbFiles(String fileName) {
		String obbDirPath = XAPKHelper.getApkExpansionPath(activity);
		File obbDir = new File(obbDirPath);
		for (File currObb : obbDir.listFiles()) {
			String currFileName = currObb.getName();
			String[] parts = currFileName.split("\\.");
			String startWith = String.format("%s.%s", parts[0], parts[1]);
			if (!fileName.equals(currFileName)
					&& fileName.startsWith(startWith)) {
				currObb.delete();
				Log.d("Deleted Files", currFileName + " is downloaded");
			}
		}

	}

	public interface DownloadDialogListener {
		void onSuccess(ChooseRealmEntity.ViewConfig config);

		void onFailure(ChooseRealmEntity.ViewConfig config);
	}
}

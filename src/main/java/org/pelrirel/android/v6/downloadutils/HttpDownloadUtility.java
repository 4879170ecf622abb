/*
 * Downloads an expansion (OBB) file in the background over HttpURLConnection and shows its
 * progress in the activity's download dialog. A single static instance is handed out until
 * resetDownloader clears it. Before the work starts, it keeps the screen on, shows the dialog and
 * removes any leftover temporary file. doInBackground streams each URL into a fixed temporary file
 * in the expansion directory, renames it to obbFileName, and then deletes older OBB files.
 * Progress is published in thousands of bytes, the same scale as fileSize. On success,
 * onPostExecute relaunches the activity with its own intent.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.distribution.ObbExpansionManager;
import org.pelrirel.android.v6.distribution.XAPKHelper;

public class HttpDownloadUtility extends AsyncTask<String, Integer, String> {

    private static final int BUFFER_SIZE = 4096;
    private static final String DOWNLOAD_NAME = "download.1.0.obb";
    private SplashActivity activity;
    private String obbFileName;
    private long fileSize;
    private ObbExpansionManager xapkManager;
    /**
     * Shared instance returned by getDownloaderInstance; it stays set until resetDownloader nulls
     * it.
     */
    private static HttpDownloadUtility downloader = null;
    /**
     * Starts true and is set false on a non-200 response or any exception; onPostExecute
     * relaunches the activity only while it is still true.
     */
    private boolean isDownloadSuccessful = true;

    private HttpDownloadUtility(SplashActivity activity, long fileSize, String obbFileName, ObbExpansionManager xapkManager) {
        super();
        this.activity = activity;
        // Stored in thousands of bytes to match the scale of the progress values, e.g. 52,000,000
        // bytes becomes 52000.
        this.fileSize = fileSize / 1000;
        this.obbFileName = obbFileName;
        this.xapkManager = xapkManager;
    }

    /**
     * The arguments are used only when no instance exists; otherwise they are ignored and the
     * existing task is returned. An AsyncTask can run only once, so resetDownloader must be called
     * before another download can be started.
     */
    public static HttpDownloadUtility getDownloaderInstance(SplashActivity activity, long fileSize, String obbFileName, ObbExpansionManager xapkManager) {
        if (downloader == null) {
            downloader = new HttpDownloadUtility(activity, fileSize, obbFileName, xapkManager);
        }
        return downloader;
    }

    public static boolean isDownloaderCreated() {
        return downloader != null;
    }

    public static void resetDownloader() {
        downloader = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        keepScreenOn();
        activity.showObbDownloadDialog();
        // Removes a temporary file left by an earlier run that never reached the rename, so each
        // run starts from a fresh partial file.
        deleteCorruptedFile();
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPostExecute(String result) {
        // The keep-screen-on flag is cleared whether the download succeeded or failed.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isDownloadSuccessful) {
            // The activity is finished and started again with the intent it was launched with; on
            // failure it stays as it is.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        activity.getObbDownloadDialog().updateProgress(progress[0]);
    }

    @Override
    protected String doInBackground(String... urls) {
        Log.d("DownloadUtility", "Starting to download obb file...");
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection httpConn = null;
        long totalProgress = 0;

        try {

            for (int i = 0; i < urls.length; i++) {

                URL url = new URL(urls[i]);

                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.connect();
                int responseCode = httpConn.getResponseCode();
                // The error text returned here only reaches onPostExecute, which looks at
                // isDownloadSuccessful rather than the result string.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    this.isDownloadSuccessful = false;
                    return "Server returned HTTP " + httpConn.getResponseCode()
                            + " " + httpConn.getResponseMessage();
                }


                // opens input stream from the HTTP connection
                inputStream = httpConn.getInputStream();
                String apkExpansionPath = XAPKHelper.getApkExpansionPath(activity);
                // The paths are built by plain concatenation, so the expansion path must already
                // end with a separator.
                String tempObbFullPath = apkExpansionPath + DOWNLOAD_NAME;
                String obbFullPath = apkExpansionPath + obbFileName;
                File obbDir = new File(apkExpansionPath);
                if (!obbDir.exists()) {
                    // mkdir creates only the last directory level, so the parent must already
                    // exist.
                    obbDir.mkdir();
                }
                // opens an output stream to save into file
                outputStream = new FileOutputStream(tempObbFullPath);

                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    totalProgress += bytesRead;
                    // Running total in thousands of bytes, cast to int; for example, 4096 bytes
                    // after the first read gives 4, and 2,500,000 bytes gives 2500.
                    publishProgress((int) (totalProgress / 1000));
                    outputStream.write(buffer, 0, bytesRead);
                }
                Log.d("Downloaded Files", obbFileName + " is downloaded");
                outputStream.flush();
                File tempFile = new File(tempObbFullPath);
                File finalFile = new File(obbFullPath);
                // The file gets its final name only after the whole stream has been written, so a
                // partial download keeps the temporary name. Every URL in the loop writes to the
                // same temporary and final paths.
                tempFile.renameTo(finalFile);

                deleteOldObbFiles(obbFileName);
            }

        } catch (Exception e) {
            // Any failure, including a parse error while deleting old files, marks the run as
            // failed and skips the relaunch.
            this.isDownloadSuccessful = false;
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return null;
    }

    private void deleteCorruptedFile() {
        String apkExpansionPath = XAPKHelper.getApkExpansionPath(activity);
        File corruptTempFile = new File(apkExpansionPath + DOWNLOAD_NAME);
        if(corruptTempFile.exists()) {
            corruptTempFile.delete();
        }
    }

    private void deleteOldObbFiles(String fileName) {
        String apkExpansionPath = XAPKHelper.getApkExpansionPath(activity);
        File obbDir = new File(apkExpansionPath);
        for (File item : obbDir.listFiles()) {
            String currentFileName = item.getName();
            // The version is taken from the second dot-separated part of the name;
            // "main.3.app.obb" gives 3. A name with no dot or a non-numeric second part throws,
            // which the caller treats as a failed download.
            int currentVersionCode = Integer.parseInt(currentFileName.split("\\.")[1]);
            // A file is removed only if it is not the one just downloaded and its version is below
            // XAPKHelper.OBB_VERSION_CODE.
            if (!fileName.equals(currentFileName) && currentVersionCode < XAPKHelper.OBB_VERSION_CODE) {
                item.delete();
                Log.d("Deleted Files", currentFileName + " is downloaded");
            }
        }
    }

}

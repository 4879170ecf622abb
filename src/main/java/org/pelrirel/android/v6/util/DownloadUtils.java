package org.pelrirel.android.v6.util;

import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Downloads a file into a folder, keeping the name the URL gives it.
 */
public class DownloadUtils {

	public interface DownloadFinishedListener {
		void onDownloadSuccess();

		void onDownloadFailed();
	}

	/**
	 * One client is shared by every download.
	 */
	private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

	private DownloadUtils() {
	}

	/**
	 * The listener is called on the main thread once the file is written or the download fails.
	 */
	public static void downloadFile(String url, String folderPath, final DownloadFinishedListener listener) {
		File folder = new File(folderPath);
		// The folder must exist before the file is written. An existing folder leaves this a
		// no-op.
		folder.mkdirs();
		// Only the last path segment names the file, so the query string is not part of it.
		File target = new File(folder, Uri.parse(url).getLastPathSegment());
		CLIENT.get(url, new FileAsyncHttpResponseHandler(target) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				listener.onDownloadSuccess();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				// The partly written file is removed, so a failed download leaves nothing behind.
				file.delete();
				listener.onDownloadFailed();
			}
		});
	}
}

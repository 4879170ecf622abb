package org.pelrirel.android.v6.custom.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures in the background, each URL once at a time. The callback hears, on the
 * download thread, when a download starts and ends; a failed or stopped download ends with a null
 * bitmap.
 */
public class ImageDownloader {
	private static final int THREADS = 3;

	public interface ImageDownloadCallback {
		void onImageDownloadStarted(String url);

		void onImageDownloaded(String url, Bitmap downloaded);
	}

	private final Set<String> loading = new HashSet<String>();
	private ExecutorService executor = Executors.newFixedThreadPool(THREADS);

	public synchronized void loadImage(final String url, final ImageDownloadCallback callback) {
		// A null URL or one already queued or running is dropped without any callback, so each URL
		// has at most one download at a time.
		if (url == null || !loading.add(url)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				callback.onImageDownloadStarted(url);
				Bitmap bitmap = null;
				// Tasks that stopAll hands back run on a thread that has interrupted itself, so
				// they skip the network and end with a null bitmap.
				if (!Thread.currentThread().isInterrupted()) {
					bitmap = download(url);
				}
				// This takes the same lock as loadImage, so the URL can be asked for again as soon
				// as it leaves the set, even before onImageDownloaded is called.
				synchronized (ImageDownloader.this) {
					loading.remove(url);
				}
				callback.onImageDownloaded(url, bitmap);
			}
		});
	}

	/**
	 * Cancels the downloads under way and those waiting; the downloader can be used again after.
	 */
	public synchronized void stopAll() {
		// shutdownNow interrupts running tasks and returns the ones never started. Running those
		// on an interrupted thread still fires both callbacks and clears their URLs from the set.
		final List<Runnable> dropped = executor.shutdownNow();
		executor = Executors.newFixedThreadPool(THREADS);
		if (!dropped.isEmpty()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().interrupt();
					for (Runnable task : dropped) {
						task.run();
					}
				}
			}).start();
		}
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, including a string that is not a URL, ends with a null bitmap.
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

/*
 * Uses latches to hold ImageDownloader's callbacks open on worker threads. This lets the tests see
 * how a second request for the same URL is handled and what stopAll does to a request still
 * waiting. The callbacks run off the test thread, so results pass back through atomics, latches
 * and one-element arrays.
 */
package org.pelrirel.android.v6.custom.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

	@Test
	public void aPictureIsFetchedOnceAtATimeAndAFailureEndsWithNoBitmap() throws InterruptedException {
		final CountDownLatch secondAsked = new CountDownLatch(1);
		final CountDownLatch ended = new CountDownLatch(1);
		final AtomicInteger started = new AtomicInteger();
		// Starts with a real bitmap, so the final null check proves onImageDownloaded replaced it.
		final Bitmap[] result = { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) };
		ImageDownloader downloader = new ImageDownloader();
		ImageDownloader.ImageDownloadCallback callback = new ImageDownloader.ImageDownloadCallback() {
			@Override
			public void onImageDownloadStarted(String url) {
				started.incrementAndGet();
				try {
					// Blocks the first download until the second loadImage has been issued, so the
					// repeat request arrives while the first is still running.
					secondAsked.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}

			@Override
			public void onImageDownloaded(String url, Bitmap downloaded) {
				result[0] = downloaded;
				ended.countDown();
			}
		};

		// The unparseable URL makes the fetch fail. The second call for the same URL must not
		// start another download, so started ends at 1.
		downloader.loadImage("not a url", callback);
		downloader.loadImage("not a url", callback);
		secondAsked.countDown();

		assertTrue(ended.await(5, TimeUnit.SECONDS));
		assertEquals(1, started.get());
		assertNull(result[0]);
	}

	@Test
	public void aDownloadStillWaitingWhenAllStopEndsAndCanBeAskedForAgain() throws InterruptedException {
		final CountDownLatch hold = new CountDownLatch(1);
		final CountDownLatch waitingEnded = new CountDownLatch(1);
		// Reaches zero only after two starts of the waiting URL, so the test expects that URL to
		// start again after stopAll instead of being treated as still pending.
		final CountDownLatch waitingStarted = new CountDownLatch(2);
		ImageDownloader downloader = new ImageDownloader();
		ImageDownloader.ImageDownloadCallback callback = new ImageDownloader.ImageDownloadCallback() {
			@Override
			public void onImageDownloadStarted(String url) {
				if (url.equals("waiting")) {
					waitingStarted.countDown();
				} else {
					try {
						// Busy downloads block here for up to five seconds because hold is never
						// counted down, which keeps them occupied while the waiting URL is queued.
						hold.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}

			@Override
			public void onImageDownloaded(String url, Bitmap downloaded) {
				if (url.equals("waiting")) {
					waitingEnded.countDown();
				}
			}
		};

		// Three blocked downloads are started first so that the following request is expected to
		// wait behind them.
		for (int i = 0; i < 3; i++) {
			downloader.loadImage("busy " + i, callback);
		}
		downloader.loadImage("waiting", callback);
		// stopAll must end the waiting request with an onImageDownloaded call, or waitingEnded
		// would time out.
		downloader.stopAll();
		assertTrue(waitingEnded.await(5, TimeUnit.SECONDS));
		downloader.loadImage("waiting", callback);

		assertTrue(waitingStarted.await(5, TimeUnit.SECONDS));
	}
}

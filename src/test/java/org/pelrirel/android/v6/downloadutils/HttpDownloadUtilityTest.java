/*
 * Tests the expansion-file downloader against a local JDK HttpServer bound to a free loopback
 * port. One test runs a successful download synchronously and checks the saved file and which
 * other files remain in the folder. The other drives a failing download through onPreExecute,
 * doInBackground and onPostExecute by hand, then checks the splash activity's state. Both tests
 * call resetDownloader before getDownloaderInstance and stop the server in finally.
 */
package org.pelrirel.android.v6.downloadutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.distribution.XAPKHelper;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadUtilityTest {

	/**
	 * Body served by the handler; its length is also the expected size given to the downloader,
	 * and the saved file must match it byte for byte.
	 */
	private static final byte[] OBB = "expansion file".getBytes();

	@Test
	public void theExpansionFileIsSavedUnderItsNameAndOutdatedOnesAreDeleted() throws IOException {
		// Port 0 lets the system pick a free port, read back later with getAddress().getPort(); a
		// backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/main.obb", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, OBB.length);
				OutputStream body = exchange.getResponseBody();
				body.write(OBB);
				body.close();
			}
		});
		server.start();
		try {
			// Built without setup(), the activity only serves as a context for resolving the
			// expansion folder.
			SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
			String folder = XAPKHelper.getApkExpansionPath(activity);
			// A file with an older number is created first so its deletion after the download can
			// be checked.
			File outdated = new File(folder, "main.0.org.pelrirel.android.v6.obb");
			outdated.createNewFile();

			HttpDownloadUtility.resetDownloader();
			// Calling doInBackground on the test thread makes the download synchronous, so the
			// file is complete when the assertions run.
			HttpDownloadUtility.getDownloaderInstance(activity, OBB.length, "main.1.org.pelrirel.android.v6.obb", null)
					.doInBackground("http://127.0.0.1:" + server.getAddress().getPort() + "/main.obb");

			assertArrayEquals(OBB, Files.readAllBytes(new File(folder, "main.1.org.pelrirel.android.v6.obb").toPath()));
			assertFalse(outdated.exists());
			assertFalse(new File(folder, "download.1.0.obb").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aServerErrorDoesNotRestartTheSplashScreenNorKeepsItOn() throws IOException {
		// No context is created, so the server answers every request with 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/main.obb";
			// commit() writes synchronously, so the URL is stored before setup() runs the
			// activity's lifecycle on the next line.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("obbUrl", url).commit();
			SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

			HttpDownloadUtility.resetDownloader();
			HttpDownloadUtility task = HttpDownloadUtility.getDownloaderInstance(activity, 0,
					"main.1.org.pelrirel.android.v6.obb", null);
			// The three stages run on the test thread in AsyncTask order, and the result of
			// doInBackground goes straight into onPostExecute.
			task.onPreExecute();
			task.onPostExecute(task.doInBackground(url));

			assertFalse(activity.isFinishing());
			// Masking with FLAG_KEEP_SCREEN_ON gives 0 only when that flag is cleared on the
			// window.
			assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} finally {
			server.stop(0);
		}
	}
}

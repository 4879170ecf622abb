/*
 * Starts Fyber-related requests through a FyberAsyncService obtained from AsyncServiceFactory on
 * every call, each time reading the app version name from the given Context and the provider id
 * from Advertisement. load sends its result on to FyberView through the inherited callback. The
 * sendFyberStats overloads report statistics and attach a result handler only in the forms that
 * take a listener.
 */
package org.pelrirel.android.v6.mvc.controller.fyber;

import android.content.Context;

import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.util.ReleaseUtil;

public class FyberController extends AbstractController {
	/**
	 * load takes sid before status, while every sendFyberStats overload takes status before sid,
	 * and each service call below keeps the order of its own method's parameters.
	 */
	public void load(int sid, int status, Context ctx) {
		String versionName = ReleaseUtil.getVersionName(ctx);
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, new AsyncServiceCallbackForView(callback, FyberView.class.getCanonicalName(), null));
		service.loadFyberData(sid, status, versionName, Advertisement.getProviderId());
	}

	public void sendFyberStats(int status, int sid, Context ctx) {
		String versionName = ReleaseUtil.getVersionName(ctx);
		// Passes null instead of a callback, unlike the overloads that take a listener.
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null);
		service.sendFyberStats(status, sid, versionName, Advertisement.getProviderId());
	}

	public void sendFyberStats(int status, int sid, Context ctx, GlobalMapController.OnUpdateReceivedListener listener) {
		String versionName = ReleaseUtil.getVersionName(ctx);
		// Builds the listener callback even when listener is null, unlike the five-argument
		// overload, which passes null in that case.
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, new UpdateAsyncServiceCallback(callback, listener) {
		});
		service.sendFyberStats(status, sid, versionName, Advertisement.getProviderId());
	}

	public void sendFyberStats(int status, int sid, Context ctx, int transformationId) {
		sendFyberStats(status, sid, ctx, transformationId, null);
	}

	public void sendFyberStats(int status, int sid, Context ctx, int transformationId, GlobalMapController.OnUpdateReceivedListener listener) {
		String versionName = ReleaseUtil.getVersionName(ctx);
		// A callback is created only for a non-null listener, and the four-argument overload
		// always arrives here with null.
		UpdateAsyncServiceCallback callbackForListener = listener == null ? null
				: new UpdateAsyncServiceCallback(callback, listener);
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(FyberAsyncService.class, callbackForListener);
		service.sendFyberStats(status, sid, versionName, Advertisement.getProviderId(), transformationId);
	}
}

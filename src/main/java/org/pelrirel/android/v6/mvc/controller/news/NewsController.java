/*
 * Controllers here start asynchronous news requests and hand each result back to the screen layer
 * through the inherited callback and updateListener fields. Each public method builds a fresh
 * NewsAsyncService from AsyncServiceFactory with its own anonymous AbstractAsyncServiceCallback,
 * then fires one request on it. When the service reports back, the result either becomes a
 * ViewAndModel naming the view to show, passed to callback.onResult, or goes straight to
 * updateListener.updateReceived.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabHostView;

public class NewsController extends AbstractController {

	/**
	 * The hasNews argument is not sent with the request; it is captured by the anonymous callback
	 * and only reaches the view through the Bundle.
	 */
	public void openNews(final boolean hasNews) {

		NewsAsyncService newsAsyncService = AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					
					// The result is passed on uncast as the model, so NewsTabHostView receives
					// whatever type loadCurrentNews produced.
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							// The Bundle carries extra view arguments beside the model; here it
							// holds the single flag under the key "hasNews".
							bundle.putBoolean("hasNews", hasNews);
							ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
									NewsTabHostView.class, result, bundle);
							callback.onResult(vm);
						}
					}

				});
		newsAsyncService.loadCurrentNews();

	}

	/**
	 * The newsId is passed to openArchiveNews, and the reply is shown in NewsArchiveView.
	 */
	public void openNewsArchive(int newsId) {
		NewsAsyncService archiveNewsAsyncService = AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The cast assumes openArchiveNews always yields a NewsArchiveEntity;
							// any other non-null type throws ClassCastException inside the
							// callback.
							ViewAndModel<NewsArchiveEntity> vm = new ViewAndModel<NewsArchiveEntity>(
									NewsArchiveView.class, (NewsArchiveEntity) result);
							callback.onResult(vm);
						}
					}

				});
		archiveNewsAsyncService.openArchiveNews(newsId);
	}

	/**
	 * No view is built here; the service result is forwarded to updateListener with a null second
	 * argument.
	 */
	public void markAsReadNews() {
		NewsAsyncService markAsReadAsyncService = AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The guard checks callback, not updateListener, so this call relies
							// on updateListener being set whenever callback is.
							updateListener.updateReceived(result, null);
						}
					}
				});
		markAsReadAsyncService.markAsReadNews();
	}
}

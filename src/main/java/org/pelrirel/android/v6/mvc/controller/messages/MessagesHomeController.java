/*
 * Each public method opens or refreshes one part of the messages area by running a single
 * asynchronous request. It creates a fresh service from AsyncServiceFactory, attaches an anonymous
 * callback, and starts the request. When the result arrives, the callback wraps it in a
 * ViewAndModel that pairs the entity with the view class meant to show it, and hands that to the
 * inherited callback. The controller keeps no state between calls, so requests are independent and
 * may finish in any order. Every handler casts the result to the entity type it expects, so each
 * service must deliver exactly that type.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.news.NewsTabHostController;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemView;
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.AnnouncementsView;
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.TribuneView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabHostView;

public class MessagesHomeController extends AbstractController {

	public void loadPrivate() {
		// The factory binds the new service to this anonymous callback. The result of the request
		// started at the end of the method arrives in onServiceResult.
		MessagesPrivateAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback set when the result arrives, the result is
								// dropped and no view opens.
								if (callback != null) {
									// The cast assumes the private service answers with a
									// MessagesPrivateEntity; any other type throws
									// ClassCastException here.
									ViewAndModel<MessagesPrivateEntity> viewAndModel = new ViewAndModel<MessagesPrivateEntity>(
											MessagesPrivateListView.class,
											(MessagesPrivateEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		// Asks for PAGE_FIRST, so this always opens the first page of the private list.
		service.loadPrivate(MessagesPrivateAsyncService.PAGE_FIRST);
	}

	/**
	 * Unlike loadPrivate and the tribune loaders, this request takes no page argument.
	 */
	public void loadSystem() {

		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							// The unchecked suppression covers the generic result cast below; it
							// does not change behaviour.
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<MessagesSystemEntity> viewAndModel = new ViewAndModel<>(
											MessagesSystemView.class,
											(MessagesSystemEntity) result);
									callback.onResult(viewAndModel);
								}
							}

						});
		service.loadSystemMessages();
	}

	/**
	 * The params bundle is final so the callback can capture it, and it travels unchanged into the
	 * ViewAndModel.
	 */
	public void reload(final Bundle params) {
		MessagesHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesHomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {

								if (callback != null) {
									MessagesHomeViewEntity messagesHomeViewEntity = (MessagesHomeViewEntity) result;
									// The caller's params go to the home view as given, null
									// included, so the view sees the same arguments it was
									// reloaded with.
									ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
											MessagesHomeView.class,
											messagesHomeViewEntity, params);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * The result decides which of two views opens: a single notebook view or the notebook list.
	 */
	public void openNotebook() {
		NotebookAsyncService service = AsyncServiceFactory
				.createAsyncService(NotebookAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Expects a non-null NotebookListEntity, because getItems is
								// called on it before any check.
								NotebookListEntity model = (NotebookListEntity) result;
								NotebookListEntity.ItemsItem[] items = model
										.getItems();
								// Only a null items array opens NotebookView, and it opens with a
								// null model. An empty array is not null, so zero items still go
								// to NotebookListView.
								if (items == null) {
									if (callback != null) {
										ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
												NotebookView.class, null);
										callback.onResult(viewAndModel);
									}
								} else {
									if (callback != null) {
										ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<NotebookListEntity>(
												NotebookListView.class,
												(NotebookListEntity) result);
										callback.onResult(viewAndModel);
									}
								}
							}
						});
		service.load();
	}

	public void openNews(final Bundle params) {
		NewsAsyncService service = AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Writes into the caller's bundle after the request finishes. ARCHIVE_TAB is
						// selected and hasNews is cleared before the tab host gets the bundle. The
						// bundle must be non-null, or this throws inside the callback.
						params.putInt("arg_selected_tab", NewsTabHostController.ARCHIVE_TAB);
						params.putBoolean("hasNews", false);
						if (callback != null) {
							// The result is not cast here; it is typed as Serializable, so
							// NewsTabHostView receives whatever the news service returned.
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									NewsTabHostView.class, result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		// Only the archive is requested, matching the ARCHIVE_TAB that the callback selects before
		// the tab host opens.
		service.loadArchiveNews();
	}

	public void loadTribune() {
		TribuneAnnouncementsService service = AsyncServiceFactory
				.createAsyncService(TribuneAnnouncementsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(
											TribuneView.class,
											(TribuneAnnouncementsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		// Tribune and announcements share one service. Both ask for PAGE_START and differ only in the
		// view that opens.
		service.loadTribune(TribuneAnnouncementsService.PAGE_START);
	}

	/**
	 * Uses the same service and page as loadTribune; only the service method and AnnouncementsView
	 * differ.
	 */
	public void loadAnnouncements() {
		TribuneAnnouncementsService service = AsyncServiceFactory
				.createAsyncService(TribuneAnnouncementsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(
											AnnouncementsView.class,
											(TribuneAnnouncementsEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadAnnouncements(TribuneAnnouncementsService.PAGE_START);
	}
}

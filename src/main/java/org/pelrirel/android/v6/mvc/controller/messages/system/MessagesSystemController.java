/*
 * Loads and updates system messages: marking messages read, opening one category's messages page
 * by page, and reloading the system overview. Each call creates a new MessagesSystemAsyncService
 * through AsyncServiceFactory. Opening a category can take two requests. When a page comes back
 * short and is not the last one, the next page is fetched and shown instead, and the caller's page
 * number is advanced to match. Category and overview results are wrapped in ViewAndModel and
 * passed to callback.onResult, while markAsRead sends its result to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemCategoryView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemView;

public class MessagesSystemController extends AbstractController {

	/**
	 * A page that is not the last and has fewer items than this counts as too short to show, and
	 * the next page is fetched in its place.
	 */
	private static final int MIN_NUMBER_OF_MESSAGES_ON_PAGE = 5;

	public MessagesSystemController() {
	}

	/**
	 * Marks the selected items of the given type as read. The result is forwarded as an update
	 * only while callback is set.
	 */
	public void markAsRead(int type, Integer[] selectedItems) {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		asyncService.markAsRead(type, selectedItems);
	}

	/**
	 * page is a one-element array so the callback can advance the caller's page number. On entry
	 * page[0] must hold the page to load; afterwards it holds the page actually requested last.
	 */
	public void openSystemCategoryMessages(final int categoryIdent, final int[] page) {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						// A null result shows nothing and leaves page[0] unchanged.
						if (result != null) {
							MessagesSystemCategoryEntity entity = (MessagesSystemCategoryEntity) result;
							boolean isLast = entity.getIsLast();
							int itemCounts = entity.getItems().length;
							// At most one extra page is fetched. For example, page[0] = 2
							// returning 3 items with isLast false moves page[0] to 3 and loads
							// page 3, whose result is then shown whatever its size.
							if (!isLast && itemCounts < MIN_NUMBER_OF_MESSAGES_ON_PAGE) {
								page[0] += 1;
								MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
										MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
											@Override
											public <T extends Serializable> void onServiceResult(T result) {
												if (callback != null) {
													loadViewForSystemCategoryMessage(categoryIdent, result);
												}
											}
										});
								asyncService.openSystemCategoryMessages(categoryIdent, page[0]);
							} else {
								loadViewForSystemCategoryMessage(categoryIdent, result);
							}
						}
					}
				});
		asyncService.openSystemCategoryMessages(categoryIdent, page[0]);
	}

	/**
	 * Puts the category id under categoryId in the Bundle and shows the entity in
	 * MessagesSystemCategoryView.
	 */
	private <T extends Serializable> void loadViewForSystemCategoryMessage(final int categoryIdent, T result) {
		Bundle params = new Bundle();
		params.putInt("categoryId", categoryIdent);
		ViewAndModel<MessagesSystemCategoryEntity> viewAndModel = new ViewAndModel<MessagesSystemCategoryEntity>(
				MessagesSystemCategoryView.class, (MessagesSystemCategoryEntity) result, params);
		callback.onResult(viewAndModel);
	}

	/**
	 * Reloads the system message overview into MessagesSystemView. The result is dropped if no
	 * callback is set.
	 */
	public void reloadSystemMessages() {
		MessagesSystemAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <T extends Serializable> void onServiceResult(T result) {
						if (callback != null) {
							ViewAndModel<MessagesSystemEntity> viewAndModel = new ViewAndModel<MessagesSystemEntity>(
									MessagesSystemView.class, (MessagesSystemEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadSystemMessages();
	}

}

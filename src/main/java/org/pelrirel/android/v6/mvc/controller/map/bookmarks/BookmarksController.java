/*
 * Handles the bookmark requests that target one holding or one bookmark: listing, renaming and
 * deleting. Each method builds an anonymous callback, asks AsyncServiceFactory for a
 * BookmarksAsyncService bound to that callback, and then fires the request. The service's reply is
 * wrapped with BookmarksTabHostView as its target view and handed to the controller's inherited
 * callback. No state is kept between calls, so each request stands on its own.
 */
package org.pelrirel.android.v6.mvc.controller.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksTabHostView;

public class BookmarksController extends AbstractController {

    /**
     * isShared is forwarded to the service to choose between the personal and the shared set for
     * holdingId. The callback never reads it, so both kinds of reply go to the same tab host view.
     */
    public void loadPersonalSharedBookmarks(String holdingId, final boolean isShared) {
        AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {

                // The inherited callback can be null, for example when no listener is attached;
                // the reply is then dropped without any error.
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                            BookmarksTabHostView.class, result);
                    callback.onResult(viewAndModelObject);
                }
            }
        };
        BookmarksAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(BookmarksAsyncService.class, asyncServiceCallback);
        asyncService.loadPersonalSharedBookmarks(holdingId, isShared);
    }

    /**
     * Sends bookmarkId and the new bookmarkName to the service and routes the reply back to the
     * bookmarks tab host view, like the other requests here.
     */
    public void loadRenamePersonalBookmarks(String bookmarkId, int x, int y, String bookmarkName) {
        AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                            BookmarksTabHostView.class, result);
                    callback.onResult(viewAndModelObject);
                }
            }
        };
        // The callback is given when the service is created, not when the request is sent, so the
        // service must be created before the call that follows.
        BookmarksAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(BookmarksAsyncService.class, asyncServiceCallback);
        asyncService.loadRenamePersonalBookmarks(bookmarkId, bookmarkName);
    }

    /**
     * Deletes by bookmarkId alone; the reply goes to the tab host view the same way as in the
     * other two methods.
     */
    public void loadDeletePersonalBookmarks(String bookmarkId) {
        AbstractAsyncServiceCallback asyncServiceCallback = new AbstractAsyncServiceCallback(
                callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModelObject = new ViewAndModel<Serializable>(
                            BookmarksTabHostView.class, result);
                    callback.onResult(viewAndModelObject);
                }
            }
        };
        BookmarksAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(BookmarksAsyncService.class, asyncServiceCallback);
        asyncService.loadDeletePersonalBookmarks(bookmarkId);
    }

}

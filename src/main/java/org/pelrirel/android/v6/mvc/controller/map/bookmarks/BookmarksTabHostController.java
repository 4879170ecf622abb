/*
 * Loads the personal or the shared bookmark list when the user switches tabs on
 * BookmarksTabHostView. changeTab maps a tab index to a load method. Each load method creates a
 * BookmarksAsyncService bound to a TabHostAsyncServiceCallback that is tagged with the same index.
 */
package org.pelrirel.android.v6.mvc.controller.map.bookmarks;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksTabHostView;

public class BookmarksTabHostController extends
        TabHostController<BookmarksTabHostView> {

    /**
     * Serves both as a tab index handled by changeTab and as the tag passed to that tab's
     * callback. It must stay equal to the shared tab's position.
     */
    private static final int SHARED_BOOKMARK = 1;

    private static final int PERSONAL_BOOKMARK = 0;

    public BookmarksTabHostController() {
        super(BookmarksTabHostView.class);
    }

    @Override
    public void changeTab(int targetIndex) {
        switch (targetIndex) {
            case PERSONAL_BOOKMARK: {
                loadPersonalBookmarks();
                break;
            }
            case SHARED_BOOKMARK: {
                loadSharedBookmarks();
                break;
            }
            // Any other index, such as 2 or -1, loads nothing and sends nothing back.
            default:
                break;
        }
    }

    public void loadSharedBookmarks() {
        BookmarksAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(BookmarksAsyncService.class,
                        new TabHostAsyncServiceCallback(SHARED_BOOKMARK));
        asyncService.loadSharedBookmarks();
    }

    public void loadPersonalBookmarks() {
        BookmarksAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(BookmarksAsyncService.class,
                        new TabHostAsyncServiceCallback(PERSONAL_BOOKMARK));
        asyncService.loadPersonalBookmarks();
    }

}

/*
 * Declares the bookmark calls: 404 and 402 load the shared and personal bookmarks, while 4041, 401
 * and 403 delete, rename or share one personal bookmark by its bookmarkId.
 */
package org.pelrirel.android.v6.mvc.service.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * All three bookmark edits return a PersonalBookmarksEntity rather than a separate result type.
 * loadPersonalSharedBookmarks sends its shareReport flag under the name share.
 */
public interface BookmarksAsyncService extends AsyncService {

    /**
     * Request ID: 404
     */
    @ServiceMethod("404")
    SharedBookmarksEntity loadSharedBookmarks();

    /**
     * Request ID: 402
     */
    @ServiceMethod("402")
    PersonalBookmarksEntity loadPersonalBookmarks();

    /**
     * Request ID: 4041
     */
    @ServiceMethod("4041")
    PersonalBookmarksEntity loadDeletePersonalBookmarks(@Param("bookmarkId") String bookmarkId);

    /**
     * Request ID: 401
     */
    @ServiceMethod("401")
    PersonalBookmarksEntity loadRenamePersonalBookmarks(@Param("bookmarkId") String bookmarkId, @Param("name") String name);

    /**
     * Request ID: 403
     */
    @ServiceMethod("403")
    PersonalBookmarksEntity loadPersonalSharedBookmarks(@Param("bookmarkId") String bookmarkId, @Param("share") boolean shareReport);

}

/*
 * Declares four news calls with codes 1201 to 1204: loading current news, marking it read, listing
 * the archive and opening one archived item by newsId.
 */
package org.pelrirel.android.v6.mvc.service.news;

import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface NewsAsyncService extends AsyncService {

    @ServiceMethod("1201")
    NewsCurrentEntity loadCurrentNews();

    /**
     * Takes no arguments, so no parameter names which news item is marked; openArchiveNews is the
     * only call here that takes a newsId.
     */
    @ServiceMethod("1202")
    MarkAsReadEntity markAsReadNews();

    @ServiceMethod("1203")
    NewsArchiveListEntity loadArchiveNews();

    @ServiceMethod("1204")
    NewsArchiveEntity openArchiveNews(@Param("newsId") int newsId);

}

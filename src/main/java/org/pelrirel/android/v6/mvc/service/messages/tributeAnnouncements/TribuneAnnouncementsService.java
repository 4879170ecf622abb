/*
 * Declares four tribune and announcements calls with consecutive service codes 5010 to 5013, two
 * that load a page and two that send text, all returning TribuneAnnouncementsEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements;

import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TribuneAnnouncementsService extends AsyncService {

    /**
     * Being an interface field it is implicitly public static final, giving callers the value 1 to
     * pass as the page argument of loadTribune or loadAnnouncements.
     */
    int PAGE_START = 1;

    @ServiceMethod("5010")
    TribuneAnnouncementsEntity loadTribune(@Param("page") int page);

    @ServiceMethod("5011")
    TribuneAnnouncementsEntity sendTribuneText(@Param("text") String text);

    @ServiceMethod("5012")
    TribuneAnnouncementsEntity loadAnnouncements(@Param("page") int page);

    @ServiceMethod("5013")
    TribuneAnnouncementsEntity sendAnnouncementsText(@Param("text") String text);

}

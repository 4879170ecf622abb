/*
 * Declares the requests for a special event: one takes no arguments and returns the event rules,
 * and the other sends a page number and returns ranking data, both as SpecialEventEntity.
 */
package org.pelrirel.android.v6.mvc.service.events;

import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SpecialEventAsyncService extends AsyncService {

    int TYPE_HALLOWEEN = 1;
    int TYPE_WINTER = 2;

    @ServiceMethod("2960")
    SpecialEventEntity loadSpecialEventRules();

    @ServiceMethod("2961")
    SpecialEventEntity loadSpecialEventRanking(@Param("page") int page);

}

/*
 * Declares two requests to an external offer provider: one loads its data and one sends statistics
 * back. Both identify the event, status, version string and provider number.
 */
package org.pelrirel.android.v6.mvc.service.fyber;

import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FyberAsyncService extends AsyncService {
    /**
     * load data from fyber provider
     * 
     * @return FyberEntity
     */
    @ServiceMethod("2920")
    FyberEntity loadFyberData(@Param("eventId") int eventId, @Param("status") int status,
            @Param("version") String version, @Param("provider") int provider);

    /**
     * send fyber stats
     * 
     * @return FyberEntity
     */
    @ServiceMethod("2922")
    FyberEntity sendFyberStats(@Param("eventId") int eventId, @Param("status") int status,
            @Param("version") String version, @Param("provider") int provider);

    /**
     * Overloads sendFyberStats under the same code 2922 and adds a logFrom parameter. Java chooses
     * between the two overloads by argument count.
     */
    @ServiceMethod("2922")
    FyberEntity sendFyberStats(@Param("eventId") int eventId, @Param("status") int status,
                               @Param("version") String version, @Param("provider") int provider, @Param("logFrom") int logFrom);
}

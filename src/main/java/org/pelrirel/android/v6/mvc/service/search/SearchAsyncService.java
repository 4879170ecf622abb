/*
 * Declares name searches for players, for alliances, or for both at once. Each is one annotated
 * method that takes a single String under the parameter name name.
 */
package org.pelrirel.android.v6.mvc.service.search;

import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SearchAsyncService extends AsyncService {

    @ServiceMethod("347")
    SearchAllianceEntity searchAlliance(@Param("name") String name);

    @ServiceMethod("346")
    SearchPlayerEntity searchPlayer(@Param("name") String name);

    @ServiceMethod("405")
    SearchPlayerAndAllianceEntity searchPlayerAndAlliance(@Param("name") String name);
}

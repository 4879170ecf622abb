/*
 * Declares court and relatives requests. pendingToCourt and pendingMarriages each have a
 * no-argument form and a userId form under one shared code. otherRelatives and otherCourtMembers
 * take a userId, while relatives and courtMembers take none and use codes of their own.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface OtherSetsAsyncService extends AsyncService {

    @ServiceMethod("8024")
    PendingEntity pendingToCourt();

    @ServiceMethod("8024")
    PendingEntity pendingToCourt(@Param("userId") int userId);

    @ServiceMethod("8023")
    PendingEntity pendingMarriages();

    @ServiceMethod("8023")
    PendingEntity pendingMarriages(@Param("userId") int userId);

    /**
     * Accepting a person by personId returns the same PendingEntity type as the pending lists
     * above.
     */
    @ServiceMethod("8025")
    PendingEntity acceptToCourt(@Param("personId") int personId);


    @ServiceMethod("8020")
    RelativesEntity otherRelatives(@Param("userId") int userId);

    @ServiceMethod("8019")
    CourtEntity otherCourtMembers(@Param("userId") int userId);

    @ServiceMethod("8014")
    CourtEntity courtMembers();

    @ServiceMethod("8015")
    RelativesEntity relatives();
}

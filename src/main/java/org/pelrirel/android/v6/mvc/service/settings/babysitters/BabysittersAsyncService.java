/*
 * Declares a load of the babysitter list and three changes to it. Each call returns a
 * BabysittersEntity, and each change identifies the other account by an int userId.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersAsyncService extends AsyncService {

    /**
     * Code 3087 is also used by loadBabysitters in BabysittersInviteAsyncService, which declares
     * BabysittersInviteEntity as its return type instead.
     */
    @ServiceMethod("3087")
    BabysittersEntity loadBabysiters();

    @ServiceMethod("3091")
    BabysittersEntity changeRights(@Param("userId") int userId,
            @Param("privilageType") int privilageType);

    @ServiceMethod("3092")
    BabysittersEntity removeBabysatAcc(@Param("userId") int userId);

    @ServiceMethod("3093")
    BabysittersEntity removeMyBabysitter(@Param("userId") int userId);
}

/*
 * Declares the invitation calls: two argument-free loads and sending an invitation to a user with
 * a privilege type. All three return BabysittersInviteEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersInviteAsyncService extends AsyncService {
	@ServiceMethod("3088")
    BabysittersInviteEntity loadBabysittersInvite();

    @ServiceMethod("3087")
    BabysittersInviteEntity loadBabysitters();

    @ServiceMethod("3094")
    BabysittersInviteEntity sendInvitation(@Param("userId") int userId,
            @Param("privilageType") int privilageType);
}

/*
 * Declares one friend invitation call. It takes the sender and receiver ids as long values, the
 * receiver's name and an int partnerId, and returns a plain BaseEntity.
 */
package org.pelrirel.android.v6.mvc.service.social;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SocialAsyncService extends AsyncService {
	@ServiceMethod("1028")
	BaseEntity friendInvite(@Param("fromid") long fromId, @Param("toId") long toId, @Param("toName") String toName, @Param("partnerId") int partnerId);
}

/*
 * Declares a single logout call that returns a LogoutEntity and carries one boolean under the
 * parameter name isFromLogout.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.logout.LogoutEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LogoutAsyncService extends AsyncService {
	@ServiceMethod("1013")
    LogoutEntity load(@Param("isFromLogout") boolean isFromLogout);
}

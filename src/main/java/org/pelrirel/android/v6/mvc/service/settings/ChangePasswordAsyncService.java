/*
 * Declares the password change call. It takes the current and the new password as two separately
 * named String parameters and returns a ChangePasswordEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChangePasswordAsyncService extends AsyncService {
	@ServiceMethod("3081")
    ChangePasswordEntity changePassword(@Param("currentPassword") String currentPassword,
     @Param("newPassword") String newPassword);
}

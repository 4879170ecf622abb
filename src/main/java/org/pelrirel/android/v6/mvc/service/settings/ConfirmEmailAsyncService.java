/*
 * Declares three email confirmation calls that all return ConfirmEmailEntity. Only confirmNewEmail
 * takes an argument, the address under the parameter name email; sendEmail and confirmEmail take
 * none.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ConfirmEmailAsyncService extends AsyncService {
	@ServiceMethod("3082")
    ConfirmEmailEntity sendEmail();

    @ServiceMethod("3083")
    ConfirmEmailEntity confirmNewEmail(@Param("email") String email);

    @ServiceMethod("3097")
    ConfirmEmailEntity confirmEmail();
}

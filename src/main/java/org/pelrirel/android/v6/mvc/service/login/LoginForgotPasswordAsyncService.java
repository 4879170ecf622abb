/*
 * Declares one call that takes an email address, labelled email under its @ServiceMethod code, and
 * returns a LoginForgotPasswordEntity.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginForgotPasswordAsyncService extends AsyncService {
	@ServiceMethod("1010")
	LoginForgotPasswordEntity sendEmail(@Param("email") String email);
}

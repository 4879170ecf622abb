/*
 * Declares the registration field calls. Requests 102, 103 and 104 each send one field (email,
 * password or username) and return a matching entity. Request 1020 sends a whole UserData.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RegisterUserAsyncService extends AsyncService {

    /**
     * showTermsOfUse is sent with the email as a boolean parameter.
     */
    @ServiceMethod("102")
    LoginRegistrationEmailEntity loadEmal(@Param("email") String email,
            @Param("showTermsOfUse") boolean showTermsOfUse);

    @ServiceMethod("103")
    LoginRegistrationPassEntity loadPass(@Param("password") String password);

    @ServiceMethod("104")
    LoginRegistrationUserEntity loadUser(@Param("username") String username);

    /**
     * partnerId is a String here, while the partner calls in LoginRegistrationUserAsyncSevrvice
     * take it as an int.
     */
    @ServiceMethod("1020")
    LoginRegistrationUserEntity register(@Param("userData") UserData userData,
            @Param("partnerId") String partnerId);

}

/*
 * Declares the calls for registering new players. @ServiceMethod ties each method to a request ID,
 * and @Param gives each argument its parameter name. Every method except
 * claimRegistrationRewardPartner returns a RegisterNewPlayerEntity. Request IDs 1019 and 1023 are
 * each shared by two methods, which differ only in the parameters they send.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import java.util.Map;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginRegistrationUserAsyncSevrvice extends AsyncService {

    /**
     * Only this method sends supportedViews, a map of string-keyed maps, together with the
     * credentials and the language code.
     */
    @ServiceMethod("1012")
    RegisterNewPlayerEntity load(@Param("username") String username,
            @Param("password") String password, @Param("email") String email,
            @Param("languageCode") String languageCode,
            @Param("supportedViews") Map<String, Map<String, String>> supportedViews);

    @ServiceMethod("1019")
    RegisterNewPlayerEntity loadGuest(@Param("username") String username,
                                      @Param("password") String password, @Param("email") String email,
                                      @Param("languageCode") String languageCode);

    /**
     * Uses the same ID, 1019, as loadGuest, but sends only username and signWithPartner instead of
     * password, email and language code.
     */
    @ServiceMethod("1019")
    RegisterNewPlayerEntity loadGoogleSetName(@Param("username") String username,
            @Param("signWithPartner") String signWithPartner);

    @ServiceMethod("1023")
    RegisterNewPlayerEntity partnerGuestTutorialComplete(@Param("partnerId") int partnerId, @Param("userData") UserData userData);

    @ServiceMethod("1023")
    RegisterNewPlayerEntity partnerGuestTutorialComplete(@Param("partnerId") int partnerId, @Param("username") String username,
                                                         @Param("password") String password, @Param("email") String email);

    @ServiceMethod("1024")
    RequestResultEntity claimRegistrationRewardPartner(@Param("partnerId") int partnerId);

}

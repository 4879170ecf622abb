/*
 * Declares the login calls and the partner ids that one of them needs. Username-and-password
 * login, partner login and token sign-in each return a LoginEntity. Guest registration returns a
 * GuestRegisterEntity and guest login returns a VillageEntity. Both guest calls pass a
 * supportedViews map whose values are themselves string-to-string maps.
 */
package org.pelrirel.android.v6.mvc.service.login;

import java.util.Map;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginAsyncService extends AsyncService {

    /**
     * These are interface constants, so they are implicitly public static final. partnerLogin
     * takes one of the values 1 to 10 as its partnerId.
     */
    int PARTNER_FACEBOOK = 1;
    int PARTNER_ODNK = 2;
    int PARTNER_ODNK_ARAB = 3;
    int PARTNER_VK = 4;
    int PARTNER_Y8 = 5;
    int PARTNER_YAHOO = 6;
    int PARTNER_XIAOMI = 7;
    int PARTNER_CAFEBAZAAR = 8;
    int PARTNER_FACEBOOK_BT = 9;
    int PARTNER_VIBER = 10;

    @ServiceMethod("101")
    LoginEntity login(@Param("username") String username, @Param("password") String password);

    @ServiceMethod("1015")
    LoginEntity partnerLogin(@Param("userData") UserData userData, @Param("partnerId") int partnerId);

    @ServiceMethod("10170")
    LoginEntity googleSignIn(@Param("token") String token, @Param("signWith") String signWith);

    @ServiceMethod("1017")
    GuestRegisterEntity guestRegister(@Param("supportedViews") Map<String, Map<String, String>> supportedViews);

    @ServiceMethod("1018")
    VillageEntity guestLogin(@Param("username") String username,
            @Param("supportedViews") Map<String, Map<String, String>> supportedViews);
}

/*
 * Declares loading the contact form data and sending a mail, and both calls return a
 * ContactUsEntity.
 */
package org.pelrirel.android.v6.mvc.service.contactus;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ContactUsAsyncService extends AsyncService{

	@ServiceMethod("3101")
	ContactUsEntity load();

	@ServiceMethod("3102")
	ContactUsEntity sendMail(@Param("deviceType")String deviceType,@Param("email")String userAddress
			,@Param("subject")String subject,@Param("body")String mailBody,@Param("username")String userName);
}

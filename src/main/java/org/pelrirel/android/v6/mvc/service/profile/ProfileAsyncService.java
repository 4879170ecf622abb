/*
 * Declares the profile calls. Most return a MyProfileTabEntity, while the description lookup
 * returns a MyProfileDescriptionEntity.
 */
package org.pelrirel.android.v6.mvc.service.profile;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ProfileAsyncService extends AsyncService {

	/**
	 * The Java argument is named id, but it is sent under the name "userId", as in every other
	 * call here that takes an id.
	 */
	@ServiceMethod("4064")
	MyProfileTabEntity invite(@Param("userId") int id);
	
	@ServiceMethod("375")
	MyProfileTabEntity loadMyProfile();

	/**
	 * Shares code "375" with loadMyProfile. Only the presence of the "userId" argument separates
	 * the two requests.
	 */
	@ServiceMethod("375")
	MyProfileTabEntity loadOtherProfile(@Param("userId") int id);
	
	@ServiceMethod("376")
	MyProfileDescriptionEntity otherProfileDescription(@Param("userId") int id);
	
	/**
	 * Sends the user id and an int reason, named "reason".
	 */
	@ServiceMethod("377")
	MyProfileTabEntity reportDescription(@Param("userId") int id, @Param("reason") int reasonId);

	/**
	 * The only call here that sends text, under the name "description".
	 */
	@ServiceMethod("374")
	MyProfileTabEntity updateDescription(@Param("description") String description);
}

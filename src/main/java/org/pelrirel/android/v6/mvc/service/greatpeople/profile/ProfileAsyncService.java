/*
 * Declares profile actions keyed by a person id under the personId label, each with its own
 * @ServiceMethod code. Return types differ by call: loading and making an heir give a
 * ProfileTabEntity, and addToCourt gives a PendingEntity. The assassinate, cancel-marriage and
 * leave-court actions give a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ProfileAsyncService extends AsyncService {
	@ServiceMethod("8035")
	ProfileTabEntity loadProfile(@Param("personId") int pId);


	@ServiceMethod("8047")
	ProfileTabEntity makeHeir(@Param("personId") int pId);

	@ServiceMethod("8025")
	PendingEntity addToCourt(@Param("personId") int pId);

	@ServiceMethod("8048")
	MessageEntity assassinateEmperor(@Param("personId") int pId);

	@ServiceMethod("8049")
	MessageEntity cancelMarriage(@Param("personId") int pId);

	@ServiceMethod("8050")
	MessageEntity leaveCourt(@Param("personId") int pId);

	/**
	 * Returns the same ProfileTabEntity type as loadProfile but under a separate code.
	 */
	@ServiceMethod("8052")
	ProfileTabEntity loadPendingToCourtPersonProfile(@Param("personId") int pId);
}

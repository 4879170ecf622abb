/*
 * Declares two AsyncService operations for archived polls, each under its own ServiceMethod code:
 * a parameterless load of the archive tab, and a load of one poll by its int id.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AlliancePollsArchiveAsyncService extends AsyncService {

	@ServiceMethod("2430")
	AlliancePollsArchiveTabEntity loadArchivePolls();

	/**
	 * This returns an AlliancePollsSinglePollLoadEntity rather than the archive tab entity that
	 * loadArchivePolls yields.
	 */
	@ServiceMethod("2429")
	AlliancePollsSinglePollLoadEntity loadSinglePoll(@Param("pollId") int pollId);

}

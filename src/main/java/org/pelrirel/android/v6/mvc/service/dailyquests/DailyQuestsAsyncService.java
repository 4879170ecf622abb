/*
 * Declares loading daily quests and claiming their prizes, either one by id or all at once, and
 * each call returns a DailyQuestsEntity.
 */
package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DailyQuestsAsyncService extends AsyncService{

	@ServiceMethod("2620")
	DailyQuestsEntity load();

	/**
	 * The prize id is a long, unlike the int ids used by the other services here.
	 */
	@ServiceMethod("2621")
	DailyQuestsEntity claimPrize(@Param("id")long id);

	@ServiceMethod("2622")
	DailyQuestsEntity claimAllPrizes();
}

/*
 * Declares the calls that load, build, cancel, finish and reduce work on a development, each
 * returning an ImperialRoadEntity. The two queue calls take both queueId and developmentId, and
 * the rest take only developmentId.
 */
package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ImperialRoadAsyncService extends AsyncService {

	@ServiceMethod("389")
	ImperialRoadEntity load(@Param("developmentId") int developmentId);

	@ServiceMethod("390")
	ImperialRoadEntity build(@Param("developmentId") int developmentId);

	@ServiceMethod("391")
	ImperialRoadEntity cancelLast(@Param("queueId") int queueId,
			@Param("developmentId") int developmentId);
	
	@ServiceMethod("392")
	ImperialRoadEntity finishItem(@Param("queueId") int queueId,
			@Param("developmentId") int developmentId);

	@ServiceMethod("2012")
	ImperialRoadEntity reduce(@Param("developmentId") int developmentId);
}

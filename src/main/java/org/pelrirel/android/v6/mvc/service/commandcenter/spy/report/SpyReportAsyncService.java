/*
 * Declares the calls for spy missions and their reports. @ServiceMethod tags each method with a
 * string code, @Param names each argument, and every method returns a SpyReportEntity. Most take a
 * mission id plus an isLastReport flag, while massEspionagePlayer takes a user id instead.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SpyReportAsyncService extends AsyncService {

	@ServiceMethod("6057")
	SpyReportEntity onSpyButtonPressed(@Param("missionId") int missionId);

	@ServiceMethod("6041")
	SpyReportEntity onRetreatPressed(@Param("missionId") int missionId);

	@ServiceMethod("6037")
	SpyReportEntity spyReportNPC(@Param("missionId") int missionId,
			@Param("isLastReport") boolean last);

	@ServiceMethod("6036")
	SpyReportEntity loadGeneralSpyReport(@Param("missionId") int missionId, @Param("isLastReport") boolean last);

	/**
	 * Carries the same code 6036 and the same parameter names as loadGeneralSpyReport above, so
	 * the two differ only in their Java name.
	 */
	@ServiceMethod("6036")
	SpyReportEntity loadSpyReport(@Param("missionId") int missionId, @Param("isLastReport") boolean last);

	@ServiceMethod("6039")
	SpyReportEntity spyRallyPoint(@Param("missionId") int missionId, @Param("isLastReport") boolean last);

	@ServiceMethod("6038")
	SpyReportEntity loadSpyReportNomadCamp(@Param("missionId") int missionId, @Param("isLastReport") boolean last);

	@ServiceMethod("6034")
	SpyReportEntity massEspionagePlayer(@Param("userId") int userId, @Param("isLastReport") boolean last);

}

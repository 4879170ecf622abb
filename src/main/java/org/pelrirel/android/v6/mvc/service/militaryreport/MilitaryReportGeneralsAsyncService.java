package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Declares the generals counterpart of the armies calls, three methods under service code 5040
 * that all take reportId and return MilitaryReportGeneralsEntity.
 */
public interface MilitaryReportGeneralsAsyncService extends AsyncService {

    @ServiceMethod("5040")
    MilitaryReportGeneralsEntity loadMilitaryReportGenerals(@Param("reportId") int reportId);

    @ServiceMethod("5040")
    MilitaryReportGeneralsEntity loadMilitaryReportGeneralsBattleOfTheDay(@Param("reportId") int reportId, @Param("battleOfTheDay") int battleOfTheDay);

    @ServiceMethod("5040")
    MilitaryReportGeneralsEntity loadMilitaryReportGeneralsSimulation(@Param("reportId") int reportId, @Param("isSimulation") int isSimulation);
}

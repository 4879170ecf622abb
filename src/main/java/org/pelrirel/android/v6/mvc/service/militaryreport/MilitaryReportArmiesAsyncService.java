/*
 * Declares three ways to request MilitaryReportArmiesEntity for a report, all under service code
 * 5039 with a reportId parameter.
 */
package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MilitaryReportArmiesAsyncService extends AsyncService {

    @ServiceMethod("5039")
    MilitaryReportArmiesEntity loadMilitaryReportArmies(@Param("reportId") int reportId);

    /**
     * Same code as the plain load; the only difference is the extra named int parameter, so which
     * method a caller picks decides whether battleOfTheDay or isSimulation is sent.
     */
    @ServiceMethod("5039")
    MilitaryReportArmiesEntity loadMilitaryReportArmiesBattleOfTheDay(@Param("reportId") int reportId, @Param("battleOfTheDay") int battleOfTheDay);

    @ServiceMethod("5039")
    MilitaryReportArmiesEntity loadMilitaryReportArmiesSimulation(@Param("reportId") int reportId, @Param("isSimulation") int isSimulation);
}

/*
 * Declares result lookups for a report under service code 5038, plus a protection call under a
 * different code, all returning MilitaryReportResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MilitaryReportResultAsyncService extends AsyncService {

    @ServiceMethod("5038")
    MilitaryReportResultEntity loadMilitaryReportResult(@Param("reportId") int reportId);

    /**
     * Same code as loadMilitaryReportResult, adding a battleOfTheDay int; the simulation variant
     * below instead adds isSimulation.
     */
    @ServiceMethod("5038")
    MilitaryReportResultEntity loadBattleOfTheDayReport(@Param("reportId") int reportId, @Param("battleOfTheDay") int battleOfTheDay);

    @ServiceMethod("5038")
    MilitaryReportResultEntity loadSimulationReport(@Param("reportId") int reportId, @Param("isSimulation") int isSimulation);

    /**
     * Uses code 5025 rather than 5038 and takes no parameters, yet returns the same result entity
     * type as the report loads.
     */
    @ServiceMethod("5025")
    MilitaryReportResultEntity activateProtection();
}

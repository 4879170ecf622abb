/*
 * Declares one call, service code 367, that loads PoliticsBattlesOfTheDayEntity.
 */
package org.pelrirel.android.v6.mvc.service.politics.battlesoftheday;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsBattlesOfTheDayAsyncService extends AsyncService {

    /**
     * startLimit is the only argument; no size or count parameter is declared alongside it.
     */
    @ServiceMethod("367")
    PoliticsBattlesOfTheDayEntity showBattlesOfTheDay(@Param("startLimit") int startLimit);

}

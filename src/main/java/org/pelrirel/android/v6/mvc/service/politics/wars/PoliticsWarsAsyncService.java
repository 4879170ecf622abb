/*
 * Declares two parameterless calls, codes 364 and 365, that load active and ended wars into
 * separate entity types.
 */
package org.pelrirel.android.v6.mvc.service.politics.wars;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsWarsAsyncService extends AsyncService {

    @ServiceMethod("364")
    PoliticsActiveWarsEntity loadActiveWars();

    @ServiceMethod("365")
    PoliticsEndedWarsEntity loadEndedWars();
}

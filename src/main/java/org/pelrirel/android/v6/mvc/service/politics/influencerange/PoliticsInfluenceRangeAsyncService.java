/*
 * Declares one parameterless call, service code 368, that returns PoliticsInfluenceRangeEntity.
 */
package org.pelrirel.android.v6.mvc.service.politics.influencerange;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsInfluenceRangeAsyncService extends AsyncService {

    @ServiceMethod("368")
    PoliticsInfluenceRangeEntity loadInfuluenceRange();
}

/*
 * Declares selection requests in two pairs. selectGovernor and selectGeneralInDefense take a
 * holdingId and return selection data. chooseGovernor and chooseGeneralInDefense then send that
 * holdingId together with the chosen personId.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SelectGeneralGovernorAsyncService extends AsyncService {

    // select governor
    @ServiceMethod("8010")
    SelectGovernorEntity selectGovernor(@Param("holdingId") int holdingId);

    /**
     * Returns the same SelectGovernorEntity type as selectGovernor, so one entity type covers both
     * steps of the governor pair.
     */
    @ServiceMethod("8011")
    SelectGovernorEntity chooseGovernor(@Param("holdingId") int holdingId,
                                        @Param("personId") int personId);

    // select general in defense
    @ServiceMethod("8031")
    SelectGeneralInDefenseEntity selectGeneralInDefense(
            @Param("holdingId") int holdingId);

    @ServiceMethod("8032")
    SelectGeneralInDefenseEntity chooseGeneralInDefense(
            @Param("holdingId") int holdingId, @Param("personId") int personId);
}

/*
 * Declares load and remove requests for governors and for generals in defense. Each remove names a
 * holding and a person, and returns the same entity type that the matching load returns.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GeneralsGovernorsAsyncService extends AsyncService {

    // governors
    @ServiceMethod("801")
    GovernorsEntity loadGovernors();

    @ServiceMethod("8012")
    GovernorsEntity removeGovernor(@Param("holdingId") int holdingId,
                                   @Param("personId") int personId);

    // generals in defense
    @ServiceMethod("8030")
    GeneralsInDefenseEntity loadGeneralsInDefense();

    /**
     * Takes holdingId before personId, the same order as removeGovernor. Both are ints, so a
     * swapped call still compiles.
     */
    @ServiceMethod("8033")
    GeneralsInDefenseEntity removeGeneralInDefense(
            @Param("holdingId") int holdingId, @Param("personId") int personId);

}

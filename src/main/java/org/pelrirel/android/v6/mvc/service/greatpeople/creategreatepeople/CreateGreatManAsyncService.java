/*
 * Declares a two-step creation flow. loadCreateGreatMan fetches the creation data as
 * GreatManEntity, then createGreatMan sends the chosen values and returns CreatedManEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople;

import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CreateGreatManAsyncService extends AsyncService {

    @ServiceMethod("8101")
    GreatManEntity loadCreateGreatMan();

    /**
     * All nine choices, name and family included, are sent as int values, so the caller passes
     * numbers rather than text.
     */
    @ServiceMethod("8102")
    CreatedManEntity createGreatMan(@Param("img") int img, @Param("gender") int gender, @Param("specialization") int specialization, @Param("talent1") int talent1, @Param("talent2") int talent2, @Param("talent3") int talent3, @Param("talent4") int talent4, @Param("name") int name, @Param("family") int family);
}

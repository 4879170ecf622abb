/*
 * Declares one request, code 8028, that loads the emperor archive, passes an int as the limit
 * parameter and returns EmperorArchiveEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive;

import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EmperorArchiveAsyncService extends AsyncService {

    @ServiceMethod("8028")
    EmperorArchiveEntity load(@Param("limit") int limit);
}

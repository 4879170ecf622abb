/*
 * Declares a single argument-free call, code 3302, that returns the whole wonders list as a
 * WondersListEntity.
 */
package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WondersListAsyncService extends AsyncService {

    @ServiceMethod("3302")
    WondersListEntity load();
}

/*
 * Declares two no-argument methods that return a MarriagesEntity. Both carry the same
 * @ServiceMethod code, so their declarations differ only in name.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MarriagesAsynService extends AsyncService {
    @ServiceMethod("8029")
    MarriagesEntity load();

    @ServiceMethod("8029")
    MarriagesEntity loadHistory();
}

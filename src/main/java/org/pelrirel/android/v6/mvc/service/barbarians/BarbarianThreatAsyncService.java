package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service for obtaining barbarian's attack.
 */
public interface BarbarianThreatAsyncService extends AsyncService {

    /**
     * Loads {@link BarbarianThreatEntity} data from the server.
     *
     * @return {@link BarbarianThreatEntity} containing the data.
     */
    @ServiceMethod(value = "335")
    BarbarianThreatEntity load();
}

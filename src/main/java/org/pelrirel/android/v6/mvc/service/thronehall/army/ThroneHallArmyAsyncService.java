/*
 * Declares two argument-free calls, loadTabs with code "220" and load with code "221", both
 * returning ThroneHallArmyEntity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.army;

import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallArmyAsyncService extends AsyncService {
    @ServiceMethod("220")
    ThroneHallArmyEntity loadTabs();

    @ServiceMethod("221")
    ThroneHallArmyEntity load();
}

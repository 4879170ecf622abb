/*
 * Declares one parameterless AsyncService operation, tagged with a ServiceMethod code, whose
 * result is an AllianceArmyDonationsEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.armydonations;

import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Alliance's Army Assistance async service interface
 * 
 */
public interface AllianceArmyDonationsAsyncService extends AsyncService {
    /**
     * No argument is passed, so the call names no alliance or user.
     */
    @ServiceMethod("2414")
    AllianceArmyDonationsEntity loadArmyDonations();
}

package org.pelrirel.android.v6.billing.mobisystems;

import com.android.vending.billing.GoogleBillingManager;

/**
 * Billing for the MobiSystems build: purchases go through the in-app billing client and reach the
 * game server under the MobiSystems payment provider id, 11.
 */
public class MobiSystemsBillingManager extends GoogleBillingManager {

    public MobiSystemsBillingManager() {
        super(11);
    }
}

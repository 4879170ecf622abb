package org.pelrirel.android.v6.billing.viber;

import com.android.vending.billing.GoogleBillingManager;

/**
 * Billing for the Viber build: purchases go through the in-app billing client and reach the
 * game server under the Viber payment provider id, 7.
 */
public class ViberBillingManager extends GoogleBillingManager {

    public ViberBillingManager() {
        super(7);
    }
}

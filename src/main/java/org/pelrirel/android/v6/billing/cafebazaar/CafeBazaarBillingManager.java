package org.pelrirel.android.v6.billing.cafebazaar;

import com.android.vending.billing.GoogleBillingManager;

/**
 * Billing for the Cafe Bazaar build: purchases go through the in-app billing client and reach the
 * game server under the Cafe Bazaar payment provider id, 9.
 */
public class CafeBazaarBillingManager extends GoogleBillingManager {

    public CafeBazaarBillingManager() {
        super(9);
    }
}

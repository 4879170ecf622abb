package org.pelrirel.android.v6.billing.joygame;

import com.android.vending.billing.GoogleBillingManager;

/**
 * Billing for the JoyGame build: purchases go through the in-app billing client and reach the
 * game server under the JoyGame payment provider id, 10.
 */
public class JoyGameBillingManager extends GoogleBillingManager {

    public JoyGameBillingManager() {
        super(10);
    }
}

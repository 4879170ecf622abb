package org.pelrirel.android.v6.billing.xiaomi;

import com.android.vending.billing.GoogleBillingManager;

/**
 * Billing for the Xiaomi build: purchases go through the in-app billing client and reach the
 * game server under the Xiaomi payment provider id, 99.
 */
public class XiaomiBillingManager extends GoogleBillingManager {

    public XiaomiBillingManager() {
        super(99);
    }
}

/*
 * Wraps a store-specific purchase object of type P, which getPurchase returns.
 */
package org.pelrirel.android.v6.billing;

public interface PurchaseOrder<P> {

    P getPurchase();
}

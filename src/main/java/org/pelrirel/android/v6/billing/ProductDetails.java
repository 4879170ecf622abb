/*
 * Read-only view of a store product: its SKU and its price string.
 */
package org.pelrirel.android.v6.billing;

public interface ProductDetails {

    String getSku();

    String getPrice();
}

/*
 * Holds an Amazon receipt together with the user id and intention id of the purchase it came from;
 * only the receipt is exposed, through getPurchase.
 */
package org.pelrirel.android.v6.billing.amazon;

import com.amazon.device.iap.model.Receipt;

import org.pelrirel.android.v6.billing.PurchaseOrder;

public class AmazonPurchaseOrder implements PurchaseOrder<Receipt> {
    Receipt purchase;
    String amazonUserId;
    String intentionId;

    public AmazonPurchaseOrder(Receipt purchase, String amazonUserId, String intentionId) {
        this.purchase = purchase;
        this.amazonUserId = amazonUserId;
        this.intentionId = intentionId;
    }

    @Override
    public Receipt getPurchase() {
        return purchase;
    }
}

// Stand-in for the Amazon In-App Purchasing SDK: the receipt of one purchase.
package com.amazon.device.iap.model;

import java.io.Serializable;

public class Receipt implements Serializable {
    private final String receiptId;
    private final String sku;

    public Receipt(String receiptId, String sku) {
        this.receiptId = receiptId;
        this.sku = sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }
}

// Stand-in for the Amazon In-App Purchasing SDK: the answer to PurchasingService.getPurchaseUpdates,
// which the app reads nothing from.
package com.amazon.device.iap.model;

public class PurchaseUpdatesResponse {
}

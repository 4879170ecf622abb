/*
 * Serializable village widget that carries three string values (an intention id, a product SKU and
 * an image screen value) on top of whatever VillageWidget holds, exposed through plain getters and
 * setters with no checks or derived values.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class DynamicPromotionData extends VillageWidget {
	private static final long serialVersionUID = 6662253173394073279L;

	private String intentionId;
	private String productSku;
	private String imageScreen;

	public String getIntentionId() {
		return intentionId;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	public String getProductSku() {
		return productSku;
	}

	public void setProductSku(String productSku) {
		this.productSku = productSku;
	}

	public String getImageScreen() {
		return imageScreen;
	}

	public void setImageScreen(String imageScreen) {
		this.imageScreen = imageScreen;
	}
}

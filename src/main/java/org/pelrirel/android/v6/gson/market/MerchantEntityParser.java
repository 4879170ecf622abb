/*
 * Builds a MerchantEntity from JSON. It reads the attack flag and the diamond count, and turns the
 * nested resource object into a Resource through parseResource. When ioItems is present, each of
 * its elements is deserialized into an ImperialItem through the Gson context. A new entity is
 * returned per call.
 */
package org.pelrirel.android.v6.gson.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity.Resource;

public class MerchantEntityParser extends AbstractEntityParser<MerchantEntity> {

	private static final String MERCHANTENTITY_ISUNDERATTACK = "isUnderAttack";
	private static final String MERCHANTENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String MERCHANTENTITY_RESOURCE = "resource";
	private static final String RESOURCE_MAXAMOUNT = "maxAmount";
	private static final String RESOURCE_PRICE = "price";

	/**
	 * ctx is final because the anonymous NodeParser below captures it.
	 */
	@Override
	protected MerchantEntity deserializeEntity(JsonObject json, Type type,
			final JsonDeserializationContext ctx) {
		MerchantEntity merchantEntity = new MerchantEntity();
		boolean isUnderAttack = parseBoolean(json, MERCHANTENTITY_ISUNDERATTACK);
		merchantEntity.setIsUnderAttack(isUnderAttack);
		int availableDiamonds = parseInt(json,
				MERCHANTENTITY_AVAILABLEDIAMONDS);
		merchantEntity.setAvailableDiamonds(availableDiamonds);
		Resource resource = parseResource(json, MERCHANTENTITY_RESOURCE);
		merchantEntity.setResource(resource);

		// The has check keeps a missing ioItems key from reaching parseArray and leaves the
		// entity's item array unset in that case.
		if (json.has("ioItems")) {
			// Unlike the sell parser, this passes the parent object and the key to parseArray
			// instead of an extracted JsonArray.
			ImperialItem[] imperialItems = parseArray(json, "ioItems",
					new BaseParser.NodeParser<ImperialItem>() {
						@Override
						public ImperialItem parseNode(JsonElement node) {
							// Delegating to the context lets the ImperialItem deserializer
							// registered with Gson do the work for each element.
							return ctx.deserialize(node, ImperialItem.class);
						}
					});
			merchantEntity.setImperialItem(imperialItems);
		}

		return merchantEntity;
	}

	/**
	 * Returns null for an absent resource object; otherwise reads maxAmount as an int and price as
	 * a double.
	 */
	private Resource parseResource(JsonObject obj, String propertyName) {
		Resource resource = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resource = null;
		} else {
			resource = new Resource();
			int maxAmount = parseInt(json, RESOURCE_MAXAMOUNT);
			resource.setMaxAmount(maxAmount);
			double price = parseDouble(json, RESOURCE_PRICE);
			resource.setPrice(price);
		}
		return resource;
	}

}

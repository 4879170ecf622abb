/*
 * Builds an ImperialItemsBaseEntity from the "items" array and the "availableDiamonds" integer.
 * The array elements are not parsed here: each one is handed back to Gson as an ImperialItem.
 */
package org.pelrirel.android.v6.gson.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;

public class ImperialItemsBaseEntityParser extends AbstractEntityParser<ImperialItemsBaseEntity> {

	@Override
	protected ImperialItemsBaseEntity deserializeEntity(JsonObject json, Type type,
			final JsonDeserializationContext ctx) {
		ImperialItemsBaseEntity imperialItemsBaseEntity = new ImperialItemsBaseEntity();
		ImperialItem[] imperialItems = parseArray(json, "items", new BaseParser.NodeParser<ImperialItem>() {

			@Override
			public ImperialItem parseNode(JsonElement element) {
				// Delegating to the context means Gson uses whatever deserializer is registered
				// for ImperialItem, so item parsing stays in one place.
				return ctx.deserialize(element, ImperialItem.class);
			}

		});
		imperialItemsBaseEntity.setImperialItems(imperialItems);
		int availableDiamonds = parseInt(json, "availableDiamonds");
		imperialItemsBaseEntity.setAvailableDiamonds(availableDiamonds);
		return imperialItemsBaseEntity;
	}

}

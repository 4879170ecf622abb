/*
 * Reads the "ioItems" array of an inventory reply into an InventoryItemsTabEntity. Each element is
 * deserialized by Gson as an ImperialItem.
 */
package org.pelrirel.android.v6.gson.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

public class InventoryItemsTabEntityParser extends AbstractEntityParser<InventoryItemsTabEntity> {

	private static final String ITEMS = "ioItems";

	@Override
	protected InventoryItemsTabEntity deserializeEntity(JsonObject json, Type type,
			final JsonDeserializationContext ctx) {

		InventoryItemsTabEntity entity = new InventoryItemsTabEntity();

		// When the input is null or has no "ioItems" key, the entity is returned without its items
		// ever being set.
		if (json == null || !json.has(ITEMS)) {
			return entity;
		}

		// Gson's getAsJsonArray casts the value, so an "ioItems" that is present but is not an
		// array, including JSON null, throws ClassCastException.
		ImperialItem[] items = parseArray(json.getAsJsonArray(ITEMS), new BaseParser.NodeParser<ImperialItem>() {

			@Override
			public ImperialItem parseNode(JsonElement element) {
				return ctx.deserialize(element, ImperialItem.class);
			}
		});

		entity.setItems(items);
		return entity;
	}
}

/*
 * Builds an AnnexModifiersEntity from a modifiers array and a terrainId integer on the top-level
 * object. Each array element is cast to JsonObject by an anonymous NodeParser and handed to
 * parseModifiersItem, which reads text and value as strings and id as an int.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;

public class AnnexModifiersEntityParser extends
		AbstractEntityParser<AnnexModifiersEntity> {
	private static final String ANNEXMODIFIERSENTITY_MODIFIERS = "modifiers";
	private static final String ANNEXMODIFIERSENTITY_TERRAINID = "terrainId";
	private static final String MODIFIERSITEM_ID = "id";
	private static final String MODIFIERSITEM_TEXT = "text";
	private static final String MODIFIERSITEM_VALUE = "value";

	@Override
	protected AnnexModifiersEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		AnnexModifiersEntity result = new AnnexModifiersEntity();

		AnnexModifiersEntity.ModifiersItem[] modifiers = parseArray(json,
				ANNEXMODIFIERSENTITY_MODIFIERS,
				new BaseParser.NodeParser<AnnexModifiersEntity.ModifiersItem>() {
					@Override
					public AnnexModifiersEntity.ModifiersItem parseNode(
							JsonElement element) {
						// getAsJsonObject throws IllegalStateException for any element that is not
						// a JSON object, and nothing here catches it.
						JsonObject obj = element.getAsJsonObject();
						return parseModifiersItem(obj);
					}
				});
		result.setModifiers(modifiers);

		// terrainId is read after the array, but the order has no effect since each value is
		// looked up by its key.
		int terrainId = parseInt(json, ANNEXMODIFIERSENTITY_TERRAINID);
		result.setTerrainId(terrainId);

		return result;
	}

	/**
	 * Unlike the terrain-type items in AnnexAnnexEntityParser, id here is read with parseInt, so
	 * modifier ids are ints.
	 */
	private AnnexModifiersEntity.ModifiersItem parseModifiersItem(JsonObject obj) {
		AnnexModifiersEntity.ModifiersItem result = new AnnexModifiersEntity.ModifiersItem();

		String text = parseString(obj, MODIFIERSITEM_TEXT);
		result.setText(text);

		String value = parseString(obj, MODIFIERSITEM_VALUE);
		result.setValue(value);

		int id = parseInt(obj, MODIFIERSITEM_ID);
		result.setId(id);

		return result;
	}
}

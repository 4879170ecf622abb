/*
 * Builds a DiamondsDonateEntity from JSON. deserializeEntity reads the available diamond count,
 * then hands the "nationalTeams" array to the inherited parseArray. The anonymous NodeParser
 * supplies the per-element mapping through parseNationalTeamsItem, producing NationalTeamsItem
 * objects with an integer id and a string name.
 */
package org.pelrirel.android.v6.gson.premium.diamonds.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity.NationalTeamsItem;

public class DiamondsDonateEntityParser extends AbstractEntityParser<DiamondsDonateEntity> {
	private static final String DIAMONDSDONATEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String DIAMONDSDONATEENTITY_NATIONALTEAMS = "nationalTeams";

	private static final String NATIONALTEAMSITEM_ID = "id";
	private static final String NATIONALTEAMSITEM_NAME = "name";

	@Override
	protected DiamondsDonateEntity deserializeEntity(JsonObject obj,
			Type type, JsonDeserializationContext context) {

		DiamondsDonateEntity entity = new DiamondsDonateEntity();
		
		int availableDiamonds = parseInt(obj, DIAMONDSDONATEENTITY_AVAILABLEDIAMONDS);
		entity.setAvailableDiamonds(availableDiamonds);
		
		NationalTeamsItem[] nationalTeams = parseArray(obj, DIAMONDSDONATEENTITY_NATIONALTEAMS, new BaseParser.NodeParser<NationalTeamsItem>() {
			@Override
			public NationalTeamsItem parseNode(JsonElement node) {
				// In Gson, getAsJsonObject throws IllegalStateException when an element is not a
				// JSON object, so a team listed as a bare number or string breaks the parse.
				JsonObject json = node.getAsJsonObject();
				return parseNationalTeamsItem(json);
			}
		});
		entity.setNationalTeams(nationalTeams);

		return entity;
	}

	/**
	 * Creates a new item on every call, so duplicate ids in the array produce separate items
	 * rather than one merged entry.
	 */
	private NationalTeamsItem parseNationalTeamsItem(JsonObject obj){
		NationalTeamsItem item = new NationalTeamsItem();
		
		int id = parseInt(obj, NATIONALTEAMSITEM_ID);
		item.setId(id);
		String name = parseString(obj, NATIONALTEAMSITEM_NAME);
		item.setName(name);

		return item;
	}
}

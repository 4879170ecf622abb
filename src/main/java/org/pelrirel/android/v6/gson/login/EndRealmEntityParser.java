/*
 * Maps a JSON response into an EndRealmEntity. The message, alliance flag, diamond count and
 * unread-message count are copied straight from their top-level keys. The "alliances" array is
 * turned element by element into AllianceItem objects: deserializeEntity passes an anonymous
 * NodeParser to the inherited parseArray, and that callback hands each element to
 * parseAllianceItem.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;

public class EndRealmEntityParser extends AbstractEntityParser<EndRealmEntity> {

	private static final String ENDREALMENTITY_MESSAGE = "message";
	private static final String HAS_ALLIANCE = "hasAlliance";
	private static final String AVAILABLE_DIAMONDS = "availableDiamonds";
	private static final String ENDREALMENTITY_UNREADMESSAGESCOUNT = "unreadMessagesCount";
	private static final String ENDREALMENTITY_ALLIANCES = "alliances";

	private static final String ALLIANCEITEM_NAME = "name";
	private static final String ALLIANCEITEM_ID = "id";
	private static final String ALLIANCEITEM_INFLUENCE = "influence";
	private static final String ALLIANCEITEM_CASTLECOUNT = "castleCount";

	@Override
	protected EndRealmEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		EndRealmEntity endRealmEntity = new EndRealmEntity();

		String message = parseString(json, ENDREALMENTITY_MESSAGE);
		endRealmEntity.setMessage(message);

		boolean hasAlliance = parseBoolean(json, HAS_ALLIANCE);
		endRealmEntity.setHasAlliance(hasAlliance);

		int availableDiamonds = parseInt(json, AVAILABLE_DIAMONDS);
		endRealmEntity.setAvailableDiamonds(availableDiamonds);

		int unreadMessagesCount = parseInt(json,
				ENDREALMENTITY_UNREADMESSAGESCOUNT);
		endRealmEntity.setUnreadMessagesCount(unreadMessagesCount);

		// The callback casts each array node with getAsJsonObject, which in Gson throws
		// IllegalStateException when an element is not a JSON object, so a non-object alliance
		// entry raises an exception inside this parse.
		EndRealmEntity.AllianceItem[] alliances = parseArray(json, ENDREALMENTITY_ALLIANCES,
				new BaseParser.NodeParser<EndRealmEntity.AllianceItem>() {
					@Override
					public EndRealmEntity.AllianceItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAllianceItem(json);
					}
				});
		endRealmEntity.setAlliance(alliances);

		return endRealmEntity;
	}

	/**
	 * Builds one alliance entry from a single array element. Name, id and influence are kept as
	 * strings, and only castleCount is read as an int, so influence reaches the entity as unparsed
	 * text.
	 */
	private EndRealmEntity.AllianceItem parseAllianceItem(JsonObject json) {
		EndRealmEntity.AllianceItem allianceItem = new EndRealmEntity.AllianceItem();

		String name = parseString(json, ALLIANCEITEM_NAME);
		allianceItem.setName(name);

		String id = parseString(json, ALLIANCEITEM_ID);
		allianceItem.setId(id);

		String influence = parseString(json, ALLIANCEITEM_INFLUENCE);
		allianceItem.setInfluence(influence);

		int castleCount = parseInt(json, ALLIANCEITEM_CASTLECOUNT);
		allianceItem.setCastleCount(castleCount);

		return allianceItem;
	}

}

/*
 * Turns a JSON object into a DiamondsTransferEntity. It reads the top-level available-diamond
 * count first. Then each element of the playerRealms array becomes a PlayerRealmsItem, through an
 * anonymous NodeParser that hands the element to parsePlayerRealmsItem.
 */
package org.pelrirel.android.v6.gson.premium.diamonds.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;

public class DiamondsTransferEntityParser extends
		AbstractEntityParser<DiamondsTransferEntity> {
	private static final String DIAMONDSTRANSFERENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String DIAMONDSTRANSFERENTITY_PLAYERREALMS = "playerRealms";

	/**
	 * Keys read inside each element of the playerRealms array, not on the top-level object.
	 */
	private static final String PLAYERREALMSITEM_DIAMONDS = "diamonds";
	private static final String PLAYERREALMSITEM_ID = "id";
	private static final String PLAYERREALMSITEM_NAME = "name";

	@Override
	protected DiamondsTransferEntity deserializeEntity(JsonObject json,
                                                       Type type, JsonDeserializationContext ctx) {
		DiamondsTransferEntity diamondsTransferEntity = new DiamondsTransferEntity();

		int availableDiamonds = parseInt(json,
				DIAMONDSTRANSFERENTITY_AVAILABLEDIAMONDS);
		diamondsTransferEntity.setAvailableDiamonds(availableDiamonds);

		DiamondsTransferEntity.PlayerRealmsItem[] playerRealms = parseArray(json, DIAMONDSTRANSFERENTITY_PLAYERREALMS, new NodeParser<DiamondsTransferEntity.PlayerRealmsItem>() {

			@Override
			public DiamondsTransferEntity.PlayerRealmsItem parseNode(JsonElement node) {
				// Gson's getAsJsonObject throws IllegalStateException for an element that is not a
				// JSON object, so every playerRealms element must be an object.
				JsonObject json = node.getAsJsonObject();
				return parsePlayerRealmsItem(json);
			}
		});
		diamondsTransferEntity.setPlayerRealms(playerRealms);

		return diamondsTransferEntity;
	}

	/**
	 * Builds one realm entry from its id, name and diamond count. Each value is looked up by key,
	 * so the order of these reads has no effect.
	 */
	private DiamondsTransferEntity.PlayerRealmsItem parsePlayerRealmsItem(JsonObject json) {
		DiamondsTransferEntity.PlayerRealmsItem playerRealmsItem = new DiamondsTransferEntity.PlayerRealmsItem();

		int id = parseInt(json, PLAYERREALMSITEM_ID);
		playerRealmsItem.setId(id);

		String name = parseString(json, PLAYERREALMSITEM_NAME);
		playerRealmsItem.setName(name);

		int diamonds = parseInt(json, PLAYERREALMSITEM_DIAMONDS);
		playerRealmsItem.setDiamonds(diamonds);

		return playerRealmsItem;
	}
}

/*
 * Deserializes a private-message list into MessagesPrivateEntity. It reads canPost and isLast from
 * the outer object, then maps each element of items to an ItemsItem in parseItemsItem, through an
 * anonymous NodeParser handed to parseArray. Its rows look like the conversation parser's, but
 * they read an "id" key and no isMine flag.
 */
package org.pelrirel.android.v6.gson.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;

public class MessagesPrivateEntityParser extends AbstractEntityParser<MessagesPrivateEntity> {
	/**
	 * Keys prefixed ITEMSITEM_ apply to each element of items, and the others to the outer object.
	 */
	private static final String ITEMSITEM_ID = "id";
	private static final String ITEMSITEM_ISREAD = "isRead";
	private static final String ITEMSITEM_PLAYERID = "playerId";
	private static final String ITEMSITEM_PLAYERNAME = "playerName";
	private static final String ITEMSITEM_TEXT = "text";
	private static final String ITEMSITEM_TIME = "time";
	private static final String MESSAGESPRIVATEENTITY_CANPOST = "canPost";
	private static final String MESSAGESPRIVATEENTITY_ISLAST = "isLast";
	private static final String MESSAGESPRIVATEENTITY_ITEMS = "items";

	@Override
	protected MessagesPrivateEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MessagesPrivateEntity messagesPrivateEntity = new MessagesPrivateEntity();
		boolean canPost = parseBoolean(json, MESSAGESPRIVATEENTITY_CANPOST);
		messagesPrivateEntity.setCanPost(canPost);
		boolean isLast = parseBoolean(json, MESSAGESPRIVATEENTITY_ISLAST);
		messagesPrivateEntity.setIsLast(isLast);
		MessagesPrivateEntity.ItemsItem[] items = parseArray(json,
				MESSAGESPRIVATEENTITY_ITEMS,
				new BaseParser.NodeParser<MessagesPrivateEntity.ItemsItem>() {
					@Override
					public MessagesPrivateEntity.ItemsItem parseNode(
							JsonElement node) {
						// Each element must be a JSON object, because Gson's getAsJsonObject
						// throws IllegalStateException otherwise.
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		messagesPrivateEntity.setItems(items);
		return messagesPrivateEntity;
	}

	/**
	 * Fills one list row. The id comes from key "id", not "messageId" as in the conversation rows,
	 * so JSON for one row type does not fill the other's id.
	 */
	private MessagesPrivateEntity.ItemsItem parseItemsItem(JsonObject json) {
		MessagesPrivateEntity.ItemsItem itemsItem = new MessagesPrivateEntity.ItemsItem();
		int id = parseInt(json, ITEMSITEM_ID);
		itemsItem.setId(id);
		int playerId = parseInt(json, ITEMSITEM_PLAYERID);
		itemsItem.setPlayerId(playerId);
		String playerName = parseString(json, ITEMSITEM_PLAYERNAME);
		itemsItem.setPlayerName(playerName);
		String time = parseString(json, ITEMSITEM_TIME);
		itemsItem.setTime(time);
		String text = parseString(json, ITEMSITEM_TEXT);
		itemsItem.setText(text);
		boolean isRead = parseBoolean(json, ITEMSITEM_ISREAD);
		itemsItem.setIsRead(isRead);
		return itemsItem;
	}
}

/*
 * Turns a private-conversation JSON object into a MessagesPrivateConversationEntity. It reads two
 * top-level fields, then the items array, whose elements become ItemsItem rows in parseItemsItem.
 * parseArray walks the array, and an anonymous NodeParser bridges each node to parseItemsItem. The
 * entity is created fresh per call and is filled only through its setters.
 */
package org.pelrirel.android.v6.gson.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;

public class MessagesPrivateConversationEntityParser extends AbstractEntityParser<MessagesPrivateConversationEntity> {
	/**
	 * ITEMSITEM_* keys are looked up inside each element of items, and the
	 * MESSAGESPRIVATECONVERSATIONENTITY_* keys on the outer object. Both groups use "playerName",
	 * but against different objects.
	 */
	private static final String ITEMSITEM_ISMINE = "isMine";
	private static final String ITEMSITEM_ISREAD = "isRead";
	private static final String ITEMSITEM_MESSAGEID = "messageId";
	private static final String ITEMSITEM_PLAYERID = "playerId";
	private static final String ITEMSITEM_PLAYERNAME = "playerName";
	private static final String ITEMSITEM_TEXT = "text";
	private static final String ITEMSITEM_TIME = "time";
	private static final String MESSAGESPRIVATECONVERSATIONENTITY_ISLAST = "isLast";
	private static final String MESSAGESPRIVATECONVERSATIONENTITY_ITEMS = "items";
	private static final String MESSAGESPRIVATECONVERSATIONENTITY_PLAYERNAME = "playerName";

	@Override
	protected MessagesPrivateConversationEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MessagesPrivateConversationEntity messagesPrivateConversationEntity = new MessagesPrivateConversationEntity();
		boolean isLast = parseBoolean(json, MESSAGESPRIVATECONVERSATIONENTITY_ISLAST);
		messagesPrivateConversationEntity.setIsLast(isLast);
		String playerName = parseString(json,
				MESSAGESPRIVATECONVERSATIONENTITY_PLAYERNAME);
		messagesPrivateConversationEntity.setPlayerName(playerName);
		// The callback is the only place an element is converted, so adding an item field needs a
		// key constant and a line in parseItemsItem.
		MessagesPrivateConversationEntity.ItemsItem[] items = parseArray(json,
				MESSAGESPRIVATECONVERSATIONENTITY_ITEMS,
				new BaseParser.NodeParser<MessagesPrivateConversationEntity.ItemsItem>() {
					@Override
					public MessagesPrivateConversationEntity.ItemsItem parseNode(
							JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when a node is not a
						// JSON object, such as a bare number, so such an element fails here
						// instead of being skipped.
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		messagesPrivateConversationEntity.setItems(items);
		return messagesPrivateConversationEntity;
	}

	/**
	 * Builds one message row from an element object. It reads the sender id and name, the message
	 * id, the time and text as strings, and the isRead and isMine flags. time is kept as the raw
	 * string, with no date parsing here.
	 */
	private MessagesPrivateConversationEntity.ItemsItem parseItemsItem(
			JsonObject json) {
		MessagesPrivateConversationEntity.ItemsItem itemsItem = new MessagesPrivateConversationEntity.ItemsItem();
		int playerId = parseInt(json, ITEMSITEM_PLAYERID);
		itemsItem.setPlayerId(playerId);
		String playerName = parseString(json, ITEMSITEM_PLAYERNAME);
		itemsItem.setPlayerName(playerName);
		int messageId = parseInt(json, ITEMSITEM_MESSAGEID);
		itemsItem.setMessageId(messageId);
		String time = parseString(json, ITEMSITEM_TIME);
		itemsItem.setTime(time);
		String text = parseString(json, ITEMSITEM_TEXT);
		itemsItem.setText(text);
		boolean isRead = parseBoolean(json, ITEMSITEM_ISREAD);
		itemsItem.setIsRead(isRead);
		boolean isMine = parseBoolean(json, ITEMSITEM_ISMINE);
		itemsItem.setIsMine(isMine);
		return itemsItem;
	}
}

/*
 * Builds a TribuneAnnouncementsEntity from a JSON object. deserializeEntity reads the top-level
 * canPost and isLast flags, then passes the items array to parseArray together with an anonymous
 * NodeParser that converts each element through parseItemsItem. Parsed values are copied onto
 * newly created entity objects through setters, and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.messages.tribuneAnnouncements;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;

public class TribuneAnnouncementsEntityParser extends AbstractEntityParser<TribuneAnnouncementsEntity> {

	/**
	 * The TRIBUNEANNOUNCEMENTSENTITY_ keys are looked up on the top-level object, while the
	 * ITEMSITEM_ keys are looked up inside each element of the items array.
	 */
	private static final String	TRIBUNEANNOUNCEMENTSENTITY_CANPOST	= "canPost";
	private static final String	TRIBUNEANNOUNCEMENTSENTITY_ISLAST	= "isLast";
	private static final String	TRIBUNEANNOUNCEMENTSENTITY_ITEMS	= "items";
	private static final String	ITEMSITEM_ISMINE					= "isMine";
	private static final String	ITEMSITEM_PLAYER					= "player";
	private static final String	ITEMSITEM_TIME						= "time";
	private static final String	ITEMSITEM_TEXT						= "text";
	private static final String	ITEMSITEM_ISREAD					= "isRead";

	@Override
	protected TribuneAnnouncementsEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		TribuneAnnouncementsEntity tribuneAnnouncementsEntity = new TribuneAnnouncementsEntity();
		boolean canPost = parseBoolean(json, TRIBUNEANNOUNCEMENTSENTITY_CANPOST);
		tribuneAnnouncementsEntity.setCanPost(canPost);
		boolean isLast = parseBoolean(json, TRIBUNEANNOUNCEMENTSENTITY_ISLAST);
		tribuneAnnouncementsEntity.setIsLast(isLast);
		TribuneAnnouncementsEntity.ItemsItem[] items = parseArray(json, TRIBUNEANNOUNCEMENTSENTITY_ITEMS,
				new BaseParser.NodeParser<TribuneAnnouncementsEntity.ItemsItem>() {
					@Override
					public TribuneAnnouncementsEntity.ItemsItem parseNode(JsonElement node) {
						// getAsJsonObject throws IllegalStateException when the element is not a
						// JSON object, so a single non-object entry in items aborts the whole
						// parse instead of being skipped.
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		tribuneAnnouncementsEntity.setItems(items);
		return tribuneAnnouncementsEntity;
	}

	/**
	 * Receives the array element itself rather than a parent and a key, so there is no null branch
	 * here. It reads two flags and three strings onto a new ItemsItem on every call.
	 */
	private TribuneAnnouncementsEntity.ItemsItem parseItemsItem(JsonObject json) {
		TribuneAnnouncementsEntity.ItemsItem itemsItem = new TribuneAnnouncementsEntity.ItemsItem();
		boolean isMine = parseBoolean(json, ITEMSITEM_ISMINE);
		itemsItem.setIsMine(isMine);
		String player = parseString(json, ITEMSITEM_PLAYER);
		itemsItem.setPlayer(player);
		String time = parseString(json, ITEMSITEM_TIME);
		itemsItem.setTime(time);
		String text = parseString(json, ITEMSITEM_TEXT);
		itemsItem.setText(text);
		boolean isRead = parseBoolean(json, ITEMSITEM_ISREAD);
		itemsItem.setIsRead(isRead);
		return itemsItem;
	}
}

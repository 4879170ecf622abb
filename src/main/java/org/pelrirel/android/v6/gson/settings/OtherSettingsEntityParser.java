/*
 * Parses the notification settings in a response into an OtherSettingsEntity. The notifications
 * array goes through the inherited parseArray. Its NodeParser callback turns each element into a
 * JsonObject and passes it to parseNotificationsItem, which builds a NotificationsItem from an
 * integer type and a boolean value.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;

public class OtherSettingsEntityParser extends
		AbstractEntityParser<OtherSettingsEntity> {

	@Override
	protected OtherSettingsEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext context) {
		OtherSettingsEntity entity = new OtherSettingsEntity();
		OtherSettingsEntity.NotificationsItem[] notifications = parseArray(
				jsonObject, OTHERSETTINGS_NOTIFICATIONS,
				new BaseParser.NodeParser<OtherSettingsEntity.NotificationsItem>() {
					@Override
					public OtherSettingsEntity.NotificationsItem parseNode(
							JsonElement from) {
						// An element that is not a JSON object makes getAsJsonObject throw
						// IllegalStateException.
						JsonObject jsonObject = from.getAsJsonObject();
						return parseNotificationsItem(jsonObject);
					}
				});
		entity.setNotifications(notifications);
		return entity;
	}

	private OtherSettingsEntity.NotificationsItem parseNotificationsItem(
			JsonObject jsonObject) {
		OtherSettingsEntity.NotificationsItem item = new OtherSettingsEntity.NotificationsItem();

		int type = parseInt(jsonObject, NOTIFICATIONSITEM_TYPE);
		item.setType(type);
		boolean value = parseBoolean(jsonObject, NOTIFICATIONSITEM_VALUE);
		item.setValue(value);
		return item;
	}

	/**
	 * These are the array key and the two keys read in each entry, a type number and a boolean
	 * value.
	 */
	private static final String OTHERSETTINGS_NOTIFICATIONS = "notifications";
	private static final String NOTIFICATIONSITEM_TYPE = "type";
	private static final String NOTIFICATIONSITEM_VALUE = "value";
}

/*
 * Maps a JSON object of message counters onto a new MessagesHomeViewEntity, one key per setter: an
 * alliance flag and four integer counts. It reads them through the parseBoolean and parseInt
 * helpers inherited from AbstractEntityParser.
 */
package org.pelrirel.android.v6.gson.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;

public class MessagesHomeViewEntityParser extends AbstractEntityParser<MessagesHomeViewEntity> {
	/**
	 * Each key is read once from the top-level object and feeds exactly one setter on the entity.
	 */
	private static final String MESSAGESHOMESCREENENTITY_ANNOUNCEMENTCOUNT = "announcementCount";
	private static final String MESSAGESHOMESCREENENTITY_ISINALLIANCE = "isInAlliance";
	private static final String MESSAGESHOMESCREENENTITY_PRIVATECOUNT = "privateCount";
	private static final String MESSAGESHOMESCREENENTITY_SYSTEMCOUNT = "systemCount";
	private static final String MESSAGESHOMESCREENENTITY_TRIBUNECOUNT = "tribuneCount";

	@Override
	protected MessagesHomeViewEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		// A fresh entity is built on every call and returned. For example,
		// {"isInAlliance":true,"privateCount":3,"systemCount":1} yields isInAlliance true,
		// privateCount 3 and systemCount 1.
		MessagesHomeViewEntity messagesHomeScreenEntity = new MessagesHomeViewEntity();
		boolean isInAlliance = parseBoolean(json,
				MESSAGESHOMESCREENENTITY_ISINALLIANCE);
		messagesHomeScreenEntity.setIsInAlliance(isInAlliance);
		int privateCount = parseInt(json, MESSAGESHOMESCREENENTITY_PRIVATECOUNT);
		messagesHomeScreenEntity.setPrivateCount(privateCount);
		int systemCount = parseInt(json, MESSAGESHOMESCREENENTITY_SYSTEMCOUNT);
		messagesHomeScreenEntity.setSystemCount(systemCount);
		int tribuneCount = parseInt(json, MESSAGESHOMESCREENENTITY_TRIBUNECOUNT);
		messagesHomeScreenEntity.setTribuneCount(tribuneCount);
		int announcementCount = parseInt(json,
				MESSAGESHOMESCREENENTITY_ANNOUNCEMENTCOUNT);
		messagesHomeScreenEntity.setAnnouncementCount(announcementCount);
		return messagesHomeScreenEntity;
	}
}

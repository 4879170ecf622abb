/*
 * Builds a PersonalBookmarksEntity from a JSON object. The top-level isInAlliance flag is read
 * directly. Each element of the bookmarks array is handed to an anonymous NodeParser, which turns
 * it into a BookmarksItem through parseBookmarksItem. Every field read goes through helpers
 * inherited from the parser base classes, so the key constants below are the only place the JSON
 * names are fixed. Each call creates a fresh entity, and this class keeps no state between calls.
 */
package org.pelrirel.android.v6.gson.map.bookmarks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

public class PersonalBookmarksEntityParser extends AbstractEntityParser<PersonalBookmarksEntity> {

	/**
	 * JSON key names. The BOOKMARKSITEM keys are looked up inside one bookmark element, and the
	 * PERSONALBOOKMARKSENTITY keys in the outer object, so the two groups never collide.
	 */
	private static final String BOOKMARKSITEM_ID = "id";
	private static final String BOOKMARKSITEM_NAME = "name";
	private static final String BOOKMARKSITEM_DISTANCE = "distance";
	private static final String BOOKMARKSITEM_Y = "y";
	private static final String BOOKMARKSITEM_X = "x";
	private static final String BOOKMARKSITEM_ISSHARED = "isShared";
	private static final String PERSONALBOOKMARKSENTITY_BOOKMARKS = "bookmarks";
	private static final String PERSONALBOOKMARKSENTITY_ISINALLIANCE = "isInAlliance";

	@Override
	protected PersonalBookmarksEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext ctx) {
		PersonalBookmarksEntity personalBookmarksEntity = new PersonalBookmarksEntity();
		boolean isInAlliance = parseBoolean(json, PERSONALBOOKMARKSENTITY_ISINALLIANCE);
		personalBookmarksEntity.setIsInAlliance(isInAlliance);
		PersonalBookmarksEntity.BookmarksItem[] bookmarks = parseArray(json, PERSONALBOOKMARKSENTITY_BOOKMARKS,
				new BaseParser.NodeParser<PersonalBookmarksEntity.BookmarksItem>() {
					@Override
					public PersonalBookmarksEntity.BookmarksItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when an element is
						// not a JSON object, so a non-object entry in bookmarks aborts the whole
						// parse instead of being skipped.
						JsonObject json = node.getAsJsonObject();
						return parseBookmarksItem(json);
					}

				});
		personalBookmarksEntity.setBookmarks(bookmarks);
		return personalBookmarksEntity;
	}

	/**
	 * Copies name, isShared, distance, x, y and id from one bookmark element onto a new item.
	 * Distance and the x/y coordinates are read as ints, and the id as a string, so a numeric id
	 * is kept in text form.
	 */
	private PersonalBookmarksEntity.BookmarksItem parseBookmarksItem(JsonObject json) {
		PersonalBookmarksEntity.BookmarksItem bookmarksItem = new PersonalBookmarksEntity.BookmarksItem();
		String name = parseString(json, BOOKMARKSITEM_NAME);
		bookmarksItem.setName(name);
		boolean isShared = parseBoolean(json, BOOKMARKSITEM_ISSHARED);
		bookmarksItem.setIsShared(isShared);
		int distance = parseInt(json, BOOKMARKSITEM_DISTANCE);
		bookmarksItem.setDistance(distance);
		int x = parseInt(json, BOOKMARKSITEM_X);
		bookmarksItem.setX(x);
		int y = parseInt(json, BOOKMARKSITEM_Y);
		bookmarksItem.setY(y);
		String id = parseString(json, BOOKMARKSITEM_ID);
		bookmarksItem.setId(id);
		return bookmarksItem;
	}
}

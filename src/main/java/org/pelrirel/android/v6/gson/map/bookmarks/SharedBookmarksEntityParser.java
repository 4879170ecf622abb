/*
 * Builds a SharedBookmarksEntity from a JSON object whose only top-level field is the bookmarks
 * array. Each array element goes through an anonymous NodeParser to parseBookmarksItem, which
 * fills a new BookmarksItem. Compared with the personal bookmarks parser, items carry
 * personWhoShared instead of isShared, and there is no alliance flag.
 */
package org.pelrirel.android.v6.gson.map.bookmarks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;

public class SharedBookmarksEntityParser extends AbstractEntityParser<SharedBookmarksEntity> {

	/**
	 * Item keys are resolved against a single bookmark element. SHAREDBOOKMARKSENTITY_BOOKMARKS is
	 * the only key read from the outer object.
	 */
	private static final String BOOKMARKSITEM_ID = "id";
	private static final String BOOKMARKSITEM_X = "x";
	private static final String BOOKMARKSITEM_PERSONWHOSHARED = "personWhoShared";
	private static final String BOOKMARKSITEM_DISTANCE = "distance";
	private static final String BOOKMARKSITEM_Y = "y";
	private static final String BOOKMARKSITEM_NAME = "name";
	private static final String SHAREDBOOKMARKSENTITY_BOOKMARKS = "bookmarks";

	@Override
	protected SharedBookmarksEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext ctx) {
		SharedBookmarksEntity sharedBookmarksEntity = new SharedBookmarksEntity();
		SharedBookmarksEntity.BookmarksItem[] bookmarks = parseArray(json, SHAREDBOOKMARKSENTITY_BOOKMARKS,
				new BaseParser.NodeParser<SharedBookmarksEntity.BookmarksItem>() {
					@Override
					public SharedBookmarksEntity.BookmarksItem parseNode(JsonElement node) {
						// A bookmarks element that is not a JSON object makes getAsJsonObject
						// throw IllegalStateException, which ends parsing of the whole entity.
						JsonObject json = node.getAsJsonObject();
						return parseBookmarksItem(json);
					}
				});
		sharedBookmarksEntity.setBookmarks(bookmarks);
		return sharedBookmarksEntity;
	}

	/**
	 * Fills one item from a bookmark element: name, personWhoShared and id as strings, and
	 * distance, x and y as ints. Each lookup is independent, so the order of the reads has no
	 * effect on the result.
	 */
	private SharedBookmarksEntity.BookmarksItem parseBookmarksItem(JsonObject json) {
		SharedBookmarksEntity.BookmarksItem bookmarksItem = new SharedBookmarksEntity.BookmarksItem();
		String name = parseString(json, BOOKMARKSITEM_NAME);
		bookmarksItem.setName(name);
		String personWhoShared = parseString(json, BOOKMARKSITEM_PERSONWHOSHARED);
		bookmarksItem.setPersonWhoShared(personWhoShared);
		int distance = parseInt(json, BOOKMARKSITEM_DISTANCE);
		bookmarksItem.setDistance(distance);
		int x = parseInt(json, BOOKMARKSITEM_X);
		bookmarksItem.setX(x);
		String id = parseString(json, BOOKMARKSITEM_ID);
		bookmarksItem.setId(id);
		int y = parseInt(json, BOOKMARKSITEM_Y);
		bookmarksItem.setY(y);
		return bookmarksItem;
	}
}

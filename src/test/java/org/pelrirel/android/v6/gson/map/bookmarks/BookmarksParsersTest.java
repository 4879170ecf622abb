/*
 * Checks the parsers for the player's own bookmarks and for bookmarks shared with them. Each
 * parser is bound to its own entity class on one GsonBuilder. Both replies are parsed in a single
 * test from single-quoted JSON under data.
 */
package org.pelrirel.android.v6.gson.map.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;

public class BookmarksParsersTest {
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(PersonalBookmarksEntity.class, new PersonalBookmarksEntityParser())
			.registerTypeAdapter(SharedBookmarksEntity.class, new SharedBookmarksEntityParser())
			.create();

	@Test
	public void personalAndSharedBookmarksKeepPlaceAndSharing() {
		String personalJson = "{'data':{'isInAlliance':true,'bookmarks':[{'id':'b1','name':'Mine','x':4,'y':-9,"
				+ "'distance':12,'isShared':true},{'id':'b2','name':'Lake'}]}}";
		PersonalBookmarksEntity personal = GSON.fromJson(personalJson, PersonalBookmarksEntity.class);
		String sharedJson = "{'data':{'bookmarks':[{'id':'s1','name':'Fort','personWhoShared':'Ann','x':1,'y':2}]}}";
		SharedBookmarksEntity shared = GSON.fromJson(sharedJson, SharedBookmarksEntity.class);

		assertTrue(personal.getIsInAlliance());
		// A negative y of -9 is kept as sent.
		assertEquals(-9, personal.getBookmarks()[0].getY());
		assertTrue(personal.getBookmarks()[0].getIsShared());
		// Lake sends no isShared and false is expected.
		assertFalse(personal.getBookmarks()[1].getIsShared());
		// personWhoShared appears only in the shared reply, and getPersonWhoShared reads it there.
		assertEquals("Ann", shared.getBookmarks()[0].getPersonWhoShared());
	}
}

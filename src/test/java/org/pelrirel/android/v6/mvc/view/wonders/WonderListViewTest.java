/*
 * Robolectric tests that drive the wonder screens through the PremiumScreens helpers. A screen is
 * opened with a parsed entity, a canned server answer is queued under a request code with answer,
 * and then a click is made and the test waits for the screen to show the new data. The first test
 * follows a list row into the wonder screen and builds it up by one level. The second checks that
 * a build-up whose answer marks the wonder active is the only request applied.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

/** The wonders list opens a wonder, which is built up a level for its price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class WonderListViewTest {

	/**
	 * Wonder screen JSON at the given own level, with max level 5, a price of 800 of resource type
	 * 4 and one owner row; wonder(1) yields "ownLevel":1 inside the nested wonder object.
	 */
	private static String wonder(int ownLevel) {
		return "{\"wonderTitle\":\"Tower\",\"wonder\":{\"id\":2,\"currentMaxLevel\":5,\"ownLevel\":" + ownLevel + ","
				+ "\"resource\":{\"type\":4,\"amount\":800},\"mapCoordinates\":{\"x\":\"10\",\"y\":\"12\"},\"isSufficientResource\":true},"
				+ "\"wonderOwners\":[{\"userName\":\"Cy\",\"level\":4}]}";
	}

	@Test
	public void aWonderOpensFromTheListAndIsBuiltUp() throws Exception {
		// The list entity holds a single row titled Tower, and its text is read by asking the
		// adapter to build row 0.
		WonderListView list = open(WonderListView.class, null, parse("{\"wonders\":[{\"id\":2,\"name\":\"Tower\","
				+ "\"currentMaxLevel\":5,\"ownLevel\":3}]}", WondersListEntity.class));
		ListView rows = (ListView) list.getView().findViewById(R.id.listView);
		assertEquals("Tower", text(rows.getAdapter().getView(0, null, rows), R.id.list_item_text));

		// Queued before the click so the request sent by the row click finds its answer.
		answer("3301", wonder(1));
		rows.performItemClick(null, 0, 0);
		WonderView wonder = waitFor(list, WonderView.class);
		// Spaces are stripped so any grouping the screen puts into the number cannot affect the
		// comparison with 800.
		assertEquals("800", text(wonder.getView(), R.id.wonder_build_price).replace(" ", ""));

		// Answer with own level 2, the level after one build-up from 1.
		answer("3303", wonder(2));
		wonder.getView().findViewById(R.id.wonder_build_upgrade).performClick();
		waitUntil(() -> text(wonder.getView(), R.id.wonder_lower_level).contains("2"));
		// The single owner in the answer, Cy, gives one row.
		assertEquals(1, rows(wonder.getView(), R.id.listView));
	}

	/** A wonder that the player may activate, in the state that its image shows (4: active). */
	private static String activatable(int ownLevel, int stateImage) {
		// Dropping the first character (the opening brace) lets canActivateWonder join the same
		// object, and stateImage is inserted just before ownLevel in the nested wonder;
		// activatable(2, 4) gives
		// {"canActivateWonder":true,"wonderTitle":"Tower",...,"stateImage":4,"ownLevel":2,...}.
		return "{\"canActivateWonder\":true," + wonder(ownLevel).substring(1).replace("\"ownLevel\"", "\"stateImage\":" + stateImage + ",\"ownLevel\"");
	}

	@Test
	public void aWonderThatTurnsActiveWhenBuiltUpSendsNoActivationOfItsOwn() throws Exception {
		WonderView wonder = open(WonderView.class, null, parse(activatable(1, 1), WonderEntity.class));
		// The build-up answer turns the wonder active (state image 4) at level 2.
		answer("3303", activatable(2, 4));
		// Only an activation request would meet this level 7 answer, so reading 7 would mean a
		// second request went out.
		answer("3304", activatable(7, 1));
		wonder.getView().findViewById(R.id.wonder_build_upgrade).performClick();
		waitUntil(() -> text(wonder.getView(), R.id.wonder_lower_level).contains("7"));
		// The level must still read 2 after the wait, so the 3304 answer was never used.
		assertEquals("2", text(wonder.getView(), R.id.wonder_lower_level));
		// The checkbox follows the active state from the build-up answer.
		assertTrue(((CheckBox) wonder.getView().findViewById(R.id.wonder_checkbox)).isChecked());
	}
}

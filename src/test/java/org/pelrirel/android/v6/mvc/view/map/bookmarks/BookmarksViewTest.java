/*
 * Opens the bookmarks either from the map or directly with a model, and checks the personal and
 * shared lists against the server's answers. Choosing a bookmark starts the map activity with that
 * bookmark's coordinates in the view parameters. The tests read those coordinates back from the
 * started intent.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;

/** The bookmarks open from the map, list the player's places and lead back to them. */
public class BookmarksViewTest extends MapScreenTest {

	@Test
	public void theBookmarksListThePlacesAndGoToTheChosenOne() throws Exception {
		// isInAlliance false hides the tab bar. Only the first entry is shared, so only its row is
		// expected to show the shared mark.
		answer("402", "{'isInAlliance':false,'bookmarks':[{'id':'b1','name':'Gold','x':4,'y':5,'distance':9,'isShared':true},"
				+ "{'id':'b2','name':'Iron','x':1,'y':1,'distance':3}]}");

		GlobalMapView map = openMap();
		map.getView().findViewWithTag(5).performClick();
		BookmarksTabHostView bookmarks = started(map.getActivity());
		View view = bookmarks.getView();
		ListView list = (ListView) view.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, view.findViewById(R.id.sys_tab_bar).getVisibility());

		View gold = list.getAdapter().getView(0, null, list);
		assertEquals("Gold", ((TextView) gold.findViewById(R.id.bookmark_title_personal)).getText().toString());
		assertEquals("9", ((TextView) gold.findViewById(R.id.distance_value_personal)).getText().toString());
		assertEquals(View.VISIBLE, gold.findViewById(R.id.shared).getVisibility());
		// The options of a shared bookmark offer to unshare it on the button tagged 3. The button
		// tagged 2 leads to the map.
		gold.findViewById(R.id.bookmarks_options).performClick();
		assertEquals(bookmarks.getString(R.string.unshare), ((Button) view.findViewWithTag(3)).getText().toString());
		view.findViewWithTag(2).performClick();

		Intent toMap = shadowOf(bookmarks.getActivity()).getNextStartedActivity();
		assertNotNull(toMap);
		assertEquals(GlobalMapView.class.getCanonicalName(), toMap.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		// The y of 5 is the Gold bookmark's, passed on unchanged as the map's parameter.
		assertEquals(5, toMap.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("y"));
	}

	@Test
	public void theSharedTabListsTheAllianceBookmarksAndWhoSharedThem() throws Exception {
		answer("402", "{'isInAlliance':true,'bookmarks':[]}");
		// The shared tab fills its list from its own answer, so 404 is stored next to the personal
		// 402.
		answer("404", "{'bookmarks':[{'id':'s1','name':'Mine','x':8,'y':-3,'distance':12,'personWhoShared':'Ann'}]}");
		// The model is parsed from the same personal answer. isInAlliance true is what makes the
		// tab bar visible here.
		BookmarksTabHostView bookmarks = open(BookmarksTabHostView.class, null,
				parse(org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity.class, "402",
						"{'isInAlliance':true,'bookmarks':[]}"));
		ViewGroup tabs = (ViewGroup) bookmarks.getView().findViewById(R.id.sys_tab_bar);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		tabs.getChildAt(1).performClick();
		// The tab's fragment and then its list fill in later, so the test waits for the fragment
		// and its view here, and for a non-empty adapter below.
		waitFor(() -> AllianceScreen.tab(bookmarks, SharedBookmarksView.class) != null
				&& AllianceScreen.tab(bookmarks, SharedBookmarksView.class).getView() != null);

		ListView list = (ListView) AllianceScreen.tab(bookmarks, SharedBookmarksView.class).getView().findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("Mine", AllianceScreen.text(mine, R.id.bookmark_title));
		assertEquals("12", AllianceScreen.text(mine, R.id.distance_value));
		assertEquals("Ann", AllianceScreen.text(mine, R.id.shared_by));
		// A row click goes straight to the map, and the negative y of -3 passes through unchanged.
		list.performItemClick(mine, 0, 0);

		Intent toMap = shadowOf(bookmarks.getActivity()).getNextStartedActivity();
		assertEquals(GlobalMapView.class.getCanonicalName(), toMap.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals(-3, toMap.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("y"));
	}
}

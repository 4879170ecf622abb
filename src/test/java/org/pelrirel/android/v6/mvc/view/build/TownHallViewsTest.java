/*
 * Tests the town hall home screen and the construction screens it opens. Each test starts a
 * GameServer on a fresh temporary data folder and makes its base URL the app's. It then writes a
 * developments expansion file with one picture per construction type and gives the server its
 * answers. Next it opens the home view from a parsed model, clicks a row and polls with
 * AllianceScreen.waitFor until the shown fragment changes. The finally block stops the server even
 * when an assertion fails, and shown reads the fragment that the home view's activity currently
 * displays.
 */
package org.pelrirel.android.v6.mvc.view.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The town hall's menu and the construction screens that it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class TownHallViewsTest {

	@Test
	public void theTownHallListsAllConstructionsOnlyWhileSomeRunAndOpensTheEconomyConstructions() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		// The base URL has to point at this server before the screen opens, so every request the
		// views make reaches the answers written below.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// One picture for construction type 5, stored as developments/mdpi/img_5.jpg, which is
			// the typeId of the Farm item in the 207 answer.
			ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "5");
			// The server's answer for 202 reports no constructions, unlike the model passed to
			// open below; the badge check on row 2 expects the model's count of 2.
			AllianceScreen.answer(data, "202", "{\"constructionsNumber\":0}");
			AllianceScreen.answer(data, "207", "{\"availableResources\":{\"wood\":100},"
					+ "\"items\":[{\"typeId\":5,\"level\":2,\"name\":\"Farm\",\"isAvailable\":true,\"upgradable\":true,\"wood\":80}]}");
			TownHallHomeView home = AllianceScreen.open(TownHallHomeView.class, null,
					AllianceScreen.parse("202", "{\"constructionsNumber\":2}", TownHallHomeEntity.class));
			ListView list = (ListView) home.getView().findViewById(R.id.listView);
			// With constructionsNumber 2 the list has three rows: row 0 opens the economy
			// constructions and row 2, the all-constructions row, carries the count as its badge.
			assertEquals(3, list.getAdapter().getCount());
			assertEquals("2", AllianceScreen.text(AllianceScreen.row(list, 2), R.id.list_item_badge));

			// The economy screen gets its items from the 207 answer, so the test polls until the
			// shown fragment has switched rather than checking at once.
			list.performItemClick(AllianceScreen.row(list, 0), 0, 0);
			assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof TownHallEconomyView));
			View economy = shown(home).getView();
			assertEquals(home.getString(R.string.economy_constructions), AllianceScreen.text(economy, R.id.view_title));
			View farm = AllianceScreen.row((ListView) economy.findViewById(R.id.items_container), 0);
			// The title joins name and level in brackets, so Farm at level 2 reads "Farm [2]"; the
			// button shows the upgrade text for this upgradable item.
			assertEquals("Farm [2]", AllianceScreen.text(farm, R.id.textViewItemTitle));
			assertEquals(home.getString(R.string.town_hall_upgrade), AllianceScreen.text(farm, R.id.constructButton));
		} finally {
			server.stop();
		}
	}

	@Test
	public void allConstructionsShowTheQueueOfEachHoldingAskDiamondsForAnInstantEndAndCancelAcrossHoldings() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "5", "6");
			// Three queued items in all: id 11 in North, then 12 and 13 in South, with types 5, 5
			// and 6. That is why pictures 5 and 6 are written, and 3 diamonds are available
			// against a cost of 4 per item.
			AllianceScreen.answer(data, "203", "{\"availableDiamonds\":3,\"holdings\":[{\"id\":1,\"name\":\"North\",\"queue\":["
					+ queued(11, 5) + "]},{\"id\":2,\"name\":\"South\",\"queue\":[" + queued(12, 5) + "," + queued(13, 6) + "]}]}");
			// The 204 answer with no holdings is what the screen shows after the cancel, and it
			// ends in the empty text checked at the end.
			AllianceScreen.answer(data, "204", "{\"holdings\":[]}");
			TownHallHomeView home = AllianceScreen.open(TownHallHomeView.class, null,
					AllianceScreen.parse("202", "{\"constructionsNumber\":3}", TownHallHomeEntity.class));
			ListView list = (ListView) home.getView().findViewById(R.id.listView);
			list.performItemClick(AllianceScreen.row(list, 2), 2, 0);
			assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof TownHallAllConstructionsView));
			TownHallAllConstructionsView view = (TownHallAllConstructionsView) shown(home);
			ViewGroup holdings = (ViewGroup) view.getView().findViewById(R.id.items_container);
			// One child per holding, in the order of the answer, so child 1 is South.
			assertEquals(2, holdings.getChildCount());
			assertEquals("South", AllianceScreen.text(holdings.getChildAt(1), R.id.holding_name_view));
			BuildQueueView south = (BuildQueueView) holdings.getChildAt(1).findViewById(R.id.build_queue);
			// South's second queue item is the one built by queued(13, 6).
			assertEquals(13, south.getItems().get(1).getEntity().getId());

			// The now button on item 13, which costs 4 diamonds with only 3 available, must bring
			// up the fragment tagged DIAMONDS.
			south.getItems().get(1).findViewById(R.id.build_screen_queue_button_now).performClick();
			assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager().findFragmentByTag("DIAMONDS") != null));

			// The icon tap comes before the footer's cancel option, which is found by the
			// BuildQueueOptionsPanel.CANCEL_ITEM tag.
			south.getItems().get(1).findViewById(R.id.build_screen_queue_imageview_building_icon).performClick();
			view.getView().findViewById(R.id.footer).findViewWithTag(BuildQueueOptionsPanel.CANCEL_ITEM).performClick();
			// Once the dialog tagged "cancel item dialog" exists, its view with id 111 is clicked
			// to go on with the cancel.
			assertTrue(AllianceScreen.waitFor(() -> view.getFragmentManager().findFragmentByTag("cancel item dialog") != null));
			((DialogFragment) view.getFragmentManager().findFragmentByTag("cancel item dialog")).getDialog()
					.findViewById(111).performClick();
			// Afterwards the container holds a single TextView with the empty text, which matches
			// the 204 answer with no holdings.
			assertTrue(AllianceScreen.waitFor(() -> holdings.getChildCount() == 1 && holdings.getChildAt(0) instanceof TextView));
			assertEquals(view.getString(R.string.all_constructions_empty_text), ((TextView) holdings.getChildAt(0)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void allConstructionsShowAHoldingWhoseQueueIsEmptyWithoutItsQueue() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			ExpansionImages.write("developments", "developments/mdpi/img_%s.jpg", "5");
			// North's queue is empty while South holds the single item 12.
			AllianceScreen.answer(data, "203", "{\"availableDiamonds\":3,\"holdings\":[{\"id\":1,\"name\":\"North\",\"queue\":[]},"
					+ "{\"id\":2,\"name\":\"South\",\"queue\":[" + queued(12, 5) + "]}]}");
			TownHallHomeView home = AllianceScreen.open(TownHallHomeView.class, null,
					AllianceScreen.parse("202", "{\"constructionsNumber\":1}", TownHallHomeEntity.class));
			ListView list = (ListView) home.getView().findViewById(R.id.listView);
			list.performItemClick(AllianceScreen.row(list, 2), 2, 0);
			assertTrue(AllianceScreen.waitFor(() -> shown(home) instanceof TownHallAllConstructionsView));
			ViewGroup holdings = (ViewGroup) shown(home).getView().findViewById(R.id.items_container);
			assertEquals(2, holdings.getChildCount());
			// North still gets its own child, but its build_queue view is GONE.
			assertEquals(View.GONE, holdings.getChildAt(0).findViewById(R.id.build_queue).getVisibility());
			BuildQueueView south = (BuildQueueView) holdings.getChildAt(1).findViewById(R.id.build_queue);
			assertEquals(12, south.getItems().get(0).getEntity().getId());
		} finally {
			server.stop();
		}
	}

	/**
	 * Builds one queue item's JSON from an id and a typeId, with fixed level 1, timeLeft 600,
	 * diamondCost 4 and both cancel and fast end allowed; for example, queued(13, 6) gives item 13
	 * of type 6.
	 */
	private static String queued(int id, int typeId) {
		return "{\"id\":" + id + ",\"typeId\":" + typeId + ",\"level\":1,\"name\":\"Farm\",\"timeLeft\":600,"
				+ "\"diamondCost\":4,\"purposeType\":\"economy\",\"availableOptions\":{\"canCancel\":true,\"canFastEnd\":true}}";
	}

	/**
	 * The home view passed in stays the same object, so each check after a click asks its activity
	 * which fragment is now shown.
	 */
	private static Fragment shown(Fragment view) {
		return AllianceScreen.shown(view.getActivity());
	}
}

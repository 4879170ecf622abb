/*
 * Tests the move-army tab host, whose screens load from canned server replies through Screens. The
 * first test selects the whole current army from the "6051" reply, moves on to the holdings view
 * fed by a stub "6047" server and checks the offered holdings and free garrison. The second checks
 * cell recycling in the unit grid, and the third opens the armies tab directly and checks that
 * refresh reloads its list.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MoveArmyTabHostViewTest {

	@Test
	public void theWholeArmyChosenGoesOnToTheHoldingsThatTakeIt() throws Exception {
		MoveArmyTabHostView host = Screens.show(MoveArmyTabHostView.class, null, "6051", "{\"units\":["
				+ "{\"type\":\"s1\",\"name\":\"Spearman\",\"count\":30},{\"type\":\"k1\",\"name\":\"Knight\",\"count\":4}]}",
				MoveArmyCurrentEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		View root = host.getView();
		// The tab bar holds three tabs.
		assertEquals(3, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		View all = root.findViewById(R.id.all);
		all.performClick();
		// Once the whole army is selected, the all button is disabled.
		assertFalse(all.isEnabled());

		// Trade posts take only spies, so they are not offered for this army.
		GameServer server = Screens.server("6047", "{\"provinces\":[{\"id\":11,\"number\":1,\"freeGarrisonCount\":100},"
				+ "{\"id\":12,\"number\":2,\"freeGarrisonCount\":50}],\"tradingPosts\":[{\"id\":30,\"number\":1}],"
				+ "\"castles\":[{\"id\":40,\"number\":1,\"freeGarrisonCount\":7}]}");
		FragmentManager fragments = host.getFragmentManager();
		try {
			root.findViewById(R.id.next).performClick();
			// Waits until the screen shown is the holdings view opened by next.
			Screens.waitFor(() -> AllianceScreen.shown(host.getActivity()) instanceof MoveArmyCurrentHoldingsView);
		} finally {
			server.stop();
		}
		View holdings = AllianceScreen.shown(host.getActivity()).getView();
		ListView list = (ListView) holdings.findViewById(R.id.listView);
		// Two rows remain once the trading post is left out.
		assertEquals(2, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.all).performClick();
		// The first row's all button is clicked; 150 is the sum of the two provinces' free
		// garrisons, 100 + 50.
		assertEquals("Free garrison: 150", ((TextView) holdings.getRootView().findViewById(R.id.text_view)).getText()
				.toString());
	}

	@Test
	public void aRecycledCellShowsTheUnitOfItsNewPosition() throws Exception {
		MoveArmyTabHostView host = Screens.show(MoveArmyTabHostView.class, null, "6051", "{\"units\":["
				+ "{\"type\":\"s1\",\"count\":30},{\"type\":\"k1\",\"count\":4}]}", MoveArmyCurrentEntity.class);
		GridView grid = (GridView) host.getView().findViewById(R.id.grid_view);
		// Child 0, built for s1, is handed in as convertView for position 1, so it must be rebound
		// to k1 and show its count of 4.
		UnitView cell = (UnitView) grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		assertEquals("k1", cell.getName());
		assertEquals("4", ((TextView) cell.findViewById(R.id.textViewCount)).getText().toString());
	}

	@Test
	public void theArmiesTabShowsTheArmiesReloadedOnRefresh() throws Exception {
		Bundle params = new Bundle();
		// Index 2 selects the armies tab on opening, which loads the "6050" reply as
		// MoveArmyArmiesEntity.
		params.putInt(TabHostView.ARG_SELECTED_TAB, 2);
		MoveArmyTabHostView host = Screens.show(MoveArmyTabHostView.class, params, "6050",
				"{\"units\":{\"field\":[{\"type\":\"s1\",\"count\":30}]}}", MoveArmyArmiesEntity.class);
		ListView list = (ListView) host.getView().findViewById(R.id.listView);
		// The first reply has only a field group, giving one row.
		assertEquals(1, list.getAdapter().getCount());
		// The reload reply adds a garrison group, so the list should grow to two rows.
		GameServer server = Screens.server("6050", "{\"units\":{\"field\":[{\"type\":\"s1\",\"count\":30}],"
				+ "\"garrison\":[{\"type\":\"k1\",\"count\":4}]}}");
		try {
			host.refresh(null);
			// The new rows arrive only with the reply, so the test waits for them before stopping
			// the server.
			Screens.waitFor(() -> list.getAdapter().getCount() == 2);
		} finally {
			server.stop();
		}
		assertEquals(2, list.getAdapter().getCount());
	}
}

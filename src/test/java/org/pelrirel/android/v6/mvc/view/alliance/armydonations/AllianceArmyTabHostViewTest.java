/*
 * Checks the tab host for a holding's army. The first tab shows the army from the parsed model,
 * and the second loads the army on the field from a game server started on a temporary folder. The
 * server's base URL is set on the app before the screen opens. The server is stopped in finally
 * whatever the outcome.
 */
package org.pelrirel.android.v6.mvc.view.alliance.armydonations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.thronehall.army.ThroneHallArmyView;

/** A holding's army: the player's own army first, then the army to donate to the holding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceArmyTabHostViewTest {

	@Test
	public void theArmyTabShowsTheArmyAndTheDonateTabLoadsTheArmyOnTheField() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			// The units module holds a picture for types 3 and 4, which are the types in both army
			// answers. The answer for 6054 is written before opening, so it is in the data folder
			// before the donate tab loads.
			AllianceScreen.writeUnitsModule("3", "4");
			AllianceScreen.answer(data, "6054", "{\"armyOnField\":[{\"type\":\"3\",\"name\":\"Spearman\",\"count\":30}]}");
			Bundle params = new Bundle();
			params.putString("holdingId", "77");
			AllianceArmyTabHostView host = AllianceScreen.open(AllianceArmyTabHostView.class, params, AllianceScreen.parse(
					"221", "{\"army\":[{\"type\":\"3\",\"name\":\"Knight\",\"count\":12},{\"type\":\"4\",\"count\":7}]}",
					ThroneHallArmyEntity.class));
			ViewGroup tabs = (ViewGroup) host.getView().findViewById(R.id.sys_tab_bar);
			assertEquals(host.getString(R.string.army), ((Button) tabs.getChildAt(0)).getText().toString());
			assertEquals(host.getString(R.string.donate_army_title), ((Button) tabs.getChildAt(1)).getText().toString());
			GridView army = (GridView) AllianceScreen.tab(host, ThroneHallArmyView.class).getView().findViewById(R.id.grid_view);
			// Two army entries give two grid cells, including the entry that has no name.
			assertEquals(2, army.getAdapter().getCount());

			// The donate tab fills only after the server answers. For that reason waitFor polls
			// until the tab, its view and a grid holding the single Spearman entry all exist,
			// rather than asserting right after the click.
			tabs.getChildAt(1).performClick();
			assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, DonateArmyView.class) != null
					&& AllianceScreen.tab(host, DonateArmyView.class).getView() != null
					&& ((GridView) AllianceScreen.tab(host, DonateArmyView.class).getView().findViewById(R.id.grid_view))
							.getAdapter().getCount() == 1));
		} finally {
			server.stop();
		}
	}
}

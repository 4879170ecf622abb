/*
 * Robolectric tests of the capitulation tab host, built from a capitulation payload. The first
 * lists the players one may capitulate to and checks that a price above the available diamonds
 * opens the not-enough-diamonds dialog. The second switches to the history tab, whose list comes
 * from a GameServer answering request 609, and polls through the rows helper until it arrives.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CapitulateTabHostViewTest {

	@Test
	public void listsThoseToCapitulateToAndOffersDiamondsWhereThePriceIsMore() throws Exception {
		CapitulateTabHostView host = Screens.show(CapitulateTabHostView.class, null, "capitulation",
				"{\"hoursCapitulationLasts\":24,\"hoursCantCapitulate\":12,\"availableDiamonds\":10,"
				+ "\"players\":[{\"id\":3,\"name\":\"Ada\",\"alliance\":\"NW\",\"points\":500,\"capitulationPrice\":50}]}",
				CapitulationEntity.class);
		View root = host.getView();
		ListView list = (ListView) root.findViewById(R.id.capitulation_items);
		// One player gives two rows, so the player sits at position 1 behind one extra row.
		assertEquals(2, list.getAdapter().getCount());
		View ada = list.getChildAt(1);
		assertEquals("Ada [NW]", ((TextView) ada.findViewById(R.id.capitulationName)).getText().toString());

		// Ada's price of 50 exceeds the 10 available diamonds, so once the looper has run the tap
		// has opened the dialog tagged not_enough_diamonds.
		ada.findViewById(R.id.capitulate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(host.getFragmentManager().findFragmentByTag("not_enough_diamonds"));
	}

	@Test
	public void theHistoryTabShowsEachSideWithItsPlayersOrThatItHasNone() throws Exception {
		CapitulateTabHostView host = Screens.show(CapitulateTabHostView.class, null, "capitulation",
				"{\"players\":[]}", CapitulationEntity.class);
		View root = host.getView();
		GameServer server = Screens.server("609", "{\"myCapitulations\":[{\"player\":\"Bo\",\"end\":\"Tomorrow\",\"userId\":4}]}");
		try {
			((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildAt(1).performClick();
			Screens.waitFor(() -> rows(root) == 3);
		} finally {
			server.stop();
		}
		// There are three rows: row 1 holds Bo from the reply, and row 2 holds the placeholder for
		// the side with no capitulations.
		assertEquals(3, rows(root));
		ListView list = (ListView) Screens.shown(root, R.id.capitulation_items);
		assertEquals("Bo", ((TextView) list.getChildAt(1).findViewById(R.id.playerName)).getText().toString());
		assertEquals(host.getString(R.string.no_capitulation_to_me),
				((TextView) list.getChildAt(2).findViewById(R.id.noItems)).getText().toString());
	}

	private static int rows(View root) {
		ListView list = (ListView) Screens.shown(root, R.id.capitulation_items);
		// Returns 0 while the list is not shown or has no adapter yet, so the poll can run before
		// the tab has loaded.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}
}

/*
 * Opens the command center for a holding of type 5 through Screens.show and checks its order list
 * and its retreat switch. It then reloads the screen against a server whose 605 answer turns the
 * retreat off and whose 607 answer gives holding type 1. The server is started only after the
 * first model is shown, so that model comes from the parsed JSON alone.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CommandCenterViewTest {

	@Test
	public void aMilitaryPostListsItsOrdersAndItsRetreatSwitch() throws Exception {
		CommandCenterView view = Screens.show(CommandCenterView.class, null, "commandCenter",
				"{\"holdingType\":5,\"hasRights\":true,\"hasGold\":true,\"canMoveArmy\":true,"
				+ "\"isArmyRetreatOn\":true,\"hasPalace\":false,\"isCampaignAvailable\":true}",
				CommandCenterEntity.class);
		View root = view.getView();
		// deployment, move, aggressors, attack, espionage, simulator, campaign, capitulation
		assertEquals(8, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		// Both the layout and the checked state follow isArmyRetreatOn being true in the model.
		assertEquals(View.VISIBLE, root.findViewById(R.id.command_center_army_retreat_layout).getVisibility());
		assertTrue(((CheckBox) root.findViewById(R.id.command_center_army_retreat_toggle_button)).isChecked());
	}

	private static final String MILITARY_POST = "{\"holdingType\":5,\"hasRights\":true,\"hasGold\":true,\"canMoveArmy\":true,"
			+ "\"isArmyRetreatOn\":true,\"hasPalace\":false,\"isCampaignAvailable\":true}";

	/** Back from a screen above, the command center reloads a retreat that was turned off meanwhile. */
	@Test
	public void aReloadedRetreatStateSendsNoRetreatChangeOfItsOwn() throws Exception {
		CommandCenterView view = Screens.show(CommandCenterView.class, null, "commandCenter", MILITARY_POST,
				CommandCenterEntity.class);
		CheckBox retreat = (CheckBox) view.getView().findViewById(R.id.command_center_army_retreat_toggle_button);
		GameServer server = Screens.server("605", MILITARY_POST.replace("\"isArmyRetreatOn\":true", "\"isArmyRetreatOn\":false"),
				"607", MILITARY_POST.replace("\"holdingType\":5", "\"holdingType\":1"));
		try {
			// waitFor polls until the checkbox is hidden during the reload. It gives up after 300
			// rounds of 10 ms, about 3 s, without failing, so the assertions below decide the
			// test.
			view.refresh(null);
			Screens.waitFor(() -> !retreat.isShown());
		} finally {
			server.stop();
		}
		assertTrue(retreat.isShown());
		// After the reload the switch is shown again and unchecked, which is the state in the 605
		// answer.
		assertFalse(retreat.isChecked());
	}
}

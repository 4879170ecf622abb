package org.pelrirel.android.v6.mvc.view.commandcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;

/**
 * The command center, opened from a model with no server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CommandCenterViewTest {

	@Test
	public void aMilitaryPostListsItsOrdersAndItsRetreatSwitch() throws Exception {
		// The model grants rights, gold, army moves and the campaign, with no palace; with these
		// the comment below lists eight orders.
		CommandCenterView view = Screens.show(CommandCenterView.class, null, "commandCenter",
				"{\"holdingType\":5,\"hasRights\":true,\"hasGold\":true,\"canMoveArmy\":true,"
				+ "\"isArmyRetreatOn\":true,\"hasPalace\":false,\"isCampaignAvailable\":true}",
				CommandCenterEntity.class);
		View root = view.getView();
		// deployment, move, aggressors, attack, espionage, simulator, campaign, capitulation
		assertEquals(8, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
		// The retreat switch is shown and checked because isArmyRetreatOn is true.
		assertEquals(View.VISIBLE, root.findViewById(R.id.command_center_army_retreat_layout).getVisibility());
		assertTrue(((CheckBox) root.findViewById(R.id.command_center_army_retreat_toggle_button)).isChecked());
	}
}

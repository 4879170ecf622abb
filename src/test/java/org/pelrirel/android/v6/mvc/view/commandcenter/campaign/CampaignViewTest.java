/*
 * Robolectric tests of the campaign screen, built from a 6011 payload with two unit types, where
 * the player takes part of a unit with the custom slider. Each pick is committed with select, and
 * the main looper is then idled so the posted grid updates have run before the tiles are read. The
 * first test sends the choice with next to a GameServer and expects its reply message as a toast.
 * The second checks that picking another unit keeps the first unit's remainder.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class CampaignViewTest {

	@Test
	public void thePartOfAUnitChosenForTheCampaignLeavesTheRestAndIsSent() throws Exception {
		CampaignView view = Screens.show(CampaignView.class, null, "6011", "{\"armyOnField\":["
				+ "{\"type\":\"s1\",\"count\":30},{\"type\":\"k1\",\"count\":4}]}", AttackEntity.class);
		View root = view.getView().getRootView();
		GridView army = (GridView) root.findViewById(R.id.grid_view);
		army.performItemClick(army.getChildAt(0), 0, 0);
		((EditText) Screens.shown(root, R.id.custom_slider).findViewById(R.id.numberInput)).setText("10");
		Screens.shown(root, R.id.select).performClick();
		// Idling runs what select posted to the main thread, so the tile shows its new counts
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		View spearmen = army.getChildAt(0);
		// 30 spearmen minus the 10 chosen leaves 20 on the tile, while the 10 appear as its
		// selected count.
		assertEquals("20", ((TextView) spearmen.findViewById(R.id.textViewCount)).getText().toString());
		assertEquals("10", ((TextView) spearmen.findViewById(R.id.textViewSelectedCount)).getText().toString());
		assertTrue(Screens.shown(root, R.id.reset_seleced).isEnabled());
		assertTrue(Screens.shown(root, R.id.all).isEnabled());

		GameServer server = Screens.server("6016", "{\"messages\":[{\"type\":1,\"text\":\"On campaign\"}]}");
		try {
			Screens.shown(root, R.id.next).performClick();
			// The toast depends on the network reply, so the test polls for it; the finally block
			// stops the server whether or not it arrives.
			Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
		} finally {
			server.stop();
		}
		assertEquals("On campaign", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
				.getText().toString());
	}

	@Test
	public void theRestOfAChosenUnitStaysShownWhenAnotherUnitIsPicked() throws Exception {
		CampaignView view = Screens.show(CampaignView.class, null, "6011", "{\"armyOnField\":["
				+ "{\"type\":\"s1\",\"count\":30},{\"type\":\"k1\",\"count\":4}]}", AttackEntity.class);
		View root = view.getView().getRootView();
		GridView army = (GridView) root.findViewById(R.id.grid_view);
		army.performItemClick(army.getChildAt(0), 0, 0);
		((EditText) Screens.shown(root, R.id.custom_slider).findViewById(R.id.numberInput)).setText("10");
		Screens.shown(root, R.id.select).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		army.performItemClick(army.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// Tapping the k1 tile must not redraw the s1 tile back to 30.
		assertEquals("20", ((TextView) army.getChildAt(0).findViewById(R.id.textViewCount)).getText().toString());
	}
}

/*
 * Tests the donate-army screen, shown through Screens.show with a canned "6054" reply parsed as
 * DonateArmyEntity. One test selects the whole army, confirms the donation against a stub "6055"
 * server and checks the resulting toast. The other checks that a recycled grid cell is rebound to
 * the unit of its new position.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DonateArmyViewTest {

	@Test
	public void theWholeArmyIsDonatedToTheAllianceHoldingOnceConfirmed() throws Exception {
		Bundle params = new Bundle();
		params.putString("holdingId", "77");
		params.putInt("distance", 1200);
		// Only s1 carries a name in this reply; k1 has just a type and a count.
		DonateArmyView view = Screens.show(DonateArmyView.class, params, "6054", "{\"armyOnField\":["
				+ "{\"type\":\"s1\",\"name\":\"Spearman\",\"count\":30},{\"type\":\"k1\",\"count\":4}]}",
				DonateArmyEntity.class);
		View root = view.getView().getRootView();
		// The distance 1200 from the bundle is expected with a space between the thousands.
		assertEquals("1 200", ((TextView) root.findViewById(R.id.distance)).getText().toString());
		View all = root.findViewById(R.id.all);
		all.performClick();
		assertFalse(all.isEnabled());
		assertTrue(root.findViewById(R.id.reset_seleced).isEnabled());

		GameServer server = Screens.server("6055", "{\"messages\":[{\"type\":1,\"text\":\"Donated\"}]}");
		try {
			root.findViewById(R.id.next).performClick();
			// Running the main looper commits the confirmation dialog fragment shown by the click,
			// so findFragmentByTag can return it.
			shadowOf(Looper.getMainLooper()).idle();
			((DialogFragment) view.getFragmentManager().findFragmentByTag("confirmation_dialog")).getDialog()
					.findViewById(111).performClick();
			// The test goes on only once the alliance screen shows something and a toast has
			// appeared.
			Screens.waitFor(() -> AllianceScreen.shown(view.getActivity()) != null && ShadowToast.getLatestToast() != null);
		} finally {
			// Stopped in finally so a failed wait does not leave the stub server running.
			server.stop();
		}
		assertEquals("Donated", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
				.getText().toString());
	}

	@Test
	public void aRecycledCellShowsTheUnitOfItsNewPosition() throws Exception {
		DonateArmyView view = Screens.show(DonateArmyView.class, null, "6054", "{\"armyOnField\":["
				+ "{\"type\":\"s1\",\"count\":30},{\"type\":\"k1\",\"count\":0}]}", DonateArmyEntity.class);
		view.getView().getRootView().findViewById(R.id.all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) view.getView().findViewById(R.id.grid_view);
		// Child 0, built for s1 at position 0, is passed as convertView for position 1, so the
		// adapter must rebind it to k1.
		UnitView cell = (UnitView) grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		assertEquals("k1", cell.getName());
		// k1 has count 0, so any selected-count label carried over from the s1 cell must be
		// hidden.
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.textViewSelectedCount).getVisibility());
	}
}

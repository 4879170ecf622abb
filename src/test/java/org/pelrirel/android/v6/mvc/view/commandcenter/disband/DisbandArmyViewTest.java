/*
 * Robolectric test of the disband screen: it shows one grid tile for each unit type in the
 * payload, and part of one unit is disbanded after confirming. The request goes to a GameServer
 * answering 6046, and the test polls the first tile's count until the remainder shows.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.disband;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DisbandArmyViewTest {

	@Test
	public void showsOneRowAUnitTypeAndThePartChosenIsDisbanded() throws Exception {
		DisbandArmyView view = Screens.show(DisbandArmyView.class, null, "disband",
				"{\"army\":[{\"type\":\"s1\",\"name\":\"Spearman\",\"count\":12,\"woodPrice\":2.5,\"ironPrice\":1},"
				+ "{\"type\":\"s2\",\"name\":\"Archer\",\"count\":3,\"woodPrice\":2,\"ironPrice\":1}]}",
				DisbandArmyEntity.class);
		GridView grid = (GridView) view.getView().findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		View root = view.getView().getRootView();
		((CustomSlider) root.findViewById(R.id.slider)).setValue(5);
		// Five of the 12 spearmen were chosen on the slider just above; the server answers 6046
		// with an empty object.
		GameServer server = Screens.server("6046", "{}");
		try {
			root.findViewById(R.id.disband).performClick();
			// Idling commits the confirmation dialog so it can be found by its tag.
			shadowOf(Looper.getMainLooper()).idle();
			((DialogFragment) view.getFragmentManager().findFragmentByTag("confirmation_dialog")).getDialog()
					.findViewById(111).performClick();
			// 12 spearmen minus the 5 disbanded leaves 7.
			Screens.waitFor(() -> "7".equals(count(grid)));
		} finally {
			server.stop();
		}
		assertEquals("7", count(grid));
	}

	private static String count(GridView grid) {
		// Builds row 0 afresh from the adapter rather than reading a grid child, so the count
		// reflects the adapter's current data even if the grid has not been laid out again.
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textViewCount)).getText().toString();
	}
}

/*
 * Robolectric test of the mass espionage report on a player, built from a 6034 payload. It checks
 * the name, the gold with grouped thousands and one tile per army type, then taps a tile and
 * expects a unit info dialog.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnitInfoDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MassEspionagePlayerViewTest {

	@Test
	public void showsWhatThePlayerHoldsAndAUnitsInfoOnATap() throws Exception {
		MassEspionagePlayerView view = Screens.show(MassEspionagePlayerView.class, null, "6034", "{\"userId\":3,"
				+ "\"userName\":\"Ada\",\"isSuccessfull\":true,\"resources\":{\"wood\":10,\"iron\":20,\"stone\":30,"
				+ "\"gold\":4000},\"totalArmy\":[{\"type\":\"s1\",\"count\":12,\"name\":\"Spearman\",\"speed\":1.5},"
				+ "{\"type\":\"k1\",\"count\":3,\"name\":\"Knight\"}]}",
				MassEspionagePlayerEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		View root = view.getView();
		assertEquals("Ada", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
		// Gold 4000 is shown with a space between the thousands, as 4 000.
		assertEquals("4 000", ((TextView) root.findViewById(R.id.gold_count)).getText().toString());
		GridView units = (GridView) root.findViewById(R.id.units_grid);
		assertEquals(2, units.getAdapter().getCount());

		units.getChildAt(1).performClick();
		// Idling lets the dialog transaction commit before it is looked up by the tag dialog.
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog class comes from the deployment package and opens here for the k1 tile at
		// position 1.
		assertEquals(DeploymentUnitInfoDialog.class, view.getFragmentManager().findFragmentByTag("dialog").getClass());
	}
}

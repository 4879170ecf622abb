/*
 * Taps a world boss tile and checks that the dialog copies the hit-point label and value from the
 * server's stored answer as they are, keeps the view with id 18 disabled and has no view with id
 * 15.
 */
package org.pelrirel.android.v6.mvc.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;

/** A world boss on the map shows what is left of it. */
public class WorldBossDialogTest extends MapScreenTest {

	@Test
	public void aWorldBossShowsItsHitPointsAndCannotBeAttackedUnlessAllowed() throws Exception {
		// Stored before the tap, because the dialog that tap() waits for only appears once this
		// answer has been read.
		answer("4045", "{'name':'Dragon','hitPointsInfo':{'text':'Hit points left','value':'70%'}}");

		WorldBossDialog dialog = tap(GlobalMapView.WORLD_BOSS, "3", 1, 2, false, false);
		View view = dialog.getView();

		assertEquals("Hit points left", ((TextView) view.findViewById(R.id.world_boss_remaining_hit_points_str)).getText().toString());
		assertEquals("70%", ((TextView) view.findViewById(R.id.world_boss_remaining_hit_points)).getText().toString());
		assertFalse(view.findViewById(18).isEnabled());
		assertNull(view.findViewById(15));
	}
}

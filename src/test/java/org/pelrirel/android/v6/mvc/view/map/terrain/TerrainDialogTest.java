/*
 * Taps free land with a prepared terrain reply and checks that the dialog shows the distance, the
 * terrain type and its bonuses, hides the special-resource part and offers only the found action.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;

/** Tapping free land shows its terrain, its distance and what can be done there. */
public class TerrainDialogTest extends MapScreenTest {

	@Test
	public void aTappedTerrainShowsItsDistanceTypeAndTheFoundButtonOnly() throws Exception {
		answer("4023", "{'distance':12345,'terrainType':'Forest','canAddBookmark':false,"
				+ "'terrainBonuses':[{'text':'Wood','value':'+5%'}],'foundActions':[{'action':'viewColonizeTerrain'}]}");

		TerrainDialog dialog = tap(GlobalMapView.TERRAIN, "0", 0, 0, false, false);
		View view = dialog.getView();

		// A distance of 12345 is grouped by thousands as '12 345'.
		assertEquals("12 345", ((TextView) view.findViewById(R.id.map_terrain_txt_v_distance)).getText().toString());
		assertEquals("Forest", ((TextView) view.findViewById(R.id.terrain_description)).getText().toString());
		// One bonus in the reply gives one row.
		assertEquals(1, ((android.widget.ListView) view.findViewById(R.id.terrain_bonuses_list)).getAdapter().getCount());
		// The reply has no special resource, so its layout stays hidden.
		assertEquals(View.GONE, view.findViewById(R.id.special_resource_layout).getVisibility());
		// The single foundActions entry yields view 11 with the found-object label, and view 15 is
		// not added.
		assertEquals(dialog.getString(R.string.map_terrain_popup_found_obj_button),
				((TextView) view.findViewById(11)).getText().toString());
		assertNull(view.findViewById(15));
	}
}

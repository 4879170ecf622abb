/*
 * Tests the global map screen with helpers inherited from MapScreenTest. The first test queues an
 * image and the "4054" and "421" replies before opening the map, waits for the unread-messages
 * badge, then checks tiles, a tile's move and the mission badges. The second calls the
 * point-to-block lookup directly.
 */
package org.pelrirel.android.v6.mvc.view.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapUtil;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

/** The global map loads its images and blocks from the server and shows its tiles and missions. */
public class GlobalMapViewTest extends MapScreenTest {

	@Test
	public void theMapShowsTheLoadedTilesTheirMovesTheMissionsAndUnreadMessages() throws Exception {
		image("animation_view", "animation_view/army.png");
		answer("4054", "{'objects':[{'type':1,'level':1,'image':{'path':'city.png'}},{'type':11,'level':2,'image':{'path':'army.png'}}]}");
		// Four unread messages and one incoming attack. There are two alliance missions, an own
		// city at (10, 0), and an army at (12, 0) moving to (10, 0) over 60 seconds, with 15
		// already passed.
		answer("421", "{'unreadMessagesCount':4,'hasAlliance':false,"
				+ "'missions':{'incommingAttacks':1,'personal':[{'id':1},{'id':2},{'id':3}],'alliance':[{'id':4},{'id':5}]},"
				+ "'blocks':[{'id':0,'data':[{'id':'c1','type':1,'x':10,'y':0,'isOwn':true},"
				+ "{'id':'a1','type':11,'x':12,'y':0,'move':{'duration':60,'elapsedSeconds':15,'start':{'x':12,'y':0},'end':{'x':10,'y':0}}}]}]}");

		View root = openMap().getView();
		TextView messages = (TextView) root.findViewById(R.id.messages_badge);
		// The checks wait for the badge to turn visible as the sign that the "421" reply has been
		// applied.
		waitFor(() -> messages.getVisibility() == View.VISIBLE);

		assertEquals("4", messages.getText().toString());
		IsometricGlobalMapView tiles = (IsometricGlobalMapView) root.findViewById(R.id.map_main_view);
		assertTrue(tiles.getTileAt(10, 0).isOwn());
		assertEquals(60, tiles.getTileAt(12, 0).getMove().getDuration());
		assertEquals(View.VISIBLE, root.findViewById(R.id.global_map_incoming_attacks_layout).getVisibility());
		// With one incoming attack, the layout is shown while its count badge stays gone.
		assertEquals(View.GONE, root.findViewById(R.id.global_map_incoming_attacks_badge).getVisibility());
		assertEquals("2", ((TextView) root.findViewById(R.id.global_map_alliance_attacks_badge)).getText().toString());
		assertEquals("2", ((TextView) root.findViewById(R.id.global_map_personal_missions_badge)).getText().toString());
	}

	@Test
	public void aPointOnTheMapsBottomEdgePastItsLastColumnIsNoBlockOfTheMap() {
		// x is 101 half block widths and y is 50 block widths, both scaled by
		// BLOCK_WIDTH_IN_PIXELS. Multiplying before dividing by 2 loses at most one pixel to
		// integer division.
		int block = IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS;
		// Column 100 of row 0: its id must not be that of column 0 in row 1.
		assertNull(IsometricGlobalMapUtil.getPointBlock(block * 101 / 2, block * 50, true));
	}
}

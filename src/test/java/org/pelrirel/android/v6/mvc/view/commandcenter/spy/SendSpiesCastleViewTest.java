/*
 * Robolectric test of sending spies to an alliance's castle. The screen is opened for holding 11
 * from a 6024 payload. Choosing 15 of 40 spies with the slider and select updates the remaining
 * count and the castle's label and reveals the second footer. Sending then goes through a
 * GameServer answering 6020 and 6029, after which the alliance screen shown is the espionage view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SendSpiesCastleViewTest {

	@Test
	public void spiesSelectedForAnAlliancesCastleAreSentAndOpenItsEspionage() throws Exception {
		Bundle params = new Bundle();
		// Matches the id of the holding in the payload.
		params.putInt("holdingId", 11);
		SendSpiesCastleView view = Screens.show(SendSpiesCastleView.class, params, "6024",
				"{\"allianceId\":6,\"allianceName\":\"North\",\"espionageLevel\":3,\"spyCount\":40,"
				+ "\"holding\":{\"id\":11,\"name\":\"Keep\",\"distance\":4,\"number\":5}}",
				EspionageCastleEntity.class);
		View root = view.getView().getRootView();
		assertEquals("North", ((TextView) root.findViewById(R.id.alliance_name)).getText().toString());
		assertEquals("Keep", ((TextView) root.findViewById(R.id.castle_name)).getText().toString());
		TextView castle = (TextView) root.findViewById(R.id.c_castle);
		String initials = view.getString(R.string.spy_castle_c);
		assertEquals(initials, castle.getText().toString());

		((EditText) root.findViewById(R.id.slider).findViewById(R.id.numberInput)).setText("15");
		root.findViewById(R.id.select).performClick();
		// 40 spies minus the 15 chosen leaves 25.
		assertEquals("25", ((TextView) root.findViewById(R.id.spies_count)).getText().toString());
		// The castle label adds the chosen count after its initials and a space.
		assertEquals(initials + " 15", castle.getText().toString());
		assertEquals(View.VISIBLE, root.findViewById(R.id.second_footer).getVisibility());

		// Request codes and replies come in pairs: an empty reply for 6020 and a holdings list for
		// 6029.
		GameServer server = Screens.server("6020", "{}", "6029", "{\"allianceId\":6,\"allianceName\":\"North\","
				+ "\"holdings\":[{\"id\":11,\"name\":\"Keep\",\"missionId\":8,\"spyState\":1}]}");
		try {
			root.findViewById(R.id.send).performClick();
			Screens.waitFor(() -> AllianceScreen.shown(view.getActivity()) instanceof EspionageView);
		} finally {
			server.stop();
		}
		assertEquals(EspionageView.class, AllianceScreen.shown(view.getActivity()).getClass());
	}
}

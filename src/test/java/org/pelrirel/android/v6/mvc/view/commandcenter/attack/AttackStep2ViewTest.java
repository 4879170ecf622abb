/*
 * Shows step two of an attack on the player Ada, who has one holding, Oakvale, and then either
 * sends a field battle or tries a pillage. show passes the chosen general 5, formation 1 and an
 * army of 30 s1 as parameters, and puts pillageHonor into the 6014 answer. A field battle,
 * answered by 6013 and then by the missions method 707, ends on MissionsTabHostView. A negative
 * pillage honor instead adds a fragment tagged AttackStep2View while step two stays shown.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AttackStep2ViewTest {

	private static AttackStep2View show(int pillageHonor) throws Exception {
		Bundle params = new Bundle();
		params.putString("PLAYER_NAME", "Ada");
		params.putInt("attack_general_id", 5);
		params.putInt("selected_formation_id", 1);
		params.putStringArray("selected_units_army_type", new String[] {"s1"});
		params.putIntArray("selected_units_army_count", new int[] {30});
		return Screens.show(AttackStep2View.class, params, "6014", "{\"name\":\"Ada\",\"honor\":5,"
				+ "\"holdings\":[{\"id\":11,\"typeId\":1,\"name\":\"Oakvale\"}],"
				+ "\"attackInfo\":{\"distance\":12,\"travelTime\":90,\"pointsRange\":1.5,\"pillageHonor\":"
				+ pillageHonor + ",\"armyMorale\":80,\"attack\":40}}", AttackStep2Entity.class);
	}

	@Test
	public void aFieldBattleOnTheChosenHoldingIsSentAndTheMissionsFollow() throws Exception {
		AttackStep2View view = show(0);
		View root = view.getView();
		assertEquals("Ada", ((TextView) root.findViewById(R.id.attack_player_name_et)).getText().toString());
		assertEquals("Oakvale", ((TextView) root.findViewById(R.id.attack_player_location_et)).getText().toString());
		// The attack value 40 from attackInfo is shown with a percent sign, "40%".
		assertEquals("40%", ((TextView) root.findViewById(R.id.attack_attack_value_tv)).getText().toString());

		// The server is started only after the screen is shown: 6013 answers the send with empty
		// data and 707 supplies one conquest mission.
		GameServer server = Screens.server("6013", "{}", "707",
				"{\"conquestMissions\":[{\"id\":1,\"type\":5,\"timeLeft\":3600,\"to\":\"Oakvale\"}]}");
		try {
			root.findViewById(R.id.attack_field_battle).performClick();
			Screens.waitFor(() -> AllianceScreen.shown(view.getActivity()) instanceof MissionsTabHostView);
		} finally {
			server.stop();
		}
		// Repeated after the server stops because waitFor ends without failing when its rounds run
		// out.
		assertTrue(AllianceScreen.shown(view.getActivity()) instanceof MissionsTabHostView);
	}

	@Test
	public void aPillageThatCostsHonorAsksFirst() throws Exception {
		AttackStep2View view = show(-8);
		view.getView().findViewById(R.id.attack_pillage_button).performClick();
		// Runs the pending fragment transaction so that the asking fragment can be found by its
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(view.getFragmentManager().findFragmentByTag("AttackStep2View"));
		assertTrue(AllianceScreen.shown(view.getActivity()) instanceof AttackStep2View);
	}
}

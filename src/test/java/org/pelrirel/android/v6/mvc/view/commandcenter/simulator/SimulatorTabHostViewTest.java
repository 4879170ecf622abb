/*
 * Tests the battle simulator tab host, loaded from a canned "6101" reply parsed as
 * SimulatorEntity. The reply holds both sides' armies and parameters, the parameter labels,
 * fortress-level requirements and per-unit info. The first two tests click a battle button against
 * a stub "6102" server and wait for the simulations list to fill. The third swaps in a recording
 * controller to check which side's data is sent after the sides are switched.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabsControler;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SimulatorTabHostViewTest {

	@Test
	public void bothSidesArmiesAreSummedTheDefendersGarrisonTooAndABattleIsSimulated() throws Exception {
		// The attacker has 10 s1 and 2 k1 on the field. The defender has 4 s1 on the field and 6
		// in garrison. Gold equivalents are 5 for s1 and 20 for k1, and s1 has a pillage strength
		// of 1.5.
		SimulatorTabHostView host = Screens.show(SimulatorTabHostView.class, null, "6101", "{"
				+ "\"attacker\":{\"userId\":3,\"userName\":\"Ada\",\"army\":{\"units\":["
				+ "{\"type\":\"s1\",\"fieldCount\":10},{\"type\":\"k1\",\"fieldCount\":2}]},\"parameters\":{\"morale\":100}},"
				+ "\"defender\":{\"userId\":4,\"userName\":\"Bo\",\"army\":{\"units\":["
				+ "{\"type\":\"s1\",\"fieldCount\":4,\"garrisonCount\":6}]},\"parameters\":{}},"
				+ "\"parameters\":{\"attacker\":{\"morale\":\"Morale\"},\"defender\":{},\"requirements\":{\"max\":{\"byFortressLevel\":[{}]},\"required\":{\"byFortressLevel\":{}}},"
				+ "\"unitsInfo\":[{\"type\":\"s1\",\"goldEquivalent\":5,\"pillageStrength\":1.5},"
				+ "{\"type\":\"k1\",\"goldEquivalent\":20}]}}", SimulatorEntity.class);
		View root = host.getView().getRootView();
		assertEquals("Ada", ((TextView) root.findViewById(R.id.attacker_name)).getText().toString());
		// Each unit type is one row, so the defender's field and garrison s1 share a single row.
		assertEquals(2, ((RecyclerView) root.findViewById(R.id.attacker_list)).getAdapter().getItemCount());
		assertEquals(1, ((RecyclerView) root.findViewById(R.id.defender_list)).getAdapter().getItemCount());
		// Attacker gold: 10 × 5 + 2 × 20 = 90.
		assertEquals("90", ((TextView) root.findViewById(R.id.attacker_gold_capacity)).getText().toString());
		// Defender gold counts the garrison too: (4 + 6) × 5 = 50.
		assertEquals("50", ((TextView) root.findViewById(R.id.defender_gold_capacity)).getText().toString());
		// Defender pillage strength: 10 s1 × 1.5 = 15.
		assertEquals("15", ((TextView) root.findViewById(R.id.defender_pillage_strenght)).getText().toString());

		ListView simulations = (ListView) root.findViewById(R.id.simulations_list);
		// The reply's attackerGE and defenderGE match the capacities shown above.
		GameServer server = Screens.server("6102", "{\"simulations\":[{\"id\":1,\"type\":2,\"isAttackerWinner\":true,"
				+ "\"attackerGE\":90,\"defenderGE\":50}]}");
		try {
			root.findViewById(R.id.field_battle_btn).performClick();
			Screens.waitFor(() -> simulations.getAdapter() != null && simulations.getAdapter().getCount() == 1);
		} finally {
			server.stop();
		}
		assertEquals(1, simulations.getAdapter().getCount());
		// The list of simulations opens to show the new one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// At rest the holder is as tall as the dp300 dimension.
		assertEquals(host.getResources().getDimensionPixelSize(R.dimen.dp300),
				root.findViewById(R.id.simulations_holder).getLayoutParams().height);
	}

	@Test
	public void aCastleAtTheHighestFortressLevelIsSimulated() throws Exception {
		// The defender's parameter "27", labelled "Fortress", is 2, and max.byFortressLevel has
		// two entries, so the fortress stands at the last level listed.
		SimulatorTabHostView host = Screens.show(SimulatorTabHostView.class, null, "6101", "{"
				+ "\"attacker\":{\"userId\":3,\"userName\":\"Ada\",\"army\":{\"units\":[{\"type\":\"s1\",\"fieldCount\":10}]},\"parameters\":{}},"
				+ "\"defender\":{\"userId\":4,\"userName\":\"Bo\",\"army\":{\"units\":[]},\"parameters\":{\"27\":2}},"
				+ "\"parameters\":{\"attacker\":{},\"defender\":{\"27\":\"Fortress\"},"
				+ "\"requirements\":{\"max\":{\"byFortressLevel\":[{},{}]},\"required\":{\"byFortressLevel\":{}}},"
				+ "\"unitsInfo\":[{\"type\":\"s1\",\"goldEquivalent\":5}]}}", SimulatorEntity.class);
		View root = host.getView().getRootView();
		ListView simulations = (ListView) root.findViewById(R.id.simulations_list);
		GameServer server = Screens.server("6102", "{\"simulations\":[{\"id\":1,\"type\":1,\"isAttackerWinner\":false}]}");
		try {
			root.findViewById(R.id.siege_battle_btn).performClick();
			Screens.waitFor(() -> simulations.getAdapter() != null && simulations.getAdapter().getCount() == 1);
		} finally {
			server.stop();
		}
		assertEquals(1, simulations.getAdapter().getCount());
	}

	@Test
	public void afterTheSidesAreSwitchedEachColumnSendsTheParametersOfItsOwnSide() throws Exception {
		SimulatorTabHostView host = Screens.show(SimulatorTabHostView.class, null, "6101", "{"
				+ "\"attacker\":{\"userId\":3,\"userName\":\"Ada\",\"army\":{\"units\":[]},\"parameters\":{\"morale\":100}},"
				+ "\"defender\":{\"userId\":4,\"userName\":\"Bo\",\"army\":{\"units\":[]},\"parameters\":{\"27\":2}},"
				+ "\"parameters\":{\"attacker\":{\"morale\":\"Morale\"},\"defender\":{\"27\":\"Fortress\"},"
				+ "\"requirements\":{\"max\":{\"byFortressLevel\":[{},{}]},\"required\":{\"byFortressLevel\":{}}},"
				+ "\"unitsInfo\":[]}}", SimulatorEntity.class);
		SimulatorArmyView army = AllianceScreen.tab(host, SimulatorArmyView.class);
		// A slot per side lets the anonymous controller hand the sides back to the test, since the
		// locals it captures must be effectively final.
		SimulatorEntity.SideInfo[] sent = new SimulatorEntity.SideInfo[2];
		// The recording controller replaces the real one, so no request is sent and loadSimulation
		// only stores the sides; bonus is ignored.
		army.setController(new SimulatorTabsControler() {
			@Override
			public void loadSimulation(SimulatorEntity.SideInfo sideA, SimulatorEntity.SideInfo sideB, int bonus) {
				sent[0] = sideA;
				sent[1] = sideB;
			}
		});
		// The sides are switched before the battle click, so the recorded sides reflect the swap.
		army.getView().findViewById(R.id.switch_side).performClick();
		army.getView().findViewById(R.id.field_battle_btn).performClick();
		// After the switch, side A is the defender, Bo.
		assertEquals("Bo", sent[0].getUserName());
		// Map equality compares values with equals, so the parsed parameter values must be
		// Integers to equal these maps. Each side keeps its own parameters through the switch.
		assertEquals(Collections.singletonMap("27", 2), sent[0].getParameters());
		assertEquals(Collections.singletonMap("morale", 100), sent[1].getParameters());
	}
}

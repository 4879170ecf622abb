/*
 * Robolectric test of the mass espionage report on an alliance, built from a 6035 payload. It
 * checks the alliance name, that the resources block is gone, and that there is one tile per army
 * type. It then taps the view with id 0 to infiltrate again, which asks a GameServer for a fresh
 * 6035 report and replaces the fragment in android.R.id.content.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MassEspionageAllianceViewTest {

	@Test
	public void showsTheAlliancesArmyWithoutResourcesAndInfiltratesAgain() throws Exception {
		MassEspionageAllianceView view = Screens.show(MassEspionageAllianceView.class, null, "6035",
				"{\"allianceId\":6,\"allianceName\":\"North\",\"isSuccessfull\":true,"
				+ "\"totalArmy\":[{\"type\":\"s1\",\"count\":12,\"name\":\"Spearman\"}]}",
				MassEspionageAllianceEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		View root = view.getView();
		assertEquals("North", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, root.findViewById(R.id.resources).getVisibility());
		assertEquals(1, ((GridView) root.findViewById(R.id.units_grid)).getAdapter().getCount());

		// The fragment manager is taken before the click, so the wait reads it without going
		// through the replaced view.
		FragmentManager fragments = view.getFragmentManager();
		GameServer server = Screens.server("6035", "{\"allianceId\":6,\"allianceName\":\"North\","
				+ "\"isSuccessfull\":true,\"totalArmy\":[{\"type\":\"s1\",\"count\":12},{\"type\":\"k1\",\"count\":3}]}");
		try {
			root.getRootView().findViewById(0).performClick();
			// The wait ends when a different fragment fills the content container.
			Screens.waitFor(() -> fragments.findFragmentById(android.R.id.content) != view);
		} finally {
			server.stop();
		}
		View report = fragments.findFragmentById(android.R.id.content).getView();
		// The new reply lists two types, so the new report's grid has two tiles.
		assertEquals(2, ((GridView) report.findViewById(R.id.units_grid)).getAdapter().getCount());
	}
}

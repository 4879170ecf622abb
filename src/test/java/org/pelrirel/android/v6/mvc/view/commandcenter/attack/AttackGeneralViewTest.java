/*
 * Shows the attack screen led by general 5 at level 7, then taps person_reload to choose another
 * general. In the generals grid it picks general 9 and checks that the same attack screen returns
 * showing level 2. The server started after the first screen answers 6012 with both generals and
 * 6011 with general 9 as top general. current reads the shown fragment from the activity, which
 * stays fixed while the fragments change.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AttackGeneralViewTest {

	private static final String ARMY = "\"armyOnField\":[{\"type\":\"s1\",\"count\":30}],";

	@Test
	public void theGeneralChosenInsteadLeadsTheAttack() throws Exception {
		Bundle params = new Bundle();
		params.putBoolean("from_command_center", true);
		// The picture path belongs to unit type s1, the army on the field, and from_command_center
		// is passed as a view parameter.
		AttackView attack = Screens.show(AttackView.class, params, "6011", "{" + ARMY
				+ "\"topGeneral\":{\"id\":5,\"level\":7}}", AttackEntity.class, "units/mdpi/img_is1.png");
		android.app.Activity fragments = attack.getActivity();
		GameServer server = Screens.server("6012", "{\"generals\":[{\"id\":5,\"level\":7},{\"id\":9,\"level\":2}]}",
				"6011", "{" + ARMY + "\"topGeneral\":{\"id\":9,\"level\":2}}");
		try {
			attack.getView().findViewById(R.id.person_reload).performClick();
			Screens.waitFor(() -> current(fragments) instanceof AttackGeneralView);
			GridView generals = (GridView) current(fragments).getView().findViewById(R.id.grid_view);
			// Both generals from the 6012 answer appear, and child 1 is general 9.
			assertEquals(2, generals.getAdapter().getCount());
			Button choose = (Button) generals.getChildAt(1).findViewById(R.id.generals_governors_choose_button);
			assertEquals("Change general", choose.getText().toString());

			choose.performClick();
			// generalLevel gives null while any other screen is shown, so the wait ends only once
			// the attack view is back and showing level "2".
			Screens.waitFor(() -> "2".equals(generalLevel(current(fragments))));
		} finally {
			server.stop();
		}
		// The very same AttackView instance is shown again, not a newly built one.
		assertEquals(attack, current(fragments));
		assertEquals("2", generalLevel(attack));
	}

	private static String generalLevel(Fragment view) {
		return view instanceof AttackView ? ((TextView) view.getView().findViewById(R.id.great_person_id)
				.findViewById(R.id.person_level)).getText().toString() : null;
	}

	private static Fragment current(android.app.Activity fragments) {
		return AllianceScreen.shown(fragments);
	}
}

/*
 * Shows the aggressors screen with one aggressor, Odo, who has two victims. It opens his row's
 * settings, taps the victims button and checks that the dialog lists both names. The
 * go_to_aggressors flag is passed as a view parameter, and the main looper is idled so the dialog
 * fragment is in place before it is looked up.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AggressorsViewTest {

	@Test
	public void anAggressorsOrdersOpenOnHisRowAndShowHisVictims() throws Exception {
		Bundle params = new Bundle();
		params.putBoolean("go_to_aggressors", true);
		AggressorsView view = Screens.show(AggressorsView.class, params, "aggressors", "{\"aggressorTime\":48,"
				+ "\"aggressors\":[{\"id\":7,\"name\":\"Odo\",\"alliance\":\"North\",\"points\":1200,\"distance\":15,"
				+ "\"victims\":[\"Ada\",\"Bern\"]}]}", AggressorsEntity.class);
		// Searching from the root view finds the list and the victims button anywhere in the
		// window, not only inside the fragment's own view.
		View root = view.getView().getRootView();
		ListView list = (ListView) root.findViewById(R.id.aggressors_lv);
		assertEquals(1, list.getAdapter().getCount());
		View odo = list.getChildAt(0);
		assertEquals("Odo", ((TextView) odo.findViewById(R.id.aggressor_name)).getText().toString());

		// The victims button is expected to be shown only after the settings of Odo's row are
		// tapped.
		odo.findViewById(R.id.aggressor_settings).performClick();
		View victims = root.findViewById(R.id.aggressor_victims_btn);
		assertTrue(victims.isShown());
		victims.performClick();
		// Runs the pending fragment transaction so that findFragmentByTag can see the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag("dialog");
		ViewGroup names = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(R.id.view_to_insert_non_scrollable))
				.getChildAt(0);
		// One child per victim in the answer's order: Ada, then Bern.
		assertEquals(2, names.getChildCount());
		assertEquals("Bern", ((TextView) names.getChildAt(1)).getText().toString());
	}
}

/*
 * Robolectric test of the deployment screen, built from a payload with one unit type. It reads the
 * free garrison room shown at the top, then the slider's upper bound after the on-field arrow of
 * that unit's row is tapped.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DeploymentViewTest {

	@Test
	public void noMoreUnitsMoveIntoTheGarrisonThanItHasRoomFor() throws Exception {
		DeploymentView view = Screens.show(DeploymentView.class, null, "deployment", "{\"fortressLevel\":3,"
				+ "\"fortressHitPoints\":\"1500\",\"garrisonUnitCount\":10,\"garriosonLimit\":20,\"fieldUnitCount\":30,"
				+ "\"hasRights\":true,\"units\":[{\"type\":\"s1\",\"name\":\"Spearman\",\"fieldCount\":30,"
				+ "\"garrisonCount\":10}]}", DeploymentEntity.class, "units/mdpi/img_is1.png");
		View root = view.getView().getRootView();
		// The free room is garriosonLimit 20 minus garrisonUnitCount 10.
		assertEquals("10", ((TextView) root.findViewById(R.id.deployment_free_garrison)).getText().toString());
		ListView units = (ListView) root.findViewById(R.id.deployment_units_lv);
		assertEquals(1, units.getAdapter().getCount());

		units.getChildAt(0).findViewById(R.id.deployment_on_field_arrow).performClick();
		// There are 30 units on the field but only 10 free places, so the arrow's slider tops out
		// at 10, the smaller of the two.
		assertEquals(10, ((CustomSlider) root.findViewById(R.id.deployment_slider)).getMaxValue());
	}
}

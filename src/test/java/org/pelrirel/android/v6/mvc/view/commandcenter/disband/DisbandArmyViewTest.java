package org.pelrirel.android.v6.mvc.view.commandcenter.disband;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DisbandArmyViewTest {

	@Test
	public void showsOneRowAUnitType() throws Exception {
		DisbandArmyView view = Screens.show(DisbandArmyView.class, null, "disband",
				"{\"army\":[{\"type\":\"s1\",\"name\":\"Spearman\",\"count\":12,\"woodPrice\":2.5,\"ironPrice\":1},"
				+ "{\"type\":\"s2\",\"name\":\"Archer\",\"count\":3,\"woodPrice\":2,\"ironPrice\":1}]}",
				DisbandArmyEntity.class);
		GridView grid = (GridView) view.getView().findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());
	}
}

package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AttackGeneralViewTest {

	@Test
	public void theGeneralChosenForAnAttackWithoutOneGoesBackInTheParams() throws Exception {
		Bundle params = new Bundle();
		params.putBoolean(AttackConstants.ATTACK_EMPTY_GENERAL, true);
		AttackGeneralView view = Screens.show(AttackGeneralView.class, params, "attackGeneral",
				"{\"generals\":[{\"id\":5,\"level\":7},{\"id\":9,\"level\":2,\"isGovernor\":true}]}",
				AttackGeneralEntity.class);
		GridView grid = (GridView) view.getView().findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		Button choose = (Button) grid.getChildAt(1).findViewById(R.id.generals_governors_choose_button);
		assertEquals("Choose general", choose.getText().toString());

		choose.performClick();
		assertEquals(9, params.getInt(AttackConstants.ATTACK_GENERAL_ID));
	}
}

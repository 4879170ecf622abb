/*
 * Robolectric tests of the attack screen, each built by Screens.show from a JSON payload parsed
 * into an AttackEntity and then driven through its grid and footer views. The first test checks
 * which army list the grid shows and how the garrison check box switches it. The other two check
 * the max cargo total after units are picked one tile at a time or all at once. The pick helper
 * repeats how a player chooses part of a unit: tap the tile, type a count, press select.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AttackViewTest {

	@Test
	public void showsTheWholeArmyOrWithTheGarrisonBoxOnlyTheArmyOnTheField() throws Exception {
		Bundle params = new Bundle();
		// These two flags open the screen from the command center rather than the global map, and
		// the grid then starts on totalArmyList, one s1 entry of 45, instead of the two entries of
		// armyOnField.
		params.putBoolean("from_command_center", true);
		params.putBoolean("attack_from_global_map", false);
		AttackView view = Screens.show(AttackView.class, params, "attack",
				"{\"armyOnField\":[{\"type\":\"s1\",\"count\":30,\"cargo\":10,\"pillage\":0.5},"
				+ "{\"type\":\"k1\",\"count\":4,\"cargo\":20,\"pillage\":1}],"
				+ "\"totalArmyList\":[{\"type\":\"s1\",\"count\":45}],"
				+ "\"topGeneral\":{\"id\":5,\"level\":7,\"cargoBonus\":10},"
				+ "\"formations\":[{\"id\":1,\"name\":\"Line\"}],\"availableDiamonds\":30}",
				AttackEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		View root = view.getView();
		GridView grid = (GridView) root.findViewById(R.id.attack_grid_view);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("45", ((TextView) grid.getChildAt(0).findViewById(R.id.textViewCount)).getText().toString());

		((CheckBox) root.findViewById(R.id.cb_army_garrison)).setChecked(true);
		// Checking the garrison box switches the grid to armyOnField, so it shows two tiles.
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void theGeneralsCargoBonusIsCountedOnceOverUnitsPickedOnTwoTiles() throws Exception {
		AttackView view = Screens.show(AttackView.class, new Bundle(), "attack",
				"{\"armyOnField\":[{\"type\":\"s1\",\"count\":30,\"cargo\":10},{\"type\":\"k1\",\"count\":4,\"cargo\":20}],"
				+ "\"topGeneral\":{\"id\":5,\"level\":7,\"cargoBonus\":10},\"formations\":[{\"id\":1,\"name\":\"Line\"}]}",
				AttackEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		View root = view.getView();
		GridView grid = (GridView) root.findViewById(R.id.attack_grid_view);
		pick(root, grid, 0, "10");
		// Ten s1 units carrying 10 each make 100, and the general's cargoBonus of 10 lifts that by
		// a tenth to 110.
		assertEquals("110", ((TextView) root.findViewById(R.id.attack_max_cargo_value)).getText().toString());
		pick(root, grid, 1, "2");
		// Adding two k1 at 20 each gives (100 + 40) × 1.1 = 154, with the bonus applied to the
		// combined load.
		assertEquals("154", ((TextView) root.findViewById(R.id.attack_max_cargo_value)).getText().toString());
	}

	@Test
	public void allTakesEveryUnitTypeAlsoThoseBelowTheScreen() throws Exception {
		StringBuilder army = new StringBuilder();
		String[] pictures = new String[24];
		for (int i = 0; i < pictures.length; i++) {
			// Twenty-four types, one unit each with cargo 1, so the total reaches 24 only if every
			// type is taken, including tiles the grid may not have laid out; there is no general,
			// so there is no bonus.
			army.append(i == 0 ? "" : ",").append("{\"type\":\"u").append(i).append("\",\"count\":1,\"cargo\":1}");
			pictures[i] = "units/mdpi/img_iu" + i + ".png";
		}
		AttackView view = Screens.show(AttackView.class, new Bundle(), "attack", "{\"armyOnField\":[" + army
				+ "],\"formations\":[{\"id\":1,\"name\":\"Line\"}]}", AttackEntity.class, pictures);
		View root = view.getView();
		root.findViewById(R.id.attack_footer_all_button).performClick();
		assertEquals("24", ((TextView) root.findViewById(R.id.attack_max_cargo_value)).getText().toString());
	}

	private static void pick(View root, GridView grid, int position, String count) {
		// The tile is clicked first so the footer slider works on that unit type; the count goes
		// into the slider's text field, and only the select button commits it.
		grid.performItemClick(grid.getChildAt(position), position, position);
		((EditText) root.findViewById(R.id.attack_footer_select_custom_slider).findViewById(R.id.numberInput)).setText(count);
		root.findViewById(R.id.attack_footer_select_button).performClick();
	}
}

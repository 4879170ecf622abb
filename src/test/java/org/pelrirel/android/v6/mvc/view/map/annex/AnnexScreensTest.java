/*
 * Follows annexing a neutral province from its map dialog, through the terrain choice, to the cost
 * summary. It also opens a city's annex screen directly with a parsed model. The later steps are
 * shown in the activity that the province dialog starts, so the tests wait on AllianceScreen.shown
 * for the expected view type rather than on new activities.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceChooseTerrainView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceResumeView;

/** A neutral province is annexed: its terrain is chosen, then what it costs is shown. */
public class AnnexScreensTest extends MapScreenTest {

	@Test
	public void annexingAProvinceLeadsFromTheChosenTerrainToItsCost() throws Exception {
		// All four answers are stored up front, since the screens ask for them one after another
		// as the clicks advance the flow.
		answer("4022", "{'id':7,'level':3,'availableActions':{'canAnnex':true}}");
		answer("4062", "{'hasTerrains':true,'holdingType':7}");
		answer("4020", "{'terrains':[{'id':3,'name':'Forest','bonuses':[{'text':'Wood','value':'+5%'}]},{'id':4,'name':'Hills'}]}");
		answer("4029", "{'terrainType':'Forest','freePopulation':20,'requiredFreePopulation':25,"
				+ "'requiredResources':{'wood':100},'resources':{'wood':500}}");

		NpcDialog npc = tap(GlobalMapView.NPC, "7", 3, 4, false, false);
		npc.getView().findViewById(24).performClick();
		// The click on view 24 starts an activity. The test keeps that activity, not its first
		// view, because the terrain screen appears in it later.
		android.app.Activity fragments = started(npc.getActivity()).getActivity();
		waitFor(() -> AllianceScreen.shown(fragments) instanceof AnnexProvinceChooseTerrainView);
		AnnexProvinceChooseTerrainView terrains = (AnnexProvinceChooseTerrainView) AllianceScreen.shown(fragments);
		ListView list = (ListView) terrains.getView().findViewById(R.id.terrains_list);
		assertEquals(2, list.getAdapter().getCount());
		View forest = list.getAdapter().getView(0, null, list);
		assertEquals("Forest", ((RadioButton) forest.findViewById(R.id.terrain_radio_button)).getText().toString());
		((RadioButton) forest.findViewById(R.id.terrain_radio_button)).setChecked(true);
		// Checking Forest shows its single bonus, so the modifiers list holds one row; Hills has
		// no bonuses in the answer.
		assertEquals(1, ((ListView) terrains.getView().findViewById(R.id.terrain_modifiers_list)).getAdapter().getCount());
		terrains.getView().findViewById(12).performClick();

		waitFor(() -> AllianceScreen.shown(fragments) instanceof AnnexProvinceResumeView);
		View resume = AllianceScreen.shown(fragments).getView();
		assertEquals("20", ((TextView) resume.findViewById(R.id.free_population_value)).getText().toString());
		assertEquals("25", ((TextView) resume.findViewById(R.id.required_population_value)).getText().toString());
		// Free population 20 is below the required 25, so the view with id 11 is expected to be
		// disabled.
		assertFalse(resume.findViewById(11).isEnabled());
	}

	@Test
	public void aCityCannotBeAnnexedPeacefullyWithoutEveryResourceItCosts() throws Exception {
		Bundle params = new Bundle();
		params.putInt("holdingType", 7);
		// The model is parsed from the same envelope the server would send and handed in by
		// open(), the way a controller's result would give it. holdingType 7 travels in the view
		// parameters.
		AnnexCityEntity city = parse(AnnexCityEntity.class, "4056", "{'holdingInfo':{'annexPeacefullyDescription':'Pay',"
				+ "'requiredResources':{'wood':100,'stone':100,'iron':100,'gold':100},"
				+ "'availableResources':{'wood':100,'stone':100,'iron':100,'gold':99}}}");

		View view = open(AnnexCityView.class, params, city).getView();

		assertEquals("Pay", ((TextView) view.findViewById(R.id.annex_peacefully_message)).getText().toString());
		// Gold at 99 of the 100 required is enough to disable peaceful annexing, even though wood,
		// stone and iron are all met. Annexing by force stays enabled and has a label.
		assertFalse(view.findViewById(R.id.annex_peacefully_button).isEnabled());
		assertTrue(view.findViewById(R.id.annex_by_force_button).isEnabled());
		assertTrue(((Button) view.findViewById(R.id.annex_by_force_button)).getText().length() > 0);
	}
}

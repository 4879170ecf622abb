/*
 * Robolectric tests for the farms and houses screens: the current-province tab and the empire tab
 * that lists every holding. AllianceScreen helpers parse the JSON, open each screen and read its
 * views. The empire tests first store a province list and a current settlement id in the app's
 * realm state, and the After method clears that state.
 */
package org.pelrirel.android.v6.mvc.view.population;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The farms and houses of the current province and of the whole empire. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PopulationScreensTest {

	/**
	 * Runs after every test so that the provinces and settlement id set by empireTab do not carry
	 * over to later tests.
	 */
	@After
	public void forgetTheRealm() {
		PelriRelV6App.clearRealmState();
	}

	/**
	 * Stores two personal provinces, ids 1 and 2, and makes 2 the current settlement. The returned
	 * arguments open tab 1, the empire tab. In both empire tests holding 2 is the row expected to
	 * have a ColorDrawable background.
	 */
	private static Bundle empireTab() {
		PelriRelV6App.setProvinces(AllianceScreen.parse("301", "{\"holdings\":{\"personal\":{\"provinces\":[{\"id\":1},"
				+ "{\"id\":2,\"number\":2}]}}}", VillageEntity.class).getHoldings().getPersonal().getProvinces());
		PelriRelV6App.setCurrentSettlemetnId(2);
		Bundle params = new Bundle();
		params.putInt(FarmsTabHostView.ARG_SELECTED_TAB, 1);
		return params;
	}

	@Test
	public void theFarmsOfTheProvinceShowTheImportOrExportOnlyWhenThereIsOne() {
		// importExport is negative (-300), so the export label and "-300" are expected.
		// totalGrowthPerHour -4 shows as "-4".
		View exporting = AllianceScreen.open(FarmsTabHostView.class, null, AllianceScreen.parse("331", "{\"totalCapacity\":5000,"
				+ "\"currentPopulation\":1200,\"importExport\":-300,\"capacity\":800,\"totalGrowthPerHour\":-4}",
				FarmsCurrentEntity.class)).getView();
		// With importExport 0, both the import label and the capacity value are expected to be
		// gone.
		View balanced = AllianceScreen.open(FarmsTabHostView.class, null, AllianceScreen.parse("331",
				"{\"totalCapacity\":5000,\"importExport\":0}", FarmsCurrentEntity.class)).getView();

		assertEquals("5 000", AllianceScreen.text(exporting, R.id.total_capacity_value));
		assertEquals("1 200", AllianceScreen.text(exporting, R.id.current_population_value));
		assertEquals("-4", AllianceScreen.text(exporting, R.id.net_population_growth_per_hour_value));
		assertEquals(exporting.getContext().getString(R.string.farms_export), AllianceScreen.text(exporting, R.id.import_text));
		assertEquals("-300", AllianceScreen.text(exporting, R.id.import_value));
		assertEquals("800", AllianceScreen.text(exporting, R.id.capacity_value));
		assertEquals(View.GONE, balanced.findViewById(R.id.import_text).getVisibility());
		assertEquals(View.GONE, balanced.findViewById(R.id.capacity_value).getVisibility());
	}

	@Test
	public void theEmpiresFarmsListEachHoldingAndMarkTheCurrentOne() {
		// AllianceScreen.tab finds the FarmsEmpireView inside the host. Holding 1 has losses -2,
		// which is expected in red.
		View view = AllianceScreen.tab(AllianceScreen.open(FarmsTabHostView.class, empireTab(), AllianceScreen.parse("332",
				"{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,\"population\":1500,\"level\":3,\"losses\":-2,\"growth\":6},"
						+ "{\"id\":2,\"type\":3,\"number\":2,\"population\":10}]}", FarmsEmpireEntity.class)),
				FarmsEmpireView.class).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);

		View first = AllianceScreen.row(list, 0);
		assertEquals("1", AllianceScreen.text(first, R.id.farms_province_number));
		assertEquals("1 500", AllianceScreen.text(first, R.id.farms_population));
		assertEquals("3", AllianceScreen.text(first, R.id.farms_number));
		assertEquals(view.getResources().getColor(R.color.TextColorRed),
				((TextView) first.findViewById(R.id.farms_losses)).getCurrentTextColor());
		// Holding 1 is not the current settlement, so its row has no background. Row 1 is holding
		// 2, the current one.
		assertNull(first.getBackground());
		assertTrue(AllianceScreen.row(list, 1).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void theHousesOfTheProvinceShowADashWhenTheLimitIsNotBeingReached() {
		// reachingLimitAfter "0" is expected to show as "-".
		View view = AllianceScreen.open(HousesTabHostView.class, null, AllianceScreen.parse("333", "{\"population\":900,"
				+ "\"populationLimit\":2000,\"homelessPopulation\":15,\"populationGrowthPerHour\":12,\"reachingLimitAfter\":\"0\"}",
				HousesCurrentEntity.class)).getView();

		assertEquals("900", AllianceScreen.text(view, R.id.population_count));
		assertEquals("2 000", AllianceScreen.text(view, R.id.population_limit_count));
		assertEquals("15", AllianceScreen.text(view, R.id.homeless_population_count));
		assertEquals("-", AllianceScreen.text(view, R.id.reaching_limit_after_count));
	}

	@Test
	public void theEmpiresHousesListEachHoldingsLimitAndWhenItIsReached() {
		// The second holding has no reachingLimitAfter and also gets "-". As settlement 2, the
		// current one, it is marked with a ColorDrawable background.
		View view = AllianceScreen.tab(AllianceScreen.open(HousesTabHostView.class, empireTab(), AllianceScreen.parse("334",
				"{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,\"population\":900,\"limit\":2000,\"reachingLimitAfter\":\"5h\"},"
						+ "{\"id\":2,\"type\":2,\"number\":2}]}", HousesEmpireEntity.class)), HousesEmpireView.class).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);

		View first = AllianceScreen.row(list, 0);
		assertEquals("1", AllianceScreen.text(first, R.id.tvHousesProvinceNum));
		assertEquals("2 000", AllianceScreen.text(first, R.id.tvHousesLimit));
		assertEquals("5h", AllianceScreen.text(first, R.id.tvHousesReachLimit));
		assertEquals("-", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.tvHousesReachLimit));
		assertTrue(AllianceScreen.row(list, 1).getBackground() instanceof ColorDrawable);
	}
}

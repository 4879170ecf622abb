/*
 * The economy tab host is opened from parsed JSON on either the taxes tab or the happiness tab.
 * The tests read each province's computed gold and happiness, and change one tax through its
 * slider's input. One test swaps in a controller that keeps the holdings the happy shortcut sends,
 * so that they can be checked without a request.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyTaxesController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The taxes of each province, with the gold and happiness that they bring, and the empire's happiness. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class EconomyScreensTest {

	/**
	 * The recording controller stores the holdings here, and the test reads them after the click.
	 */
	private EconomyTaxesTabView.TaxesHolding[] sent;

	/**
	 * Holding 5 is an open province with tax 3 and a gold coefficient of 2.5. Holding 6 is a
	 * colony with tax 2, a coefficient of 10, a negative happiness balance and province state 1,
	 * which the test shows as locked.
	 */
	private EconomyTaxesTabView taxes() {
		return AllianceScreen.tab(AllianceScreen.open(EconomyTabHostView.class, null, AllianceScreen.parse("321",
				"{\"holdings\":[{\"id\":5,\"type\":1,\"number\":1,\"currentTaxValue\":3,\"goldCoefficient\":2.5,"
						+ "\"currentHappiness\":40,\"maxHappiness\":100,\"happinessBalance\":25},{\"id\":6,\"type\":3,\"number\":2,"
						+ "\"currentTaxValue\":2,\"goldCoefficient\":10,\"happinessBalance\":-30,\"provinceState\":1}]}",
				EconomyTaxesEntity.class)), EconomyTaxesTabView.class);
	}

	@Test
	public void eachProvinceShowsTheGoldAndHappinessOfItsTax() {
		View view = taxes().getView();
		ViewGroup rows = (ViewGroup) view.findViewById(R.id.scroll_view_holder);
		View province = rows.getChildAt(0);

		assertEquals("Province 1", AllianceScreen.text(province, R.id.economy_province));
		assertEquals("Happiness: 40 / 100", AllianceScreen.text(province, R.id.economy_happiness));
		// Tax 3 times 2.5 is 7.5, and the row shows 7.
		assertEquals("7", AllianceScreen.text(province, R.id.economy_gold_per_hour));
		assertEquals("+5", AllianceScreen.text(province, R.id.economy_taxes_happiness_24h));
		assertEquals("Colony 2", AllianceScreen.text(rows.getChildAt(1), R.id.economy_province));
		// The footer adds the rows: 7 from the first province and 2 times 10, which is 20, from
		// the colony, giving 27.
		assertEquals("27", AllianceScreen.text(view, R.id.economy_footer_gold_per_hour));
		// The locked colony's slider is disabled and its locked notice is shown.
		assertFalse(rows.getChildAt(1).findViewById(R.id.economy_slider).isEnabled());
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.economy_locked_province_info).getVisibility());

		((EditText) province.findViewById(R.id.economy_slider).findViewById(R.id.numberInput)).setText("0");
		// Setting the tax to 0 updates the row and the footer at once: the gold falls to 0, the
		// happiness change rises to +30, and the footer falls to 20.
		assertEquals("0", AllianceScreen.text(province, R.id.economy_gold_per_hour));
		assertEquals("+30", AllianceScreen.text(province, R.id.economy_taxes_happiness_24h));
		assertEquals("20", AllianceScreen.text(view, R.id.economy_footer_gold_per_hour));
	}

	@Test
	public void theHappyShortcutSetsTheHighestTaxThatKeepsEachProvinceContent() {
		EconomyTaxesTabView view = taxes();
		view.setController(new EconomyTaxesController() {
			@Override
			public void setTax(EconomyTaxesTabView.TaxesHolding[] holdings) {
				sent = holdings;
			}
		});

		view.getView().findViewById(R.id.economy_shortcuts_btn).performClick();
		assertEquals(View.VISIBLE, view.getView().findViewById(R.id.economy_footer_shortcuts_layout).getVisibility());
		view.getView().findViewById(R.id.economy_happy_btn).performClick();

		// The shortcut keeps tax 3 for the open province and sends the minimum tax for the locked
		// colony with its negative balance; it then hides the shortcut bar again.
		assertEquals(5, sent[0].getHoldingId());
		assertEquals(3, sent[0].getTax());
		assertEquals(EconomyTaxesTabView.MINIMUM_TAXES, sent[1].getTax());
		assertEquals(View.GONE, view.getView().findViewById(R.id.economy_footer_shortcuts_layout).getVisibility());
	}

	@Test
	public void theHappinessTabListsTheModifiersAndTheTimeToTheMaximum() {
		Bundle params = new Bundle();
		params.putInt(EconomyTabHostView.ARG_SELECTED_TAB, 1);
		View view = AllianceScreen.tab(AllianceScreen.open(EconomyTabHostView.class, params, AllianceScreen.parse("324",
				"{\"currentHappiness\":60,\"maxHappiness\":100,\"happinessBalanceFor24h\":-4,\"averageHappiness\":55.7,"
						+ "\"timeLeft\":0,\"dailyModifiers\":[{\"text\":\"Taxes\",\"value\":-10},{\"text\":\"Temple\",\"value\":6}],"
						+ "\"todayModifiers\":[{\"text\":\"Festival\",\"value\":0}]}", EconomyHappinessEntity.class)),
				EconomyHappinessTabView.class).getView();

		assertEquals("Happiness: 60 / 100", AllianceScreen.text(view, R.id.economy_current_happiness));
		assertEquals("-4", AllianceScreen.text(view, R.id.economy_happiness_24h));
		// The average of 55.7 is shown as 55, cut rather than rounded.
		assertEquals("55", AllianceScreen.text(view, R.id.economy_average_happiness));
		// A time left of 0 is shown as "Not available".
		assertEquals("Not available", AllianceScreen.text(view, R.id.economy_time_left_until_max_happiness));
		ListView daily = (ListView) view.findViewById(R.id.economy_daily_happiness_modifiers_lv);
		assertEquals(2, daily.getAdapter().getCount());
		// Positive modifiers get a plus sign, so a value of 6 shows as "+6".
		assertEquals("+6", AllianceScreen.text(AllianceScreen.row(daily, 1), R.id.economy_modifier));
		assertEquals(1, ((ListView) view.findViewById(R.id.economy_today_happiness_modifiers_lv)).getAdapter().getCount());
	}
}

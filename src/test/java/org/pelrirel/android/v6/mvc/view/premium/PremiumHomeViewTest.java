/*
 * Exercises the premium home and the screens it opens: premium activation, the 10 and 48 hour
 * incomes, holiday protection, resource caskets and vacation mode. Each test opens a screen from
 * an inline JSON model through PremiumScreens and checks rendered text and visibility. Then it
 * registers the server reply for a method code with answer before tapping, and waits until the
 * screen shows that reply. Amounts appear with a space between thousands, so 12500 reads "12 500".
 * Dialogs are found by their fragment tag once the main looper has idled.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;

/** The premium home and the screens it opens, each answered by the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PremiumHomeViewTest {

	/**
	 * Shared by the 48 hour model and its reply, so the gold count is 1500 ("1 500") both before
	 * and after taking it.
	 */
	private static final String INCOME = "\"income\":{\"wood\":10,\"stone\":20,\"iron\":30,\"gold\":1500}";

	@Test
	public void theHomeListsTheOptionsOfThePlayersStateAndOpensPremium() throws Exception {
		Bundle promotion = new Bundle();
		// The promotion bonus flag goes in the view params, and promotionBonusData in the model
		// supplies the text shown.
		promotion.putBoolean(PremiumHomeView.HAS_PROMOTION_BONUS, true);
		PremiumHomeView home = open(PremiumHomeView.class, promotion, parse("{\"availableDiamonds\":12500,\"inHolidayMode\":true,"
				+ "\"inManyRealms\":true,\"promotionBonusData\":{\"description\":\"Double\",\"timeLeft\":60}}", PremiumHomeEntity.class));
		ListView list = (ListView) home.getView().findViewById(R.id.listView);
		// Written as 6 + 1: one row beyond six is expected for this player's state, which is in
		// holiday mode, in many realms and with a promotion bonus.
		assertEquals(6 + 1, list.getAdapter().getCount());
		assertEquals("12 500", text(home.getView(), R.id.premium_diamonds_owned));
		assertEquals("Double", text(home.getView(), R.id.premium_promotion_bonus_text));

		// The reply for method 1105 is registered before the row tap. Its single bonus is what the
		// check on premium_bonuses_lv counts as one row.
		answer("1105", "{\"hasPremium\":false,\"availableDiamonds\":70,\"premium\":[{\"period\":\"7 days\",\"price\":50,\"type\":\"week\"}],"
				+ "\"bonus\":[{\"description\":\"More gold\"}]}");
		// Taps the third row (position 2), passing a null view and id 0.
		list.performItemClick(null, 2, 0);
		// waitFor polls until the activity shows a PremiumActivateExtendView in place of the home.
		PremiumActivateExtendView premium = waitFor(home, PremiumActivateExtendView.class);
		assertEquals("70", text(premium.getView(), R.id.premium_diamonds_owned));
		assertEquals(1, rows(premium.getView(), R.id.premium_bonuses_lv));
	}

	@Test
	public void activatingPremiumSpendsDiamondsOrAsksForMore() throws Exception {
		// Two packages cost 50 and 150 while 70 diamonds are available, so only the first is
		// affordable.
		PremiumActivateExtendView view = open(PremiumActivateExtendView.class, null, parse("{\"hasPremium\":false,"
				+ "\"availableDiamonds\":70,\"premium\":[{\"period\":\"7 days\",\"price\":50,\"type\":\"week\"},"
				+ "{\"period\":\"30 days\",\"price\":150,\"type\":\"month\"}]}", PremiumActivateExtendEntity.class));
		ListView packages = (ListView) view.getView().findViewById(R.id.premium_packages_lv);

		// The second package costs 150, more than the 70 owned. Its button opens the "DIAMONDS"
		// dialog instead of a request.
		row(packages, 1).findViewById(R.id.premium_activate_or_extend_bt).performClick();
		android.app.Dialog notEnough = dialog(view, "DIAMONDS").getDialog();
		// The dialog shows the package's price, 150.
		assertEquals("150", ((android.widget.TextView) notEnough.findViewById(R.id.tv_cost)).getText().toString());
		notEnough.dismiss();

		// Registered before tapping the affordable package. The reply leaves 70 − 50 = 20 diamonds
		// and turns premium on with an expiry.
		answer("1106", "{\"hasPremium\":true,\"availableDiamonds\":20,\"timeLeft\":90000,\"expireDate\":\"1 May\"}");
		row(packages, 0).findViewById(R.id.premium_activate_or_extend_bt).performClick();
		waitUntil(() -> "20".equals(text(view.getView(), R.id.premium_diamonds_owned)));
		// Once premium is active, the expiry text becomes visible.
		assertEquals(View.VISIBLE, view.getView().findViewById(R.id.premium_expires_tv).getVisibility());
	}

	@Test
	public void theTenHourIncomeIsTakenForItsPrice() throws Exception {
		// 100 diamonds, a price of 50 and a default income of 1500 gold.
		TenHoursIncomeView view = open(TenHoursIncomeView.class, null, parse("{\"availableDiamonds\":100,\"price\":50,"
				+ "\"income\":{\"default\":{\"gold\":1500}}}", TenHoursIncomeEntity.class));
		assertEquals("1 500", text(view.getView(), R.id.gold_count));

		// The reply for method 1114 leaves 100 − 50 = 50 diamonds and marks the income as taken.
		answer("1114", "{\"availableDiamonds\":50,\"isTaken\":true,\"price\":50,\"income\":{\"default\":{\"gold\":1500}}}");
		view.getView().findViewById(R.id.btn_recieve).performClick();
		// Taken income shows tv_taken, and the receive button is then gone.
		waitUntil(() -> view.getView().findViewById(R.id.tv_taken).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.getView().findViewById(R.id.btn_recieve).getVisibility());
	}

	@Test
	public void theFortyEightHourIncomeIsTaken() throws Exception {
		// A price of 0, so taking this income costs nothing.
		FourtyEightHoursIncomeView view = open(FourtyEightHoursIncomeView.class, null, parse("{\"availableDiamonds\":100,"
				+ "\"price\":0," + INCOME + "}", FortyEightHoursIncomeEntity.class));
		assertEquals("1 500", text(view.getView(), R.id.gold_count));

		// The reply keeps the 100 diamonds because the price was 0, and sets isTaken.
		answer("1116", "{\"availableDiamonds\":100,\"isTaken\":true," + INCOME + "}");
		view.getView().findViewById(R.id.btn_recieve).performClick();
		waitUntil(() -> view.getView().findViewById(R.id.tv_taken).getVisibility() == View.VISIBLE);
	}

	@Test
	public void holidayProtectionIsActivatedOnceConfirmed() throws Exception {
		// canActivate is true, so the activate button is shown.
		HolidayProtectionView view = open(HolidayProtectionView.class, null, parse("{\"availableDiamonds\":5,"
				+ "\"canActivate\":true,\"activeUntil\":\"2 Jan\"}", HolidayProtectionEntity.class));
		assertEquals(View.VISIBLE, view.getView().findViewById(R.id.activate).getVisibility());

		// The reply turns canActivate off and moves the end date to "9 Jan". Both are checked
		// after confirming.
		answer("1111", "{\"availableDiamonds\":5,\"canActivate\":false,\"activeUntil\":\"9 Jan\"}");
		view.getView().findViewById(R.id.activate).performClick();
		// Activation asks for confirmation first. The tap goes to the view with id 111 in the
		// HOLIDAY_PROTECTION dialog.
		dialog(view, "HOLIDAY_PROTECTION").getDialog().findViewById(111).performClick();
		// On this screen premium_price shows the activeUntil date, so "9 Jan" proves the reply was
		// applied.
		waitUntil(() -> "9 Jan".equals(text(view.getView(), R.id.premium_price)));
		assertEquals(View.GONE, view.getView().findViewById(R.id.activate).getVisibility());
	}

	@Test
	public void aCasketIsReceivedAndTheGameOfLuckWinIsListed() throws Exception {
		// Two chests: id 4 with one unit holding 2000 gold, and id 5, already opened, with none.
		String chests = "\"chests\":[{\"id\":4,\"hours\":2,\"count\":1,\"resources\":{\"gold\":2000}},"
				+ "{\"id\":5,\"hours\":8,\"count\":0,\"isOpened\":true,\"resources\":{}}]";
		ResourceCasketsView view = open(ResourceCasketsView.class, null, parse("{\"availableDiamonds\":9," + chests
				+ ",\"gameOfLuck\":{\"isWinner\":true,\"count\":3,\"gold\":100}}", ResourceCasketsEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.resource_caskets_lv);
		// Three rows for two chests plus the game of luck win.
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is the opened chest, whose receive info is visible.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.resource_casket_receive_info).getVisibility());

		// The reply sets the first chest's count to 0 and has no gameOfLuck, so the list is
		// expected to shrink to two rows.
		answer("1109", "{\"availableDiamonds\":9," + chests.replace("\"count\":1", "\"count\":0") + "}");
		// The first chest's button is looked up by id 4, which is that chest's id.
		row(list, 0).findViewById(4).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		// With its count now 0, the first chest's button is disabled.
		assertFalse(row(list, 0).findViewById(4).isEnabled());
	}

	@Test
	public void vacationModeIsActivatedOnceConfirmedAndShowsTheVacationScreen() throws Exception {
		// 30 diamonds available against a cost of 20.
		VacantionModView view = open(VacantionModView.class, null, parse("{\"availableDiamonds\":30,\"diamondsCost\":20,"
				+ "\"canActivate\":true}", VacantionModEntity.class));
		assertEquals("20", text(view.getView(), R.id.premium_price));

		// The reply for method 1112 leaves 30 − 20 = 10 diamonds.
		answer("1112", "{\"availableDiamonds\":10,\"diamondsCost\":20}");
		// A reply for method 301 with empty data is also registered before the tap.
		answer("301", "{}");
		view.getView().findViewById(R.id.activate).performClick();
		// The VACATION_MOD dialog is confirmed through its view with id 111.
		dialog(view, "VACATION_MOD").getDialog().findViewById(111).performClick();
		// peekNextStartedActivity only looks, so the intent is still there for
		// getNextStartedActivity below.
		waitUntil(() -> shadowOf(view.getActivity()).peekNextStartedActivity() != null);
		// The started intent names VacationModeView as the view the dispatcher is to show.
		assertEquals(VacationModeView.class.getCanonicalName(), shadowOf(view.getActivity()).getNextStartedActivity()
				.getStringExtra(org.pelrirel.android.v6.activity.DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals("10", text(view.getView(), R.id.premium_diamonds_owned));

		// Now 10 diamonds remain against a cost of 20, so the same tap shows the
		// not_enough_diamonds dialog.
		view.getView().findViewById(R.id.activate).performClick();
		assertNotNull(dialog(view, "not_enough_diamonds"));
	}

	/**
	 * Builds a fresh row from the adapter with no recycled view, so the row reflects the adapter's
	 * current data even if the ListView never laid it out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

}

/*
 * Exercises the bank's loans and deposits against a GameServer started fresh for each test in a
 * new temporary directory. Each test parses its first payload and then queues the next reply with
 * answer before clicking. It then uses waitFor until the shown screen reflects the new state.
 * After a request, the tab is looked up again through shown(activity) rather than reused, because
 * the check runs on whatever host the activity shows after the reload. Notices and confirmations
 * are dialog fragments found by tag once the main looper has been idled.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/** The bank: taking and paying off a loan, and making and drawing deposits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class BankScreensTest {

	/**
	 * Per-test data directory; replies queued with answer are given this path along with the
	 * server.
	 */
	private Path data;
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("bank");
		server = GameServer.start(data, 0);
		// Set before any screen opens, so every request in the test reaches this test's server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Fragment shown(FragmentActivity activity) {
		return AllianceScreen.shown(activity);
	}

	/**
	 * Idles the main looper so a pending dialog is added. It then returns the message resource id
	 * of the dialog tagged "BankDepositsTabView", or 0 when none is shown. Callers compare the
	 * result with R.string ids.
	 */
	private static int notice(Fragment tab) {
		ShadowLooper.idleMainLooper();
		Fragment dialog = tab.getFragmentManager().findFragmentByTag("BankDepositsTabView");
		return dialog == null ? 0 : dialog.getArguments().getInt(BaseDialog.MSG_R_ID_KEY);
	}

	@Test
	public void aLoanIsConfirmedThenTakenAndARunningLoanIsPaidOff() throws Exception {
		// The loans payload holds one small loan: 1000 borrowed, 1200 to pay off, and 50 per hour.
		BankLoansTabView tab = AllianceScreen.tab(AllianceScreen.open(BankTabHostView.class, null, AllianceScreen.parse("354",
				"{\"loans\":[{\"amount\":1000,\"amountToPayOff\":1200,\"paymentPerHour\":50,\"type\":\"small\",\"type_str\":\"Small\"}]}",
				BankLoansTabEntity.class)), BankLoansTabView.class);
		FragmentActivity activity = tab.getActivity();
		View row = AllianceScreen.row((ListView) tab.getView().findViewById(R.id.loans_list), 0);
		// Amounts are grouped by thousands with a space, so 1200 shows as "1 200".
		assertEquals("1 200", AllianceScreen.text(row.findViewById(R.id.loans_amount_to_opay_off), R.id.loan_gold_amount));
		// The button text is built from type_str: "Small" becomes "Small loan".
		assertEquals("Small loan", AllianceScreen.text(row, R.id.loan_take_btn));

		row.findViewById(R.id.loan_take_btn).performClick();
		// Idled so the loan dialog fragment is added before it is looked up by its "dialog" tag.
		ShadowLooper.idleMainLooper();
		View dialog = tab.getFragmentManager().findFragmentByTag("dialog").getView();
		assertEquals("1 000", AllianceScreen.text(dialog.findViewById(R.id.dialog_loan_size), R.id.loan_gold_amount));
		// The reply to 356 is queued before accepting. Its empty loans list and its status
		// describe a running loan that ends on 2.1 and costs 1100 to pay off.
		AllianceScreen.answer(data, "356", "{\"loans\":[],\"status\":{\"id\":9,\"endDate\":\"2.1\",\"amount\":1000,"
				+ "\"type_str\":\"Small\",\"paymentWillCostYou\":1100}}");
		// The dialog's button with code-assigned id 111 takes the loan.
		dialog.findViewById(111).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), BankLoansTabView.class).getView()
				.findViewById(R.id.loans_pay_off_layout).getVisibility() == View.VISIBLE));

		View running = AllianceScreen.tab(shown(activity), BankLoansTabView.class).getView();
		// With a running loan, the header states its end date, the pay-off cost shows 1100 as "1
		// 100", and the loan list is hidden.
		assertEquals("Your loan is paid off on 2.1.", AllianceScreen.text(running, R.id.loans_header_txt_v));
		assertEquals("1 100", AllianceScreen.text(running.findViewById(R.id.loans_pay_off_cost), R.id.loan_gold_amount));
		assertEquals(View.GONE, running.findViewById(R.id.loans_list).getVisibility());
		// The reply to 355 brings back the loan list, so after paying off, the list becomes
		// visible again.
		AllianceScreen.answer(data, "355", "{\"loans\":[{\"amount\":1000,\"type_str\":\"Small\"}]}");
		running.findViewById(R.id.loans_pay_off_btn).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), BankLoansTabView.class).getView()
				.findViewById(R.id.loans_list).getVisibility() == View.VISIBLE));
	}

	/**
	 * Opens the bank host on tab index 1, the deposits tab, using a payload parsed with code 352.
	 */
	private static BankDepositsTabView deposits(String json) {
		Bundle params = new Bundle();
		params.putInt(TabHostView.ARG_SELECTED_TAB, 1);
		return AllianceScreen.tab(AllianceScreen.open(BankTabHostView.class, params,
				AllianceScreen.parse("352", json, BankDepositsTabEntity.class)), BankDepositsTabView.class);
	}

	@Test
	public void aDepositIsMadeWithinTheLimitAndAnUnreadyOneIsDrawnOnlyAfterConfirming() throws Exception {
		// Deposits are open with a limit of 7000. There is one long deposit that is not yet ready:
		// 500 deposited, 560 to collect.
		BankDepositsTabView tab = deposits("{\"isDepositAvailable\":true,\"depositAmountLimit\":7000,\"deposits\":"
				+ "[{\"id\":3,\"type\":\"long\",\"goldDeposited\":500,\"goldToCollect\":560,\"timeLeft\":90,\"isReady\":false}]}");
		FragmentActivity activity = tab.getActivity();
		View view = tab.getView();
		View deposit = ((android.view.ViewGroup) view.findViewById(R.id.bank_deposit_linear_layout)).getChildAt(0);
		assertEquals("560", AllianceScreen.text(deposit, R.id.bank_deposit_list_gold_to_collect));
		// A deposit that is not ready still offers the draw button.
		assertEquals(tab.getString(R.string.bank_deposit_draw), AllianceScreen.text(deposit, R.id.bank_deposit_list_draw));

		// A short deposit with no amount entered raises the neutral notice instead of a request.
		view.findViewById(R.id.bank_deposit_short_deposit).performClick();
		assertEquals(R.string.bank_deposit_neutral_message, notice(tab));

		// The reply to 351 has no deposits and raises the limit to 7500.
		AllianceScreen.answer(data, "351", "{\"isDepositAvailable\":true,\"depositAmountLimit\":7500}");
		deposit.findViewById(R.id.bank_deposit_list_draw).performClick();
		ShadowLooper.idleMainLooper();
		// Drawing a deposit that is not ready needs the confirmation dialog's button 111 before
		// the request is sent.
		tab.getFragmentManager().findFragmentByTag("confirmation_dialog").getView().findViewById(111).performClick();
		// The list title hides once no deposits are left.
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), BankDepositsTabView.class).getView()
				.findViewById(R.id.bank_deposit_list_view_title).getVisibility() == View.GONE));

		View drawn = AllianceScreen.tab(shown(activity), BankDepositsTabView.class).getView();
		View slider = drawn.findViewById(R.id.bank_deposit_slider);
		((EditText) slider.findViewById(R.id.numberInput)).setText("9000");
		// Typing 9000 yields 7500, the new limit from the 351 reply rather than the old 7000. This
		// shows the screen was refilled.
		assertEquals("7500", AllianceScreen.text(slider, R.id.numberInput));
		// The reply to 353 lists one ready deposit, so the title shows again after the long
		// deposit is made.
		AllianceScreen.answer(data, "353", "{\"isDepositAvailable\":true,\"deposits\":[{\"id\":4,\"isReady\":true}]}");
		drawn.findViewById(R.id.bank_deposit_long_deposit).performClick();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), BankDepositsTabView.class).getView()
				.findViewById(R.id.bank_deposit_list_view_title).getVisibility() == View.VISIBLE));
	}

	@Test
	public void withoutABankOfLevelFiveDepositsAreClosedAndTheNoticeLeadsBackToLoans() throws Exception {
		// isDepositAvailable false alone raises the level-5 notice and hides the deposit
		// container.
		BankDepositsTabView tab = deposits("{\"isDepositAvailable\":false}");
		FragmentActivity activity = tab.getActivity();
		assertEquals(R.string.bank_deposit_level_5_message, notice(tab));
		assertEquals(View.GONE, tab.getView().findViewById(R.id.view_container).getVisibility());

		// The loans reply to 354 is queued first. Cancelling the notice then moves the host to the
		// loans tab, which must become visible.
		AllianceScreen.answer(data, "354", "{\"loans\":[]}");
		((BaseDialog) tab.getFragmentManager().findFragmentByTag("BankDepositsTabView")).getDialog().cancel();
		assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(shown(activity), BankLoansTabView.class) != null
				&& AllianceScreen.tab(shown(activity), BankLoansTabView.class).isVisible()));
	}
}

/*
 * The daily quest screens are opened from JSON built in this test, and the game server's replies
 * are queued with answer before the action that sends each request. The quests helper builds the
 * quest list, with the claim flags following its argument. The wheel helpers build sixteen sectors
 * for the wheel of fortune screen. The tests then read text from views, click buttons or spin the
 * wheel, and wait with waitUntil until the awaited reply shows on screen.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

/** The daily quests with their prizes, and the wheel of fortune that a prize spins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class DailyQuestsTabHostViewTest {

	/**
	 * The flag sets both canClaimAll and the one progress prize's canClaim. The first economic
	 * quest is finished; the second, "Trade", is forty percent done.
	 */
	private static String quests(boolean canClaimAll) {
		return "{\"canClaimAll\":" + canClaimAll + ",\"economic\":[{\"text\":\"Build\",\"isFinished\":true},"
				+ "{\"text\":\"Trade\",\"progressPercent\":40}],\"progress\":[{\"id\":3,\"points\":50,\"rewardType\":\"gold\","
				+ "\"canClaim\":" + canClaimAll + "}],\"weeklyProgress\":{\"points\":120,\"pointsGoal\":300,\"reward\":{\"categoryId\":2,\"hours\":8}}}";
	}

	/** A wheel of sixteen sectors of diamonds. */
	private static String wheel() {
		return wheel("diamonds\"");
	}

	/** A wheel of sixteen sectors of the given prize, its type and reward. */
	private static String wheel(String prize) {
		StringBuilder sectors = new StringBuilder("{");
		for (int i = 1; i <= 16; i++) {
			// The prize is spliced right after the opening quote of the type, so it must close
			// that quote itself and may add more fields. With "diamonds\"", sector 1 becomes
			// "1":{"type":"diamonds","amount":1}, and each sector's amount is its own number from
			// 1 to 16.
			sectors.append(i > 1 ? "," : "").append('"').append(i).append("\":{\"type\":\"").append(prize).append(",\"amount\":").append(i).append('}');
		}
		return sectors.append('}').toString();
	}

	@Test
	public void theQuestsShowTheirProgressAndThePrizesAreClaimedAtOnce() throws Exception {
		// The economic tab is the host's first tab, read through tab without switching.
		DailyQuestsTabHostView host = open(DailyQuestsTabHostView.class, null, parse(quests(true), DailyQuestsEntity.class));
		View economic = tab(host).getView();
		ListView list = (ListView) economic.findViewById(R.id.listView);
		// The list's header views come first, so the header count plus one is the second quest,
		// "Trade", with its forty percent shown as "Trade [40%]".
		assertEquals("Trade [40%]", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), R.id.item_daily_quests_tv));
		assertEquals("120", text(economic, R.id.footer_daily_quests_tv_points));

		// The reply is queued before the switch to the prizes tab at index 2, whose button starts
		// enabled because canClaimAll is true.
		answer("2620", quests(true));
		View prizes = switchTab(host, 2, DailyQuestsPrizesTabView.class).getView();
		View claimAll = prizes.findViewById(R.id.header_daily_quests_prizes_btn_claim_all);
		assertTrue(claimAll.isEnabled());

		// After the claim the server answers with canClaimAll false. The button only turns
		// disabled once that reply has been applied, so the test waits for it.
		answer("2622", quests(false));
		claimAll.performClick();
		waitUntil(() -> !claimAll.isEnabled());
		assertFalse(claimAll.isEnabled());
	}

	@Test
	public void aSpinOfTheWheelShowsItsPrize() throws Exception {
		WheelOfFortuneView view = open(WheelOfFortuneView.class, null, parse("{\"wheel\":" + wheel() + ",\"current\":1,\"spinLeft\":2,"
				+ "\"diamondsLeft\":30,\"canSpin\":true,\"timeLeft\":3600,\"spinPointsPerDay\":10,\"chests\":{\"1\":{\"categoryId\":1}}}", WheelOfFortuneEntity.class));
		// The 30 diamonds left come straight from the opening JSON.
		assertEquals("30", text(view.getView(), R.id.tv_wheel_diamonds));

		// The spin's reply lowers the diamonds left to 25 and carries a reward of 5 diamonds; the
		// 5 later appears on the claim screen.
		answer("2902", "{\"win\":4,\"spinCount\":1,\"diamondsLeft\":25,\"reward\":{\"type\":\"diamonds\",\"amount\":5},"
				+ "\"videoBonus\":{\"isAvailable\":false,\"multiplier\":2}}");
		((WheelOfFortune) view.getView().findViewById(R.id.wheel_of_fortune)).spin(1);
		waitUntil(() -> "25".equals(text(view.getView(), R.id.tv_wheel_diamonds)));
		assertEquals("25", text(view.getView(), R.id.tv_wheel_diamonds));

		// Robolectric repeats an endless animation only once, so the wheel never makes its last turn:
		// the test tells the screen where the wheel stopped, as the wheel does then.
		view.onRotaryWheelResult(12);
		idle();
		assertEquals("5", text(view.getFragmentManager().findFragmentByTag(WheelOfFortuneView.TAG_CLAIM_SCREEN).getView(),
				R.id.wheel_claim_amount));
	}

	@Test
	public void anIronSectorShowsTheIronIconInATurkishLocale() {
		// Turkish case rules map the letter i differently from most locales. The test checks that
		// the iron sector still resolves to its icon under that default locale.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			WheelOfFortuneView view = open(WheelOfFortuneView.class, null, parse("{\"wheel\":" + wheel("resources\",\"reward\":\"iron\"")
					+ ",\"current\":1,\"spinLeft\":2,\"diamondsLeft\":30,\"canSpin\":true,\"timeLeft\":3600,\"spinPointsPerDay\":10}", WheelOfFortuneEntity.class));
			ImageView icon = (ImageView) view.getView().findViewById(R.id.iv_wheel_prize_icon);
			assertTrue(shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getDescription()
					.contains("img_reward_history_resource_2"));
		} finally {
			// The default locale is JVM-wide, so it is restored even when an assertion fails, or
			// later tests would run under Turkish rules.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aDragStartedOnTheCentreTurnsTheWheel() {
		WheelOfFortuneView view = open(WheelOfFortuneView.class, null, parse("{\"wheel\":" + wheel() + ",\"current\":1,\"spinLeft\":2,"
				+ "\"diamondsLeft\":30,\"canSpin\":true,\"timeLeft\":3600,\"spinPointsPerDay\":10}", WheelOfFortuneEntity.class));
		WheelOfFortune wheel = (WheelOfFortune) view.getView().findViewById(R.id.wheel_of_fortune);
		// The selector is found by type among the wheel's children because it has no id; with more
		// than one match, the last one wins.
		RotaryWheelSelector selector = null;
		for (int i = 0; i < wheel.getChildCount(); i++) {
			if (wheel.getChildAt(i) instanceof RotaryWheelSelector) {
				selector = (RotaryWheelSelector) wheel.getChildAt(i);
			}
		}
		// The private sector length is used as the centre coordinate of the selector.
		int centre = ReflectionHelpers.getField(selector, "mSectorLength");
		float before = selector.getRotation();
		// The touch starts at the centre, then moves to the left edge at centre height and to the
		// top at centre width. This traces a quarter circle around that point over 20 ms of event
		// time.
		selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre, centre, 0));
		selector.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, centre, 0));
		selector.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, centre, 0, 0));
		// Any change of rotation counts; the test does not check how far or which way the selector
		// turned.
		assertTrue(selector.getRotation() != before);
	}

	@Test
	public void aRespinIsSentOnceAndTheNextSpinIsAPlainSpin() throws Exception {
		WheelOfFortuneView view = open(WheelOfFortuneView.class, null, parse("{\"wheel\":" + wheel() + ",\"current\":1,\"spinLeft\":2,"
				+ "\"diamondsLeft\":30,\"canSpin\":true,\"canRespin\":true,\"respinCost\":2,\"timeLeft\":3600,\"spinPointsPerDay\":10,"
				+ "\"chests\":{\"1\":{\"categoryId\":1}}}", WheelOfFortuneEntity.class));
		WheelOfFortune wheel = (WheelOfFortune) view.getView().findViewById(R.id.wheel_of_fortune);
		// Both replies are queued at once: the first spin takes diamonds to 25 and the respin
		// takes them to 20.
		answer("2902", "{\"win\":4,\"spinCount\":1,\"canRespin\":true,\"diamondsLeft\":25,\"reward\":{\"type\":\"diamonds\",\"amount\":5}}");
		answer("2903", "{\"win\":5,\"spinCount\":1,\"canRespin\":true,\"diamondsLeft\":20,\"reward\":{\"type\":\"diamonds\",\"amount\":6}}");
		wheel.spin(1);
		waitUntil(() -> "25".equals(text(view.getView(), R.id.tv_wheel_diamonds)));
		view.onRotaryWheelResult(12);
		idle();

		// The respin button lives on the claim screen, which exists only after the wheel result
		// has been reported.
		view.getFragmentManager().findFragmentByTag(WheelOfFortuneView.TAG_CLAIM_SCREEN).getView()
				.findViewById(R.id.wheel_button_respin).performClick();
		waitUntil(() -> "20".equals(text(view.getView(), R.id.tv_wheel_diamonds)));
		assertEquals("20", text(view.getView(), R.id.tv_wheel_diamonds));

		// The plain spin is answered again under the first spin's code, now with 15. Seeing 15
		// shows that the spin after a respin is sent as an ordinary spin.
		answer("2902", "{\"win\":4,\"spinCount\":1,\"diamondsLeft\":15,\"reward\":{\"type\":\"diamonds\",\"amount\":5}}");
		wheel.spin(1);
		waitUntil(() -> "15".equals(text(view.getView(), R.id.tv_wheel_diamonds)));
		assertEquals("15", text(view.getView(), R.id.tv_wheel_diamonds));
	}
}

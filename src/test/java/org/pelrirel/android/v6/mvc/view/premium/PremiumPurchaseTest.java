/*
 * Checks the diamond shop and the offer dialogs when the store sells nothing. The shop and a
 * dynamic offer each show an error_dialog and close once it is cancelled. The special offer and
 * promotion dialogs are checked only for the text they render. Dialogs are shown on one dispatcher
 * activity from PremiumScreens.host under the tag "offer", and are found again after the main
 * looper idles.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumDynamicOfferDialog;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumSpecialOfferDialog;

/** Diamonds, offers and promotions for sale, against the store stand-in, which sells nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PremiumPurchaseTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own host activity.
	 */
	private final FragmentActivity host = host();

	/** Shows the dialog as the village shows an offer. */
	private View show(DialogFragment dialog) {
		// show only commits the fragment transaction. The dialog lookup below idles the main
		// looper first, so the fragment is added and has its view when it is found.
		dialog.show(host.getSupportFragmentManager(), "offer");
		return dialog(host.getSupportFragmentManager(), "offer").getView();
	}

	@Test
	public void theDiamondShopTellsThatTheStoreCannotSellAndCloses() {
		PremiumBuyDiamondsView shop = open(PremiumBuyDiamondsView.class, null, parse("{\"packages\":"
				+ "[{\"id\":\"pack1\",\"diamonds\":100,\"price\":\"1\"}]}", PremiumBuyDiamondsEntity.class));

		// The error dialog appears as soon as the shop opens, with no tap needed.
		Dialog error = dialog(shop, "error_dialog").getDialog();
		assertEquals(shop.getString(R.string.premium_buy_diamonds_not_available),
				((android.widget.TextView) error.findViewById(R.id.dialog_message)).getText().toString());
		// Cancelling the error and then idling lets the dismissal, and any finish it triggers, run
		// before the check.
		error.cancel();
		idle();
		// Either a detached fragment or a finishing activity counts as the shop having closed.
		assertTrue(shop.getActivity() == null || shop.getActivity().isFinishing());
	}

	@Test
	public void theSpecialOfferShowsItsDiamondsAndResources() {
		// The entity dialog gets the parsed offer as its entity and null for both remaining
		// arguments.
		View offer = show(DialogFactory.createEntityDialog(PremiumSpecialOfferDialog.class, parse("{\"id\":\"offer\","
				+ "\"diamonds\":300,\"diamondsRegular\":200,\"infoPrefix\":\"Only today\",\"timeLeft\":90,"
				+ "\"resources\":{\"gold\":12000,\"premium\":3}}", PremiumSpecialOfferEntity.class), null, null));

		assertEquals("Only today", text(offer, R.id.special_offer_description));
		// The discounted 300 is shown, not the regular 200.
		assertEquals("300", text(offer, R.id.special_offer_diamond_discount_amount));
		// 12000 gold reads "12 000" in the resource flag inside the gold pop-up view.
		assertEquals("12 000", text(offer.findViewById(R.id.special_offer_pop_up_gold), R.id.resource_flag_tv));
	}

	@Test
	public void aDynamicOfferClosesOnceTheStoreSaysItCannotSell() {
		// The promotion carries only a product SKU and an intention id.
		DynamicPromotionData promotion = new DynamicPromotionData();
		promotion.setProductSku("pack1");
		promotion.setIntentionId("7");
		PremiumDynamicOfferDialog offer = DialogFactory.createEntityDialog(PremiumDynamicOfferDialog.class, promotion, null, null);
		show(offer);

		// The error dialog is added to the host's own fragment manager, next to the offer.
		dialog(host.getSupportFragmentManager(), "error_dialog").getDialog().cancel();
		idle();
		// After the error is cancelled, the offer fragment must be gone from the manager.
		assertTrue(host.getSupportFragmentManager().findFragmentByTag("offer") == null);
	}

	@Test
	public void aPromotionShowsItsDescription() {
		View promotion = show(DialogFactory.createDialog(PromotionBonusDialog.class,
				PromotionBonusDialog.createDialogArgs("Sale", "Twice the diamonds", null, 60, host, false), null));

		assertEquals("Twice the diamonds", text(promotion, R.id.premium_promotion_bonus_text));
	}
}

/*
 * Builds a billing manager for several provider ids through BillingManagerFactory and records
 * every setup and purchase callback into one shared events list. The tests check that no store
 * finishes setting up in this environment. For setup failures, the recorded strings show which
 * callback fired and with which message.
 */
package org.pelrirel.android.v6.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.GoogleBillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.billing.amazon.AmazonBillingManagerNew;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerFactoryTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();

	@Test
	public void eachStoreBuysUnderItsProviderIdAndAnUnpaidStoreSellsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Each manager must report the id it was created with, including 99.
		for (int providerId : new int[]{4, 7, 9, 10, 11, 99}) {
			BillingManager manager = BillingManagerFactory.create(providerId);
			assertEquals(providerId, manager.getProviderId());
			manager.setUp(ctx, setupListener());
			manager.purchase("diamonds", "intention", activity, 1, true, purchaseListener());
			// Every purchase here is made on a manager whose setup failed or never finished, so
			// isSetUp stays false.
			assertFalse(manager.isSetUp());
		}
		// Six ids give six events, so each manager fires exactly one callback across setUp and
		// purchase. The first event, for id 4, is a setup failure carrying GoogleBillingManager's
		// BILLING_UNAVAILABLE value.
		assertEquals(6, events.size());
		assertEquals("setup failed: " + GoogleBillingManager.BILLING_UNAVAILABLE, events.get(0));
	}

	@Test
	public void amazonIsNotSetUpWithoutTheAmazonStore() {
		// Id 5 gives the Amazon manager. Its setup reports NOT_SUPPORTED without the Amazon store,
		// and no purchase event follows.
		BillingManager manager = BillingManagerFactory.create(5);
		assertTrue(manager instanceof AmazonBillingManagerNew);
		manager.setUp(ctx, setupListener());
		assertFalse(manager.isSetUp());
		assertEquals("[setup failed: NOT_SUPPORTED]", events.toString());
	}

	private BillingManager.OnSetupFinishedListener setupListener() {
		return new BillingManager.OnSetupFinishedListener() {
			@Override
			public void onSetupDone() {
				events.add("setup done");
			}

			@Override
			public void onSetupFailed(String message) {
				events.add("setup failed: " + message);
			}
		};
	}

	private BillingManager.OnPurchaseFinishedListener purchaseListener() {
		return new BillingManager.OnPurchaseFinishedListener() {
			@Override
			public void onPurchaseDone() {
				events.add("purchase done");
			}

			@Override
			public void onPurchaseFailed(String message) {
				events.add("purchase failed");
			}

			@Override
			public void onPurchaseCancelled() {
				events.add("purchase cancelled");
			}

			@Override
			public void onConsumeDone() {
				events.add("consumed");
			}

			@Override
			public void onConsumeFailed(String message) {
				events.add("consume failed");
			}
		};
	}
}

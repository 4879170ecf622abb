/*
 * Drives AbstractBillingManager through a subclass that records each store call in a shared list
 * and answers lookups from a map, so the tests can check when the base class looks a product up
 * and when it buys. The catalogue field plays the store: a map answers each query with its
 * entries, while null makes the query fail. Nothing is expected to reach the subclass before setUp
 * or after dispose.
 */
package org.pelrirel.android.v6.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;

@RunWith(RobolectricTestRunner.class)
public class AbstractBillingManagerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Not final, because one test sets it to null to make the store lookup fail.
	 */
	private Map<String, ProductDetails> catalogue = new HashMap<String, ProductDetails>();
	/**
	 * JUnit creates a new test object for each test method, so every test starts with an empty
	 * calls list and a fresh manager.
	 */
	private final StoreBillingManager manager = new StoreBillingManager();

	@Test
	public void aQueriedProductIsBoughtStraightAwayAndAnotherIsLookedUpFirst() {
		catalogue.put("gems", product("gems"));
		catalogue.put("gold", product("gold"));
		manager.setUp(activity, null);
		// Querying gems first lets its purchase go straight to purchaseInternal, while gold was
		// never queried and is looked up before the buy; the expected list shows this exact
		// interleaving.
		manager.queryInventory(Arrays.asList("gems"), true, null);
		manager.purchase("gems", "p1", activity, 1, true, null);
		manager.purchase("gold", "p2", activity, 1, true, null);

		assertEquals("[query [gems], buy gems p1, query [gold], buy gold p2]", calls.toString());
	}

	@Test
	public void aFailedLookupFailsThePurchase() {
		// With no catalogue the stub calls onQueryInventoryFailed("offline"), yet the purchase
		// listener receives the service_call_failed string instead of the store's text.
		catalogue = null;
		manager.setUp(activity, null);
		final String[] failure = new String[1];
		manager.purchase("gems", "p1", activity, 1, true, new PurchaseListener() {
			@Override
			public void onPurchaseFailed(String message) {
				failure[0] = message;
			}
		});

		assertEquals(activity.getString(R.string.service_call_failed), failure[0]);
	}

	@Test
	public void nothingReachesTheStoreBeforeSetUpOrAfterDispose() {
		// This purchase comes before setUp and the query comes after dispose, so neither may add
		// an entry to calls.
		manager.purchase("gems", "p1", activity, 1, true, null);
		manager.setUp(activity, null);
		manager.dispose(null);
		manager.queryInventory(Arrays.asList("gems"), true, null);

		assertFalse(manager.isSetUp());
		assertEquals("[]", calls.toString());
	}

	/**
	 * Builds product details that carry only a SKU and a fixed price, which is all the stub store
	 * reads.
	 */
	private static ProductDetails product(final String sku) {
		return new ProductDetails() {
			@Override
			public String getSku() {
				return sku;
			}

			@Override
			public String getPrice() {
				return "$1.99";
			}
		};
	}

	private class StoreBillingManager extends AbstractBillingManager<PurchaseOrder> {
		StoreBillingManager() {
			super(4);
		}

		@Override
		protected void queryInventoryInternal(List<String> skus, boolean querySkuDetails,
				OnQueryInventoryFinishedListener listener) {
			calls.add("query " + skus);
			if (catalogue == null) {
				listener.onQueryInventoryFailed("offline");
			} else {
				// A SKU missing from the catalogue is stored with a null value, so the listener
				// gets one key for each requested SKU.
				Map<String, ProductDetails> found = new HashMap<String, ProductDetails>();
				for (String sku : skus) {
					found.put(sku, catalogue.get(sku));
				}
				listener.onQueryInventoryDone(found);
			}
		}

		@Override
		protected void purchaseInternal(ProductDetails productDetails, String payload, Activity activity,
				int requestCode, boolean querySkuDetails, OnPurchaseFinishedListener listener) {
			// Only records the call and notifies no listener, so no purchase in these tests ever
			// finishes.
			calls.add("buy " + productDetails.getSku() + " " + payload);
		}
	}

	/**
	 * Gives empty bodies for the other callbacks, so an anonymous listener in a test only has to
	 * override onPurchaseFailed.
	 */
	private abstract static class PurchaseListener implements BillingManager.OnPurchaseFinishedListener {
		@Override
		public void onPurchaseDone() {
		}

		@Override
		public void onPurchaseCancelled() {
		}

		@Override
		public void onConsumeDone() {
		}

		@Override
		public void onConsumeFailed(String message) {
		}
	}
}

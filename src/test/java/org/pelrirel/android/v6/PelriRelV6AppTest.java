/*
 * Tests the static realm state that PelriRelV6App holds: the login server's base URL, which a
 * realm's in-game URL overrides until it is reset, and the ring of settlements that loadNext and
 * loadPrevious step through. Holdings are anonymous implementations of the holding interfaces, so
 * no server answer is needed to fill them. Because every setter here is static, the @After method
 * clears the realm state, so the holdings and current settlement of one test do not leak into the
 * next.
 */
package org.pelrirel.android.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;

/** The server address and the settlement that swiping moves between. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PelriRelV6AppTest {

	/**
	 * A personal holding that is never under construction; its type is what
	 * setCurrentSettlementType matches, and its number is what getCurrentSettlementName reports,
	 * as "1" for the province with number 1.
	 */
	private static IPersonalHolding personal(final int id, final int type, final int number) {
		return new IPersonalHolding() {
			public int getId() { return id; }
			public int getNumber() { return number; }
			public int getType() { return type; }
			public boolean getIsUnderConstruction() { return false; }
		};
	}

	/**
	 * An alliance holding with the fixed type 22, which isAllianceHolding accepts; unlike a
	 * personal holding, its name comes from getName.
	 */
	private static IAllianceHolding castle(final int id, final String name) {
		return new IAllianceHolding() {
			public int getId() { return id; }
			public int getNumber() { return 1; }
			public int getType() { return 22; }
			public boolean getIsUnderConstruction() { return false; }
			public boolean getHasFortress() { return false; }
			public int getDistance() { return 0; }
			public String getName() { return name; }
			public int getArmy() { return 0; }
		};
	}

	@After
	public void clear() {
		PelriRelV6App.clearRealmState();
	}

	@Test
	public void aRealmsAddressHoldsUntilTheUrlIsResetToTheLoginServer() {
		// The login server is set first; the realm URL then takes over getBaseURL, and resetURL
		// falls back to the login server.
		PelriRelV6App.setBaseURL("http://127.0.0.1:8080/");
		PelriRelV6App.setInGameURL("http://127.0.0.1:8080/realm7/");
		assertEquals("http://127.0.0.1:8080/realm7/", PelriRelV6App.getBaseURL());
		PelriRelV6App.resetURL();
		assertEquals("http://127.0.0.1:8080/", PelriRelV6App.getBaseURL());
	}

	@Test
	public void swipingWalksTheProvincesAndColoniesRoundInBothDirections() {
		// Two provinces, one colony and one trade post, with the second province (id 11, type 2)
		// current: there are several provinces, but the lone trade post makes hasMultipleHoldings
		// false.
		PelriRelV6App.setProvinces(new IPersonalHolding[] { personal(10, 1, 1), personal(11, 2, 2) });
		PelriRelV6App.setColonies(new IPersonalHolding[] { personal(20, 3, 1) });
		PelriRelV6App.setTradePosts(new IPersonalHolding[] { personal(30, 4, 1) });
		PelriRelV6App.setCurrentSettlemetnId(11);
		PelriRelV6App.setCurrentSettlementType(2);
		assertTrue(PelriRelV6App.hasMultipleProvinces());
		assertFalse(PelriRelV6App.hasMultipleHoldings());

		// Next goes from province 11 to colony 20, then wraps to province 10. Previous from 10
		// goes back to 20, not to trade post 30, so provinces and colonies form one ring without
		// the trade posts.
		PelriRelV6App.loadNext();
		assertEquals(20, PelriRelV6App.getCurrentSettlemetnId());
		assertEquals(3, PelriRelV6App.getCurrentSettlementType());
		PelriRelV6App.loadNext();
		assertEquals(10, PelriRelV6App.getCurrentSettlemetnId());
		assertEquals("1", PelriRelV6App.getCurrentSettlementName());
		PelriRelV6App.loadPrevious();
		assertEquals(20, PelriRelV6App.getCurrentSettlemetnId());
	}

	@Test
	public void aHoldingSwipesToTheOtherHoldingsAndAllianceOnesKeepTheirNames() {
		PelriRelV6App.setTradePosts(new IPersonalHolding[] { personal(30, 4, 2) });
		PelriRelV6App.setCastles(new IAllianceHolding[] { castle(40, "North keep") });
		PelriRelV6App.setCurrentSettlemetnId(30);
		PelriRelV6App.setCurrentSettlementType(4);

		// From trade post 30, next reaches castle 40, so holdings and castles make a ring of their
		// own.
		PelriRelV6App.loadNext();
		assertEquals(40, PelriRelV6App.getCurrentSettlemetnId());
		assertEquals("North keep", PelriRelV6App.getCurrentSettlementName());
		assertTrue(PelriRelV6App.isAllianceHolding(PelriRelV6App.getCurrentSettlementType()));
		assertFalse(PelriRelV6App.isAllianceHolding(4));

		// clearHoldings leaves getHoldings empty.
		PelriRelV6App.clearHoldings();
		assertEquals(0, PelriRelV6App.getHoldings().size());
	}
}

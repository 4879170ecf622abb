/*
 * Parses the two depot station replies, the holdings that can send resources and the gold transfer
 * to an ally, through the shared Gson instance and checks what the tabs read. Each test wraps its
 * data with the apiVersion envelope and asserts both sent and omitted fields.
 */
package org.pelrirel.android.v6.gson.depotstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;

/**
 * The depot station's transport and gold transfer tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DepotStationParsersTest {

	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheHoldingsThatCanSendResources() {
		DepotStationTransportEntity entity = parse("{\"isInAlliance\":true,\"isFromCapital\":true,"
				+ "\"holdings\":[{\"id\":5,\"name\":\"Farm\",\"capacity\":2500,"
				+ "\"resources\":{\"wood\":100,\"iron\":200,\"stone\":300}},{\"id\":6,\"name\":\"Mine\"}]}",
				DepotStationTransportEntity.class);

		assertTrue(entity.getIsInAlliance());
		assertTrue(entity.getIsFromCapital());
		// allDepotStationsBusy and isFromDistantHolding are absent from the reply and must read
		// false.
		assertFalse(entity.getAllDepotStationsBusy());
		assertFalse(entity.getIsFromDistantHolding());
		DepotStationTransportEntity.HoldingsItem farm = entity.getHoldings()[0];
		assertEquals(5, farm.getId());
		assertEquals(2500, farm.getCapacity());
		assertEquals(200, farm.getResources().getIron());
		// The second holding sends no resources object, so its getter returns null rather than
		// zeros.
		assertNull(entity.getHoldings()[1].getResources());
	}

	@Test
	public void readsTheGoldTransferToTheChosenAlly() {
		DepotStationGoldTransferEntity entity = parse("{\"supplyWagonCount\":4,\"capacity\":800,\"gold\":9000,"
				+ "\"allianceMembers\":[{\"id\":31,\"name\":\"Ann\"}],\"selectedMember\":{\"id\":31,\"name\":\"Ann\","
				+ "\"goldToReceive\":600,\"tax\":60,\"goldToArrive\":540,\"time\":\"01:00:00\"}}",
				DepotStationGoldTransferEntity.class);

		assertEquals(4, entity.getSupplyWagonCount());
		assertEquals("Ann", entity.getAllianceMembers()[0].getName());
		assertEquals(60, entity.getSelectedMember().getTax());
		// goldToReceive 600, tax 60 and goldToArrive 540 are each read as sent; the test checks no
		// arithmetic between them.
		assertEquals(540, entity.getSelectedMember().getGoldToArrive());
		assertEquals("01:00:00", entity.getSelectedMember().getTime());
	}
}

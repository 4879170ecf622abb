/*
 * Checks that the statistics response maps each counter onto AllianceStatisticsEntity, including a
 * wood total too large for an int.
 */
package org.pelrirel.android.v6.gson.alliance.statistics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;

/**
 * The alliance statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceStatisticsEntityParserTest {

	/**
	 * Wraps the data JSON in an apiVersion 1 envelope before parsing.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheStatistics() {
		AllianceStatisticsEntity entity = parse("{\"wood\":5000000000,\"netWorthPoints\":300,\"millitaryPoints\":40,"
				+ "\"defensiveDefeatCount\":2,\"rallyPointCount\":1,\"armyUpkeep\":75}", AllianceStatisticsEntity.class);

		// 5000000000 exceeds Integer.MAX_VALUE, so getWood must return a long to hold it.
		assertEquals(5000000000L, entity.getWood());
		assertEquals(300, entity.getNetWorthPoints());
		// The key and the getter both spell millitaryPoints with a double l.
		assertEquals(40, entity.getMillitaryPoints());
		assertEquals(2, entity.getDefensiveDefeatCount());
		assertEquals(1, entity.getRallyPointCount());
		assertEquals(75, entity.getArmyUpkeep());
	}
}

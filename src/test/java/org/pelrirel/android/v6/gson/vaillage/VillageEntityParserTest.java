/*
 * Checks that the shared Gson instance reads the village reply into VillageEntity. The reply
 * includes the top bar's resources, the buildings and missions, the holdings to switch between,
 * and the left and right widget panels. The entity works out several values from what is present
 * rather than from a plain field: whether population and happiness exist, the types of holdings,
 * and the widget list with the index to start from. Every test goes through one parse helper that
 * always targets VillageEntity.
 */
package org.pelrirel.android.v6.gson.vaillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;

/**
 * The village screen: its top bar, buildings and missions, the holdings to switch between and the
 * widget panels.
 */
@RunWith(RobolectricTestRunner.class)
public class VillageEntityParserTest {

	/**
	 * Only VillageEntity is parsed here, so the helper fixes the type and wraps the fragment in
	 * the apiVersion/data envelope.
	 */
	private static VillageEntity parse(String data) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", VillageEntity.class);
	}

	@Test
	public void readsTheVillageWithItsResourcesBuildingsAndMissions() {
		// Population is sent as 0 and happiness as the string "80%"; building level is the string
		// "5".
		VillageEntity village = parse("{\"villageId\":7,\"villageType\":1,\"name\":\"Ash\",\"resources\":{\"wood\":1200,"
				+ "\"woodLimitReached\":true,\"gold\":30,\"population\":0,\"happiness\":\"80%\",\"happinessTrend\":-1},"
				+ "\"buildings\":[{\"buildingTypeId\":12,\"x\":3,\"y\":4,\"level\":\"5\",\"isNotClickable\":true}],"
				+ "\"missions\":{\"incommingAttacks\":1,\"personal\":[{\"id\":9,\"timeLeft\":60}]},\"tavern\":{\"show\":true}}");

		assertEquals(7, village.getVillageId());
		assertEquals("Ash", village.getName());
		VillageEntity.Resources resources = village.getResources();
		assertEquals(1200, resources.getWood());
		assertTrue(resources.getWoodLimitReached());
		// hasPopulation is expected true even though population is 0, so the key being present
		// counts, not its value.
		assertTrue(resources.hasPopulation());
		assertTrue(resources.hasHappiness());
		assertEquals(-1, resources.getHappinessTrend());
		assertEquals(12, village.getBuildings()[0].getBuildingTypeId());
		assertEquals("5", village.getBuildings()[0].getLevel());
		assertTrue(village.getBuildings()[0].getIsNotClickable());
		assertEquals(1, village.getMissions().getIncommingAttacks());
		assertEquals(60, village.getMissions().getPersonal()[0].getTimeLeft());
		assertTrue(village.getTavern().show());
		// No holdings key is sent, so holdings is expected to be null.
		assertNull(village.getHoldings());
	}

	@Test
	public void populationAndHappinessAreMissingWhenNotSent() {
		// This reply sends only wood, so both population and happiness read as missing.
		VillageEntity.Resources resources = parse("{\"resources\":{\"wood\":1}}").getResources();

		assertFalse(resources.hasPopulation());
		assertFalse(resources.hasHappiness());
	}

	@Test
	public void holdingsCanBeSwitchedWithASecondHoldingOrAnAllianceOne() {
		// One holding in all: a single capital province and an empty castles list.
		VillageEntity one = parse("{\"holdings\":{\"personal\":{\"provinces\":[{\"id\":1,\"isCapital\":true}]},"
				+ "\"alliance\":{\"castles\":[]}}}");
		VillageEntity many = parse("{\"holdings\":{\"personal\":{\"provinces\":[{\"id\":1,\"isCapital\":true},{\"id\":2}],"
				+ "\"vassals\":[{\"id\":3,\"number\":2}]},\"alliance\":{\"rallyPoints\":[{\"id\":4,\"hasFortress\":true}]}}}");

		// A single province gives no multiple holdings, and an empty castles list gives no
		// alliance holdings.
		assertFalse(one.getHoldings().getPersonal().hasMultipleHoldings());
		assertFalse(one.getHoldings().getAlliance().hasHoldings());
		VillageEntity.Holdings.Personal personal = many.getHoldings().getPersonal();
		assertTrue(personal.hasMultipleHoldings());
		// None of these objects sends a type, so getType is worked out. In this data the capital
		// province gives 1, the other province 2, the vassal 6 and the rally point 21.
		assertEquals(1, personal.getProvinces()[0].getType());
		assertEquals(2, personal.getProvinces()[1].getType());
		assertEquals(6, personal.getVassals()[0].getType());
		assertTrue(many.getHoldings().getAlliance().hasHoldings());
		assertEquals(21, many.getHoldings().getAlliance().getRallyPoints()[0].getType());
	}

	@Test
	public void thePanelStartsFromTheNamedWidgetAmongTheWidgetsItHolds() {
		// Inside bottomLeft, config sits beside the widgets, which are keyed by name, and
		// startFrom names one of them by its key. bottomRight is an empty array.
		VillageEntity village = parse("{\"widgets\":{\"bottomLeft\":{\"config\":{\"switchSeconds\":5,\"startFrom\":\"limitStartOffer\"},"
				+ "\"worldboss\":{\"timeStatus\":2,\"timeLeft\":90},\"unknown\":{},\"limitStartOffer\":{\"hasTimer\":false,"
				+ "\"bonusPercent\":{\"chest\":\"10%\"}}},\"bottomRight\":[]}}");

		VillageEntity.WidgetPanel left = village.getLeftWidgets();
		assertEquals(5, left.getConfig().getSwitchSeconds());
		assertTrue(left.hasLimitStartOffer());
		VillageWidget[] widgets = left.getWidgets();
		// Three widget keys are sent but only two widgets come back, so the key unknown is
		// expected to be dropped.
		assertEquals(2, widgets.length);
		// limitStartOffer is the second of the two widgets kept, so the start index is 1.
		assertEquals(1, left.getConfig().getWidgetStartIndex());
		WorldBoss boss = (WorldBoss) widgets[0];
		assertEquals(VillageWidget.Type.WORLD_BOSS, boss.getWidgetType());
		assertEquals(2, boss.getTimeStatus());
		assertTrue(boss.hasTimer());
		PromotionData offer = (PromotionData) widgets[1];
		assertEquals(VillageWidget.Type.SPECIAL_START_OFFER, offer.getWidgetType());
		// hasTimer is expected true even though the JSON sends hasTimer false, so it is not a
		// plain read of that field.
		assertTrue(offer.hasTimer());
		assertEquals("10%", offer.getBonusPercent().getChest());
		// The empty bottomRight array is expected to give a null right panel.
		assertNull(village.getRightWidgets());
	}
}

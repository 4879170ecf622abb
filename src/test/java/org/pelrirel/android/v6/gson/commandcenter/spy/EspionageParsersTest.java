/*
 * Checks that the shared Gson reads the espionage payloads into their entities: sending spies to a
 * province, player and alliance espionage, mass espionage and retreating all spies. Several tests
 * read through the IEspionageEntity, ISendSpies and ISendSpiesHoldingsItem interfaces. They pin
 * which of user and alliance is null for each kind.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpiesHoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;

public class EspionageParsersTest {

	/**
	 * One Gson instance is shared by every test here; it is only read from.
	 */
	private final Gson gson = GsonFactory.getGson();

	@Test
	public void sendSpiesToAPlayerReadsHisHoldingsAndTheCampIdAsText() {
		// The payload has a user object but no alliance, which sets up the null check below.
		ISendSpies target = gson.fromJson("{\"data\":{\"id\":3,\"espionageLevel\":2,\"spyCount\":40,\"distance\":9,"
				+ "\"user\":{\"id\":3,\"name\":\"Ada\",\"points\":500},"
				+ "\"holdings\":[{\"id\":11,\"number\":1,\"holdingType\":2,\"population\":300,\"isPillaged\":true,"
				+ "\"spyMissionId\":5,\"nomadCampId\":\"42\"}]}}", SendSpiesProvinceEntity.class);

		assertEquals(40, target.getSpyCount());
		assertEquals("Ada", target.getUser().getName());
		assertNull(target.getAlliance());
		ISendSpiesHoldingsItem holding = target.getHoldings()[0];
		assertEquals(11, holding.getId());
		assertEquals(300, holding.getPopulation());
		assertTrue(holding.getIsPillaged());
		// No isBoxed key is sent, so the test expects false.
		assertFalse(holding.getIsBoxed());
		assertEquals(5, holding.getSpyMissionId());
		// The JSON key is nomadCampId with the string value "42", and it is read back through
		// getBarbarianCampId.
		assertEquals("42", holding.getBarbarianCampId());
	}

	@Test
	public void espionageOfAPlayerHasHisUserAndNoAllianceWhileAnAllianceHasNoUser() {
		// A player's espionage gives a user object. Each holding carries a missionId and a numeric
		// spyState.
		IEspionageEntity player = gson.fromJson("{\"data\":{\"haveSpiesInfiltrated\":true,\"level\":4,"
				+ "\"user\":{\"id\":3,\"name\":\"Ada\"},\"holdings\":[{\"id\":11,\"missionId\":8,\"spyState\":2}]}}",
				EspionageEntity.class);
		assertTrue(player.getHaveSpiesInfiltrated());
		assertEquals(3, player.getUser().getId());
		assertNull(player.getAlliance());
		assertEquals(8, player.getHoldings()[0].getMissionId());
		assertEquals(2, player.getHoldings()[0].getSpyState());

		// Alliance espionage gives flat allianceId and allianceName keys, and the test reads them
		// back through a nested getAlliance object while getUser is null.
		IEspionageEntity alliance = gson.fromJson("{\"data\":{\"allianceId\":6,\"allianceName\":\"North\"}}",
				EspionageAllianceEntity.class);
		assertNull(alliance.getUser());
		assertEquals(6, alliance.getAlliance().getId());
		assertEquals("North", alliance.getAlliance().getName());
	}

	@Test
	public void massEspionageReadsResourcesAndWholeArmy() {
		MassEspionagePlayerEntity report = gson.fromJson("{\"data\":{\"userId\":3,\"isSuccessfull\":true,"
				+ "\"resources\":{\"wood\":10,\"iron\":20,\"stone\":30,\"gold\":40},"
				+ "\"totalArmy\":[{\"type\":\"s1\",\"count\":12,\"speed\":1.5,\"upkeep\":0.5}]}}",
				MassEspionagePlayerEntity.class);
		// The key isSuccessfull is spelled this way in both the JSON and the getter.
		assertTrue(report.getIsSuccessfull());
		assertEquals(40, report.getResources().getGold());
		MassEspionagePlayerEntity.TotalArmyItem unit = report.getTotalArmy()[0];
		assertEquals("s1", unit.getType());
		assertEquals(12, unit.getCount());
		assertEquals(1.5, unit.getSpeed(), 0);
	}

	@Test
	public void retreatOfAllSpiesReadsTheSuccessKey() {
		assertTrue(gson.fromJson("{\"data\":{\"success\":true}}", RetreatAllSpiesEntity.class).getSuccess());
		// Only the success key counts: a payload with isSuccessfull true still yields false from
		// getSuccess.
		assertFalse(gson.fromJson("{\"data\":{\"isSuccessfull\":true}}", RetreatAllSpiesEntity.class)
				.getSuccess());
	}
}

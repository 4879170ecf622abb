/*
 * Parses the great people replies with the shared Gson instance: creating a person, the family
 * tree, marriages, generals in defence, the profile tab, level up and the emperor archive. Every
 * test wraps its data with parse in the apiVersion envelope, builds its JSON inline and checks
 * nested arrays, renamed keys and omitted parts, which must come back null or false.
 */
package org.pelrirel.android.v6.gson.greatpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;

/**
 * Creating a great person, the family tree, marriages, generals in defence, the profile's skills and
 * training, level up and the emperor archive, as the server sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class GreatPeopleParsersTest {

	/**
	 * Puts data under the data key next to apiVersion 1; data must be a complete JSON value.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	/**
	 * Builds one gender's choices with a single image, first name and last name, using the fixed
	 * ids 1, 2 and 3, so tests can assert on the id of each.
	 */
	private static String gender(int gender, String img, String first, String last) {
		return "{\"gender\":" + gender + ",\"images\":[{\"id\":1,\"img\":\"" + img + "\"}],"
				+ "\"firstNames\":[{\"id\":2,\"name\":\"" + first + "\"}],\"lastNames\":[{\"id\":3,\"family\":\"" + last + "\"}]}";
	}

	@Test
	public void createsAGreatManFromEachGendersChoicesAndReadsTheNewPersonsId() {
		GreatManEntity man = parse("{\"age\":16,\"level\":1,\"maleInfo\":" + gender(0, "m.png", "Leo", "Rex")
				+ ",\"femaleInfo\":" + gender(1, "f.png", "Ada", "Vale") + ",\"skills\":{\"governor\":"
				+ "[{\"id\":5,\"name\":\"Trade\",\"description\":\"More gold\",\"level\":1}],"
				+ "\"general\":[{\"id\":9,\"name\":\"Siege\"},{\"id\":10,\"name\":\"Raid\"}]}}", GreatManEntity.class);

		assertEquals(16, man.getAge());
		// The image's img key comes back through getName.
		assertEquals("m.png", man.getMaleInfo().getImages()[0].getName());
		assertEquals("Ada", man.getFemaleInfo().getFirstName()[0].getName());
		// Last names send their text under family yet read it through getName, with id 3 from the
		// helper.
		assertEquals("Vale", man.getFemaleInfo().getLastName()[0].getName());
		assertEquals(3, man.getFemaleInfo().getLastName()[0].getId());
		assertEquals("More gold", man.getGovernorSkills()[0].getDescription());
		// The skills object splits into getGovernorSkills and getGeneralSkills; index 1 of the
		// general list is Raid with id 10.
		assertEquals(10, man.getGeneralSkills()[1].getId());

		// The reply to a creation carries only the new personId and a success flag.
		CreatedManEntity created = parse("{\"personId\":77,\"success\":true}", CreatedManEntity.class);
		assertTrue(created.isSuccess());
		assertEquals(77, created.getPersonId());
	}

	@Test
	public void eachBloodlineCoupleBecomesAFamilyOfOneOrTwo() {
		// couples is an array of arrays: the first pair has two members, the second a single baby,
		// and each inner array becomes one couple's family.
		BloodlineEntity bloodline = parse("{\"generation\":2,\"hasNextGeneration\":true,\"couples\":["
				+ "[{\"id\":1,\"name\":\"Leo\",\"isHeir\":true},{\"id\":2,\"name\":\"Ada\",\"haveChildren\":true}],"
				+ "[{\"id\":3,\"name\":\"Tom\",\"isBaby\":true}]]}", BloodlineEntity.class);

		// No userName is sent, so it stays null.
		assertNull(bloodline.getUserName());
		assertEquals(2, bloodline.getGeneration());
		assertTrue(bloodline.getHasNextGeneration());
		assertEquals(2, bloodline.getCouples()[0].getFamily().length);
		assertTrue(bloodline.getCouples()[0].getFamily()[1].getHaveChildren());
		assertEquals(1, bloodline.getCouples()[1].getFamily().length);
		assertTrue(bloodline.getCouples()[1].getFamily()[0].isBaby());
	}

	@Test
	public void marriagesKeepTheAllianceOfCurrentOnesAndLeaveAMissingUserNull() {
		MarriagesEntity marriages = parse("{\"currentMarriages\":[{\"number\":1,\"user\":{\"id\":4,\"name\":\"Bob\","
				+ "\"points\":1200,\"alliance\":{\"id\":8,\"name\":\"North\"}}},{\"number\":2}],"
				+ "\"marriagesArchive\":[{\"status\":2,\"date\":\"01.02\",\"description\":\"Broken\",\"user\":{\"id\":5,\"name\":\"Eve\"}}]}",
				MarriagesEntity.class);

		MarriagesEntity.CurrentMarriagesItem first = marriages.getCurrentMarriages()[0];
		assertEquals(1200, first.getUser().getPoints());
		assertEquals(8, first.getUser().getAlliance().getId());
		// The second current marriage has no user object and its getUser returns null, so callers
		// must test it before reading points or alliance.
		assertNull(marriages.getCurrentMarriages()[1].getUser());
		MarriagesEntity.MarriagesArchiveItem past = marriages.getMarriagesArchive()[0];
		assertEquals(2, past.getStatus());
		assertEquals("Eve", past.getUser().getName());
	}

	@Test
	public void aHoldingWithoutAGeneralHasNoneAndAGeneralsPendingWorkIsOnTheGeneralSide() {
		// The first holding has a selected general and the second has none.
		GeneralsInDefenseEntity defence = parse("{\"holdings\":[{\"id\":11,\"type\":1,\"number\":1,\"selectedGeneral\":"
				+ "{\"id\":3,\"level\":4,\"hasPendingSkills\":true,\"hasPendingTraining\":false}},{\"id\":12,\"type\":2,\"number\":2}]}",
				GeneralsInDefenseEntity.class);

		GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral general = defence.getHoldings()[0].getSelectedGeneral();
		assertEquals(4, general.getLevel());
		// The reply's hasPendingSkills flag surfaces as getHasPendingGeneralSkills, and
		// getHasPendingGovernorSkills reads false with hasPendingTraining false and no other
		// pending flag sent.
		assertTrue(general.getHasPendingGeneralSkills());
		assertFalse(general.getHasPendingGovernorSkills());
		// Holding 12 sends no selectedGeneral and yields null.
		assertNull(defence.getHoldings()[1].getSelectedGeneral());
	}

	@Test
	public void theProfileTabReadsSkillsTrainingAndLeavesMissingPartsNull() {
		// Only the level, costs, experience, training costs and general skills are sent; the
		// training time of 3600 is read as a plain number.
		GeneralGovernorTabEntity tab = parse("{\"generalLevel\":3,\"resetDiamondCost\":40,"
				+ "\"experiencePoints\":{\"currentLevel\":100,\"nextLevel\":250},"
				+ "\"trainingData\":{\"wood\":10,\"iron\":20,\"stone\":30,\"gold\":40,\"time\":3600},"
				+ "\"generalSkills\":[{\"id\":9,\"name\":\"Siege\",\"level\":2}]}", GeneralGovernorTabEntity.class);

		assertEquals(3, tab.getGeneralLevel());
		assertEquals(250, tab.getExperiencePoints().getNextLevel());
		assertEquals(40, tab.getTrainingData().getGold());
		assertEquals(3600, tab.getTrainingData().getTime());
		assertEquals(2, tab.getGeneralSkills()[0].getLevel());
		// currentTrainingData and insufficientResources are missing from the reply and must read
		// null, not empty objects.
		assertNull(tab.getCurrentTrainingData());
		assertNull(tab.getInsufficientResources());
	}

	@Test
	public void levelUpOffersSkillsWithTheirCost() {
		// availableDiamonds of 10 is below generateSkillsDiamondCost of 15; the parse keeps both
		// as sent and decides nothing from them.
		LevelUpEntity levelUp = parse("{\"pendingSkillCount\":2,\"generateSkillsDiamondCost\":15,\"availableDiamonds\":10,"
				+ "\"skills\":[{\"id\":6,\"name\":\"Guard\",\"description\":\"Defends\",\"level\":3}]}", LevelUpEntity.class);

		assertEquals(2, levelUp.getPendingSkillCount());
		assertEquals(15, levelUp.getGenerateSkillsDiamondCost());
		assertEquals(10, levelUp.getAvailableDiamonds());
		assertEquals("Defends", levelUp.getSkills()[0].getDescription());
		assertEquals(3, levelUp.getSkills()[0].getLevel());
	}

	@Test
	public void theEmperorArchiveReadsAPageOfPastEmperors() {
		EmperorArchiveEntity archive = parse("{\"isLastPage\":false,\"emperors\":[{\"id\":21,\"name\":\"Otto\","
				+ "\"birthDate\":\"1.1.10\",\"dateOfDeath\":\"2.2.60\",\"img\":\"otto.png\"}]}", EmperorArchiveEntity.class);

		assertFalse(archive.getIsLastPage());
		EmperorArchiveEntity.EmperorsItem otto = archive.getEmperors()[0];
		assertEquals(21, otto.getId());
		assertEquals("2.2.60", otto.getDateOfDeath());
		assertEquals("otto.png", otto.getImg());
		// No isAlive key is sent, so the flag reads false for a past emperor with a dateOfDeath.
		assertFalse(otto.getIsAlive());
	}
}

/*
 * Checks how MyProfileTabEntity reads the profile reply. This covers plain fields, the nested
 * level, description, bonus and history blocks, the reply id from the envelope, and digital
 * rewards paired as picture and music. The screen qualifiers fix a 360x640dp xhdpi display, which
 * at density 2 is 720x1280 pixels. The wallpaper tests depend on that size, because the chosen
 * picture URL follows the screen. Blocks missing from the reply read null.
 */
package org.pelrirel.android.v6.gson.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

/**
 * The profile reply as the service hands it to the profile screen; the display is 720x1280.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyProfileTabEntityParserTest {

	/**
	 * This envelope also carries id and method, and the id "7" comes back through getResponseId.
	 */
	private static MyProfileTabEntity parse(String data) {
		return GsonFactory.getGson().fromJson(
				"{\"apiVersion\":\"1\",\"id\":\"7\",\"method\":\"375\",\"data\":" + data + "}",
				MyProfileTabEntity.class);
	}

	/**
	 * Builds a digital-rewards reply with one picture and one music entry. The picture's url array
	 * holds one link per resolution, in the order given, all under the same forest folder. No
	 * comma is placed before the first link, so wallpaper("720x1280") yields a single bare link.
	 */
	private static String wallpaper(String... resolutions) {
		StringBuilder urls = new StringBuilder();
		for (String res : resolutions) {
			urls.append(urls.length() == 0 ? "" : ",").append("\"http://h/pic/forest/").append(res).append(".jpg\"");
		}
		return "{\"ioLevelDigitalRewards\":{\"pic\":[{\"name\":\"x\",\"url\":[" + urls
				+ "]}],\"music\":[{\"name\":\"Song\",\"notAvailable\":\"Level 5\",\"url\":\"http://h/m.mp3\"}]}}";
	}

	@Test
	public void readsTheProfileWithItsLevelsAndDescription() {
		MyProfileTabEntity profile = parse("{\"isOwnProfile\":true,\"userName\":\"Ann\",\"allianceId\":3,"
				+ "\"points\":1200,\"militaryRank\":\"Captain\",\"pillagedPopulation\":\"1 200\","
				+ "\"medals\":[{\"id\":1,\"medalType\":4,\"description\":\"Brave\"}],"
				+ "\"battlesOfTheDay\":[{\"enemy\":\"Bob\",\"date\":\"today\",\"points\":9}],"
				+ "\"ioLevelInfo\":{\"level\":4,\"experience\":50,\"experienceToNextLevel\":80},"
				+ "\"descriptionInfo\":{\"description\":\"Hi\",\"imageUrl\":\"http://h/a.png\",\"canReportAvatar\":true},"
				+ "\"ioLevelBonuses\":{\"bonusList\":[{\"id\":\"gold\",\"title\":\"Gold\",\"currentLevel\":2,"
				+ "\"levels\":[{\"level\":3,\"text\":\"Level 3\",\"value\":\"+5%\"}]}],"
				+ "\"levelHistory\":[{\"level\":2,\"experience\":40,\"isLocked\":true,\"info\":[{\"id\":\"army\",\"title\":\"Army\"}]}],"
				+ "\"newChildBornBonus\":{\"description\":\"Child\",\"timeLeft\":90}}}");

		assertTrue(profile.getIsOwnProfile());
		assertEquals("Ann", profile.getUserName());
		assertEquals(3, profile.getAllianceId());
		assertEquals(1200, profile.getPoints());
		assertEquals("Captain", profile.getMilitaryRank());
		assertEquals(4, profile.getMedals()[0].getMedalType());
		assertEquals("Brave", profile.getMedals()[0].getDescription());
		assertEquals("Bob", profile.getBattlesOfTheDay()[0].getEnemy());
		assertEquals(9, profile.getBattlesOfTheDay()[0].getPoints());
		assertEquals(4, profile.getLevelInfo().getLevel());
		assertEquals(80, profile.getLevelInfo().getExperienceToNextLevel());
		assertEquals("Hi", profile.getDescription().getDescription());
		assertTrue(profile.getDescription().isCanReportAvatar());
		MyProfileTabEntity.LevelBonusInfoItem bonus = profile.getLevelBonuses()[0];
		assertEquals("gold", bonus.getId());
		assertEquals(2, bonus.getCurrentLevel());
		// The JSON calls these lists bonusList and levels; the entity exposes them as
		// getLevelBonuses and getLevelItems.
		assertEquals("+5%", bonus.getLevelItems()[0].getValue());
		MyProfileTabEntity.LevelHistoryItem history = profile.getLevelHistoryItems()[0];
		assertTrue(history.isLocked());
		assertEquals("Army", history.getInfoItems()[0].getTitle());
		// newChildBornBonus is read through getNewbornBonus, here with 90 as its time left.
		assertEquals(90, profile.getNewbornBonus().getTimeLeft());
		assertEquals("7", profile.getResponseId());
	}

	@Test
	public void leavesTheOptionalBlocksUnsetWhenTheReplyLacksThem() {
		MyProfileTabEntity profile = parse("{\"userName\":\"Ann\"}");

		// Each optional block missing from the reply reads null, not empty.
		assertNull(profile.getLevelBonuses());
		assertNull(profile.getNewbornBonus());
		assertNull(profile.getDigitalRewards());
	}

	@Test
	public void pairsEachWallpaperWithItsSoundtrack() {
		MyProfileTabEntity profile = parse(wallpaper("720x1280", "1080x1920"));

		// Each digital reward is a pair: first holds the picture and second holds the music entry
		// at the same index.
		MyProfileTabEntity.DigitalReward picture = profile.getDigitalRewards()[0].first;
		MyProfileTabEntity.DigitalReward track = profile.getDigitalRewards()[0].second;
		// The reply has links for 720x1280 and 1080x1920. The 720x1280 link matches the screen and
		// becomes the URL, and the 1080x1920 link becomes the sample. The name joins the folder
		// and the extension into forest.jpg.
		assertEquals("http://h/pic/forest/720x1280.jpg", picture.getUrl());
		assertEquals("http://h/pic/forest/1080x1920.jpg", picture.getSampleUrl());
		assertEquals("forest.jpg", picture.getName());
		// The picture JSON has no notAvailable member, so it stays null, while the track keeps its
		// "Level 5" text.
		assertNull(picture.getNotAvailable());
		assertEquals("Song", track.getName());
		assertEquals("Level 5", track.getNotAvailable());
		assertEquals("http://h/m.mp3", track.getUrl());
	}

	@Test
	public void picksTheClosestWallpaperWhenNoneFitsTheScreen() {
		MyProfileTabEntity.DigitalReward picture = parse(wallpaper("480x800", "800x1300", "1080x1920"))
				.getDigitalRewards()[0].first;

		// None of 480x800, 800x1300 and 1080x1920 matches 720x1280. 800x1300 is off by 80 and 20
		// pixels, nearer on both sides than 480x800 (240, 480) or 1080x1920 (360, 640), so it is
		// the one picked.
		assertEquals("http://h/pic/forest/800x1300.jpg", picture.getUrl());
	}

	@Test
	public void namesNoWallpaperWithoutTheSampleResolution() {
		MyProfileTabEntity.DigitalReward picture = parse(wallpaper("720x1280")).getDigitalRewards()[0].first;

		// Only the 720x1280 link is sent; without a 1080x1920 link both the sample URL and the
		// name stay null.
		assertNull(picture.getName());
		assertNull(picture.getSampleUrl());
	}
}

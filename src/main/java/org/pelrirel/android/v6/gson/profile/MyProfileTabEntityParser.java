/*
 * Maps a profile-tab JSON object onto a MyProfileTabEntity. deserializeEntity reads the flat
 * scalar fields, then the battlesOfTheDay and medals arrays, and hands ioLevelInfo and
 * descriptionInfo to the Gson context. It fills level bonuses, level history, the newborn bonus
 * and digital rewards only when their wrapper objects are present. A digital reward whose url is
 * an array is narrowed to one url chosen from the device resolution, and its name is rebuilt from
 * the url that carries the sample resolution. The private helpers each build one nested item and
 * reach parseArray through anonymous NodeParser instances.
 */
package org.pelrirel.android.v6.gson.profile;

import android.graphics.Point;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.TreeMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.SerializablePair;

public class MyProfileTabEntityParser extends AbstractEntityParser<MyProfileTabEntity> {
	/**
	 * Keys read inside each battlesOfTheDay element.
	 */
	private static final String BATTLESOFTHEDAYITEM_DATE = "date";
	private static final String BATTLESOFTHEDAYITEM_ENEMY = "enemy";
	private static final String BATTLESOFTHEDAYITEM_POINTS = "points";

	/**
	 * Keys read inside each medals element.
	 */
	private static final String MEDALSITEM_DESCRIPTION = "description";
	private static final String MEDALSITEM_ID = "id";
	private static final String MEDALSITEM_MEDALTYPE = "medalType";

	/**
	 * Keys looked up directly on the top-level profile object.
	 */
	private static final String MYPROFILEENTITY_ALLIANCEID = "allianceId";
	private static final String MYPROFILEENTITY_ALLIANCENAME = "allianceName";
	private static final String MYPROFILEENTITY_BATTLESOFTHEDAY = "battlesOfTheDay";
	private static final String MYPROFILEENTITY_BATTLESOFTHEDAYCOUNT = "battlesOfTheDayCount";
	private static final String MYPROFILEENTITY_BETTERTHAN = "betterThan";
	private static final String MYPROFILEENTITY_CANINVITE = "canInvite";
	private static final String MYPROFILEENTITY_DEFENSIVEDEFEATS = "defensiveDefeats";
	private static final String MYPROFILEENTITY_DEFENSIVEVICTORIES = "defensiveVictories";
	private static final String MYPROFILEENTITY_DIGITAL_REWARDS = "ioLevelDigitalRewards";
	private static final String MYPROFILEENTITY_HASPALACE = "hasPalace";
	private static final String MYPROFILEENTITY_HONOR = "honor";
	private static final String MYPROFILEENTITY_ISMYALLY = "isMyAlly";
	private static final String MYPROFILEENTITY_ISOWNPROFILE = "isOwnProfile";
	private static final String MYPROFILEENTITY_MEDALS = "medals";
	private static final String MYPROFILEENTITY_MILITARYPOINTS = "militaryPoints";
	private static final String MYPROFILEENTITY_MILITARYRANK = "militaryRank";
	private static final String MYPROFILEENTITY_OFFENSIVEDEFEATS = "offensiveDefeats";
	private static final String MYPROFILEENTITY_OFFENSIVEVICTORIES = "offensiveVictories";
	private static final String MYPROFILEENTITY_PILLAGEDPOPULATION = "pillagedPopulation";
	private static final String MYPROFILEENTITY_POINTS = "points";
	private static final String MYPROFILEENTITY_POSX = "posX";
	private static final String MYPROFILEENTITY_POSY = "posY";
	private static final String MYPROFILEENTITY_RANKING = "ranking";
	private static final String MYPROFILEENTITY_REALM = "realm";
	private static final String MYPROFILEENTITY_SOLDIERSKILLED = "soldiersKilled";
	private static final String MYPROFILEENTITY_SOLDIERSLOST = "soldiersLost";
	private static final String MYPROFILEENTITY_STATUS = "status";
	private static final String MYPROFILEENTITY_USERID = "userId";
	private static final String MYPROFILEENTITY_USERNAME = "userName";

	@Override
	protected MyProfileTabEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		MyProfileTabEntity myProfileEntity = new MyProfileTabEntity();

		boolean isOwnProfile = parseBoolean(json, MYPROFILEENTITY_ISOWNPROFILE);
		myProfileEntity.setIsOwnProfile(isOwnProfile);

		String realm = parseString(json, MYPROFILEENTITY_REALM);
		myProfileEntity.setRealm(realm);

		int userId = parseInt(json, MYPROFILEENTITY_USERID);
		myProfileEntity.setUserId(userId);

		String userName = parseString(json, MYPROFILEENTITY_USERNAME);
		myProfileEntity.setUserName(userName);

		int allianceId = parseInt(json, MYPROFILEENTITY_ALLIANCEID);
		myProfileEntity.setAllianceId(allianceId);

		String allianceName = parseString(json, MYPROFILEENTITY_ALLIANCENAME);
		myProfileEntity.setAllianceName(allianceName);

		boolean canInvite = parseBoolean(json, MYPROFILEENTITY_CANINVITE);
		myProfileEntity.setCanInvite(canInvite);

		int posX = parseInt(json, MYPROFILEENTITY_POSX);
		myProfileEntity.setPosX(posX);

		int posY = parseInt(json, MYPROFILEENTITY_POSY);
		myProfileEntity.setPosY(posY);

		boolean isMyAlly = parseBoolean(json, MYPROFILEENTITY_ISMYALLY);
		myProfileEntity.setIsMyAlly(isMyAlly);

		int points = parseInt(json, MYPROFILEENTITY_POINTS);
		myProfileEntity.setPoints(points);

		int ranking = parseInt(json, MYPROFILEENTITY_RANKING);
		myProfileEntity.setRanking(ranking);

		int betterThan = parseInt(json, MYPROFILEENTITY_BETTERTHAN);
		myProfileEntity.setBetterThan(betterThan);

		int honor = parseInt(json, MYPROFILEENTITY_HONOR);
		myProfileEntity.setHonor(honor);

		int battlesOfTheDayCount = parseInt(json, MYPROFILEENTITY_BATTLESOFTHEDAYCOUNT);
		myProfileEntity.setBattlesOfTheDayCount(battlesOfTheDayCount);

		MyProfileTabEntity.BattlesOfTheDayItem[] battlesOfTheDay = parseArray(json, MYPROFILEENTITY_BATTLESOFTHEDAY, new NodeParser<MyProfileTabEntity.BattlesOfTheDayItem>() {

			@Override
			public MyProfileTabEntity.BattlesOfTheDayItem parseNode(JsonElement node) {
				// Gson's getAsJsonObject throws IllegalStateException for an element that is not a
				// JSON object, so every battlesOfTheDay element, and likewise every medals element
				// below, must be an object.
				JsonObject json = node.getAsJsonObject();
				return parseBattlesOfTheDayItem(json);
			}
		});
		myProfileEntity.setBattlesOfTheDay(battlesOfTheDay);

		MyProfileTabEntity.MedalsItem[] medals = parseArray(json, MYPROFILEENTITY_MEDALS, new NodeParser<MyProfileTabEntity.MedalsItem>() {

			@Override
			public MyProfileTabEntity.MedalsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseMedalsItem(json);
			}
		});
		myProfileEntity.setMedals(medals);

		int status = parseInt(json, MYPROFILEENTITY_STATUS);
		myProfileEntity.setStatus(status);

		int militaryPoints = parseInt(json, MYPROFILEENTITY_MILITARYPOINTS);
		myProfileEntity.setMilitaryPoints(militaryPoints);

		String militaryRank = parseString(json, MYPROFILEENTITY_MILITARYRANK);
		myProfileEntity.setMilitaryRank(militaryRank);

		int defensiveVictories = parseInt(json, MYPROFILEENTITY_DEFENSIVEVICTORIES);
		myProfileEntity.setDefensiveVictories(defensiveVictories);

		int defensiveDefeats = parseInt(json, MYPROFILEENTITY_DEFENSIVEDEFEATS);
		myProfileEntity.setDefensiveDefeats(defensiveDefeats);

		int offensiveVictories = parseInt(json, MYPROFILEENTITY_OFFENSIVEVICTORIES);
		myProfileEntity.setOffensiveVictories(offensiveVictories);

		int offensiveDefeats = parseInt(json, MYPROFILEENTITY_OFFENSIVEDEFEATS);
		myProfileEntity.setOffensiveDefeats(offensiveDefeats);

		int soldiersKilled = parseInt(json, MYPROFILEENTITY_SOLDIERSKILLED);
		myProfileEntity.setSoldiersKilled(soldiersKilled);

		int soldiersLost = parseInt(json, MYPROFILEENTITY_SOLDIERSLOST);
		myProfileEntity.setSoldiersLost(soldiersLost);

		String pillagedPopulation = parseString(json, MYPROFILEENTITY_PILLAGEDPOPULATION);
		myProfileEntity.setPillagedPopulation(pillagedPopulation);

		boolean hasPalace = parseBoolean(json, MYPROFILEENTITY_HASPALACE);
		myProfileEntity.setHasPalace(hasPalace);

		// These nested objects go back through the Gson context, so whatever adapter Gson has
		// registered for LevelInfo and MyProfileDescriptionEntity does the parsing.
		LevelInfo levelInfo = ctx.deserialize(json.get("ioLevelInfo"), LevelInfo.class);
		myProfileEntity.setLevelInfo(levelInfo);

		MyProfileDescriptionEntity description = ctx.deserialize(json.get("descriptionInfo"), MyProfileDescriptionEntity.class);
		myProfileEntity.setDescription(description);

		// Gson's JsonObject.getAsJsonObject returns null for an absent key, so when ioLevelBonuses
		// is missing the bonuses, history and newborn bonus stay unset on the entity. A value that
		// is present but not an object throws ClassCastException.
		JsonObject ioLevelBonuses = json.getAsJsonObject("ioLevelBonuses");
		if (ioLevelBonuses != null) {
			// These node parsers take the raw element instead of casting it first. The helpers map
			// a missing or non-object element to null rather than throwing.
			MyProfileTabEntity.LevelBonusInfoItem[] levelBonuses = parseArray(ioLevelBonuses, "bonusList", new NodeParser<MyProfileTabEntity.LevelBonusInfoItem>() {

				@Override
				public MyProfileTabEntity.LevelBonusInfoItem parseNode(JsonElement node) {
					return parseLevelBonus(node);
				}
			});
			myProfileEntity.setLevelBonuses(levelBonuses);

			MyProfileTabEntity.LevelHistoryItem[] levelHistory = parseArray(ioLevelBonuses, "levelHistory", new NodeParser<MyProfileTabEntity.LevelHistoryItem>() {

				@Override
				public MyProfileTabEntity.LevelHistoryItem parseNode(JsonElement node) {
					return parseHistoryItem(node);
				}
			});
			myProfileEntity.setLevelHistoryItems(levelHistory);

			MyProfileTabEntity.NewbornBonus newbornBonus = parseNewbornBonus(ioLevelBonuses.get("newChildBornBonus"));
			myProfileEntity.setNewbornBonus(newbornBonus);
		}


		// Same null rule as ioLevelBonuses: without this key the entity's digital rewards are
		// never set.
		JsonObject digitalRewards = json.getAsJsonObject(MYPROFILEENTITY_DIGITAL_REWARDS);
		if (digitalRewards != null) {
			MyProfileTabEntity.DigitalReward[] wallpapers = parseArray(digitalRewards, "pic", new NodeParser<MyProfileTabEntity.DigitalReward>() {

				@Override
				public MyProfileTabEntity.DigitalReward parseNode(JsonElement node) {
					return parseDigitalReward(node);
				}
			});

			MyProfileTabEntity.DigitalReward[] soundtracks = parseArray(digitalRewards, "music", new NodeParser<MyProfileTabEntity.DigitalReward>() {

				@Override
				public MyProfileTabEntity.DigitalReward parseNode(JsonElement node) {
					return parseDigitalReward(node);
				}
			});

			// Pairs wallpaper i with soundtrack i, so the array length follows the wallpaper list.
			// If "music" has fewer entries than "pic", the missing soundtracks are paired as null.
			@SuppressWarnings("unchecked")
			SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>[] rewardPairs = new SerializablePair[wallpapers.length];
			// Soundtracks beyond the wallpaper count are dropped. A wallpaper that parsed to null
			// is still paired, with a null first element.
			for (int i = 0; i < rewardPairs.length; i++) {
				rewardPairs[i] = new SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>(wallpapers[i], i < soundtracks.length ? soundtracks[i] : null);
			}

			myProfileEntity.setDigitalRewards(rewardPairs);
		}
		return myProfileEntity;
	}

	/**
	 * Returns null when newChildBornBonus is missing or is not an object, so the newborn bonus on
	 * the entity is optional.
	 */
	private MyProfileTabEntity.NewbornBonus parseNewbornBonus(JsonElement
																	  element) {
		MyProfileTabEntity.NewbornBonus newbornBonus = null;
		if (element != null && element.isJsonObject()) {
			JsonObject jsonObject = element.getAsJsonObject();
			newbornBonus = new MyProfileTabEntity.NewbornBonus();
			String description = parseString(jsonObject,
					"description");
			newbornBonus.setDescription(description);

			long timeLeft = parseLong(jsonObject, "timeLeft");
			newbornBonus.setTimeLeft(timeLeft);
		}
		return newbornBonus;
	}

	/**
	 * Returns null for a missing or non-object node. A plain string url is stored as it is. An
	 * array of urls is narrowed to one by the device resolution, and the name and sample url are
	 * then taken from the url containing WALLPAPER_SAMPLE_RESOLUTION.
	 */
	private MyProfileTabEntity.DigitalReward parseDigitalReward(JsonElement node) {
		if (node == null || !node.isJsonObject())
			return null;

		MyProfileTabEntity.DigitalReward reward = new MyProfileTabEntity.DigitalReward();
		JsonObject o = node.getAsJsonObject();
		String name = parseString(o, "name");
		reward.setName(name);
		String notAvailable = parseString(o, "notAvailable");
		reward.setNotAvailable(notAvailable);

		String urlString;
		JsonElement url = o.get("url");
		if (url.isJsonArray()) {
			JsonArray jsonArray = url.getAsJsonArray();
			String[] urls = parseArray(jsonArray, new NodeParser<String>() {
				@Override
				public String parseNode(JsonElement node) {
					return node.getAsString();
				}
			});
			urlString = getUrlBasedOnResolution(urls);

			//fix wallpaper name
			String sampleUrl = null;
			String wallpaperName = null;
			// Takes the first url containing the sample resolution. For a url ending in
			// forest/1080x1920.jpg, the second-to-last path segment is forest and the text from
			// the last dot is .jpg, so the name becomes forest.jpg. If no url matches, name and
			// sample url both become null, replacing the name read from the name key above.
			for (String aUrl : urls) {
				if (aUrl.contains(WALLPAPER_SAMPLE_RESOLUTION)) {
					sampleUrl = aUrl;
					String[] split = aUrl.split("/");
					int extensionIndex = aUrl.lastIndexOf(".");
					String nameNoExtension = split[split.length - 2];
					String extension = aUrl.substring(extensionIndex);
					wallpaperName = nameNoExtension + extension;
					break;
				}
			}
			reward.setName(wallpaperName);
			reward.setSampleUrl(sampleUrl);
		} else {
			urlString = url.getAsString();
		}
		reward.setUrl(urlString);
		return reward;
	}
    /**
     * Resolution text matched as a substring of each url, both to pick the sample url and to
     * derive the wallpaper name.
     */
    public static final String WALLPAPER_SAMPLE_RESOLUTION="1080x1920";
	/**
	 * Returns any url whose text contains the device width x height, checked in array order.
	 * Otherwise it returns the url whose resolution is nearest under the comparator below. The
	 * result is null when urls is empty or holds only nulls, because the map then stays empty.
	 */
	private String getUrlBasedOnResolution(String[] urls) {
		Point deviceResolution = DisplayUtil.getResolution(PelriRelV6App.getInstance());
		String deviceResText = deviceResolution.x + "x" + deviceResolution.y;

		for (String s : urls) {
			if (s != null && s.contains(deviceResText)) {
				return s;
			}
		}
		//find closest resolution
		Comparator<Point> resolutionComparator = new Comparator<Point>() {
			@Override
			public int compare(Point lhs, Point rhs) {
				// The result equals (lhs.x - lhs.y) - (rhs.x - rhs.y), so points are ordered only
				// by width minus height. Two resolutions with the same difference count as the
				// same key, and the url put later replaces the earlier one.
				int w = lhs.x - rhs.x;
				int h = lhs.y - rhs.y;
				return w - h;
			}
		};
		TreeMap<Point, String> supportedResolutions = new TreeMap<>(resolutionComparator);
		for (String url : urls) {
			if (url != null) {
				// Each non-null url must end in a file name of the form WIDTHxHEIGHT.ext. For
				// example, a url ending in 720x1280.png gives width 720 and height 1280. A name
				// that does not split into two integers around an x throws an exception here.
				int resolutionStartIndex = url.lastIndexOf("/") + 1;
				int extensionIndex = url.lastIndexOf(".");
				String res = url.substring(resolutionStartIndex, extensionIndex);
				String[] resNumbers = res.split("x");
				Integer width = Integer.valueOf(resNumbers[0]);
				Integer height = Integer.valueOf(resNumbers[1]);
				supportedResolutions.put(new Point(width, height), url);
			}
		}
		// floorKey and ceilingKey return the nearest keys at or below and at or above the device
		// point, in the same width-minus-height order.
		Point floor = supportedResolutions.floorKey(deviceResolution);
		Point ceiling = supportedResolutions.ceilingKey(deviceResolution);
		// only one neighbour exists: take it without comparing against null
		if (floor == null || ceiling == null) {
			Point closest = floor != null ? floor : ceiling;
			return closest != null ? supportedResolutions.get(closest) : null;
		}
		// Worked case: device 720x1280 has a difference of -560. Candidates 1080x1920 (-840) and
		// 480x800 (-320) give floor 1080x1920 at distance 280 and ceiling 480x800 at distance 240,
		// so 480x800 is chosen. On a tie the ceiling wins.
		int floorDiff = Math.abs(resolutionComparator.compare(deviceResolution, floor));
		int ceilingDiff = Math.abs(resolutionComparator.compare(deviceResolution, ceiling));
		return supportedResolutions.get(floorDiff < ceilingDiff ? floor : ceiling);
	}

	private MyProfileTabEntity.BattlesOfTheDayItem parseBattlesOfTheDayItem(JsonObject json) {
		MyProfileTabEntity.BattlesOfTheDayItem battlesOfTheDayItem = new MyProfileTabEntity.BattlesOfTheDayItem();

		String enemy = parseString(json, BATTLESOFTHEDAYITEM_ENEMY);
		battlesOfTheDayItem.setEnemy(enemy);

		String date = parseString(json, BATTLESOFTHEDAYITEM_DATE);
		battlesOfTheDayItem.setDate(date);

		int points = parseInt(json, BATTLESOFTHEDAYITEM_POINTS);
		battlesOfTheDayItem.setPoints(points);

		return battlesOfTheDayItem;
	}

	private MyProfileTabEntity.MedalsItem parseMedalsItem(JsonObject json) {
		MyProfileTabEntity.MedalsItem medalsItem = new MyProfileTabEntity.MedalsItem();

		int id = parseInt(json, MEDALSITEM_ID);
		medalsItem.setId(id);

		String description = parseString(json, MEDALSITEM_DESCRIPTION);
		medalsItem.setDescription(description);

		int medalType = parseInt(json, MEDALSITEM_MEDALTYPE);
		medalsItem.setMedalType(medalType);

		return medalsItem;
	}

	/**
	 * Returns null for a missing or non-object node. Otherwise parseBaseLevelInfoItem first fills
	 * the shared id, title and description on this same instance, and then the current level and
	 * the levels list are added.
	 */
	private MyProfileTabEntity.LevelBonusInfoItem parseLevelBonus(JsonElement node) {
		MyProfileTabEntity.LevelBonusInfoItem levelItem = null;
		if (node != null && node.isJsonObject()) {
			JsonObject json = node.getAsJsonObject();
			levelItem = new MyProfileTabEntity.LevelBonusInfoItem();
			// Passing levelItem makes the base helper fill it instead of allocating a new
			// LevelInfoItem. The call compiles because LevelBonusInfoItem is accepted where a
			// LevelInfoItem is expected.
			parseBaseLevelInfoItem(levelItem, node);

			int currentLevel = parseInt(json, "currentLevel");
			levelItem.setCurrentLevel(currentLevel);

			MyProfileTabEntity.LevelBonusInfoItem.LevelItem[] items = parseArray(json, "levels", new NodeParser<MyProfileTabEntity.LevelBonusInfoItem.LevelItem>() {

				@Override
				public MyProfileTabEntity.LevelBonusInfoItem.LevelItem parseNode(JsonElement node) {
					return parseBonusLevelItem(node);
				}
			});
			levelItem.setLevelItems(items);
		}
		return levelItem;
	}

	/**
	 * Returns null for a missing or non-object node. Each entry of its info array is built by
	 * parseBaseLevelInfoItem with no target, so every entry gets a fresh LevelInfoItem.
	 */
	private MyProfileTabEntity.LevelHistoryItem parseHistoryItem(JsonElement node) {
		MyProfileTabEntity.LevelHistoryItem item = null;
		if (node != null && node.isJsonObject()) {
			JsonObject json = node.getAsJsonObject();
			item = new MyProfileTabEntity.LevelHistoryItem();
			int level = parseInt(json, "level");
			item.setLevel(level);

			int experience = parseInt(json, "experience");
			item.setExperience(experience);

			boolean isLocked = parseBoolean(json, "isLocked");
			item.setIsLocked(isLocked);

			MyProfileTabEntity.LevelInfoItem[] items = parseArray(json, "info", new NodeParser<MyProfileTabEntity.LevelInfoItem>() {

				@Override
				public MyProfileTabEntity.LevelInfoItem parseNode(JsonElement node) {
					return parseBaseLevelInfoItem(null, node);
				}
			});
			item.setInfoItems(items);
		}
		return item;
	}

	/**
	 * Fills id, title and description into item, creating a LevelInfoItem when item is null.
	 * Unlike the other helpers it never returns null: a missing or non-object node yields the item
	 * untouched, or an empty one.
	 */
	private MyProfileTabEntity.LevelInfoItem parseBaseLevelInfoItem(MyProfileTabEntity.LevelInfoItem item, JsonElement node) {
		if (item == null) {
			item = new MyProfileTabEntity.LevelInfoItem();
		}
		if (node == null || node.isJsonObject() == false)
			return item;
		JsonObject json = node.getAsJsonObject();
		String id = parseString(json, "id");
		item.setId(id);

		String title = parseString(json, "title");
		item.setTitle(title);

		String description = parseString(json, "description");
		item.setDescription(description);
		return item;
	}

	/**
	 * Reads one level row of a bonus and returns null for a missing or non-object node. The value
	 * field is read as a string, not as a number.
	 */
	private MyProfileTabEntity.LevelBonusInfoItem.LevelItem parseBonusLevelItem(JsonElement node) {
		MyProfileTabEntity.LevelBonusInfoItem.LevelItem item = null;
		if (node != null && node.isJsonObject()) {
			JsonObject json = node.getAsJsonObject();
			item = new MyProfileTabEntity.LevelBonusInfoItem.LevelItem();
			int level = parseInt(json, "level");
			item.setLevel(level);

			String text = parseString(json, "text");
			item.setText(text);


			String value = parseString(json, "value");
			item.setValue(value);

		}
		return item;
	}
}

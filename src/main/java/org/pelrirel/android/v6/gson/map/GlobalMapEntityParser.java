/*
 * Turns the global map JSON object into a GlobalMapEntity tree. deserializeEntity, the override of
 * AbstractEntityParser's hook, reads the top-level counter and flag first. It then goes down two
 * branches: missions, which splits into personal and alliance item arrays, and blocks, a set of
 * BlocksItem that each hold a DataItem array whose elements may carry a card and a move with start
 * and end points. Every nested object goes through getJsonObject and becomes null when that
 * returns null, so missions, card, move, start and end must be null-checked by callers. Scalars
 * use the inherited parseInt, parseBoolean and parseString, and arrays use parseArray with one
 * anonymous NodeParser per element type.
 */
package org.pelrirel.android.v6.gson.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashSet;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem.Card;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem.Move;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem.Move.End;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem.Move.Start;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions.AllianceItem;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions.PersonalItem;

public class GlobalMapEntityParser extends AbstractEntityParser<GlobalMapEntity> {

	/**
	 * JSON member names, grouped by the object they are read from. Equal strings such as "id", "x"
	 * or "w" get one constant per level, so each nested parser names only its own keys.
	 */
	private static final String ALLIANCEITEM_TAB = "tab";
	private static final String ALLIANCEITEM_FROM = "from";
	private static final String ALLIANCEITEM_ISOWNMISSION = "isOwnMission";
	private static final String ALLIANCEITEM_ID = "id";
	private static final String ALLIANCEITEM_TYPE = "type";
	private static final String ALLIANCEITEM_SUBTYPE = "subType";
	private static final String ALLIANCEITEM_TIMELEFT = "timeLeft";
	private static final String ALLIANCEITEM_TO = "to";
	private static final String ALLIANCEITEM_DIRECTION = "direction";
	private static final String MISSIONS_INCOMMINGALLIANCEATTACKS = "incommingAllianceAttacks";
	private static final String MISSIONS_INCOMMINGATTACKS = "incommingAttacks";
	private static final String PERSONALITEM_TAB = "tab";
	private static final String PERSONALITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";
	private static final String PERSONALITEM_FROM = "from";
	private static final String PERSONALITEM_ISOWNMISSION = "isOwnMission";
	private static final String PERSONALITEM_ID = "id";
	private static final String PERSONALITEM_TYPE = "type";
	private static final String PERSONALITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
	private static final String PERSONALITEM_SUBTYPE = "subType";
	private static final String PERSONALITEM_TIMELEFT = "timeLeft";
	private static final String PERSONALITEM_TO = "to";
	private static final String PERSONALITEM_DIRECTION = "direction";
	private static final String MISSIONS_PERSONAL = "personal";
	private static final String MISSIONS_ALLIANCE = "alliance";
	private static final String MOVE_END = "end";
	private static final String MOVE_ELAPSEDSECONDS = "elapsedSeconds";
	private static final String MOVE_START = "start";
	private static final String MOVE_DURATION = "duration";
	private static final String BLOCKSITEM_ID = "id";
	private static final String BLOCKSITEM_DATA = "data";
	private static final String GLOBALMAPENTITY_BLOCKS = "blocks";
	private static final String GLOBALMAPENTITY_MISSIONS = "missions";
	private static final String HAS_ALLIANCE = "hasAlliance";
	private static final String UNREAD_MESSAGES_COUNT = "unreadMessagesCount";
	private static final String CARD_POINTS = "points";
	private static final String CARD_AVATARURL = "avatarUrl";
	private static final String CARD_USERNAME = "userName";
	private static final String CARD_ALLIANCENAME = "allianceName";
	private static final String DATAITEM_SPECIALRESOURCE = "specialResource";
	private static final String DATAITEM_HASEXCLUSIVE = "hasExclusive";
	private static final String DATAITEM_MOVE = "move";
	private static final String DATAITEM_PROVINCESTATUSES = "provinceStatuses";
	private static final String DATAITEM_WONDERIMAGE = "wonderImage";
	private static final String DATAITEM_CARD = "card";
	private static final String DATAITEM_BOX = "box";
	private static final String DATAITEM_TYPE = "type";
	private static final String DATAITEM_W = "w";
	private static final String DATAITEM_BCOLOR = "bColor";
	private static final String DATAITEM_SUBID = "subId";
	/**
	 * Lowercase "subtype" for map data items, while both mission item kinds use "subType"; the two
	 * strings are not the same key.
	 */
	private static final String DATAITEM_SUBTYPE = "subtype";
	private static final String DATAITEM_CONSTRUCTIONTIME = "constructionTime";
	private static final String DATAITEM_ISOWN = "isOwn";
	private static final String DATAITEM_PROVINCENUMBER = "provinceNumber";
	private static final String DATAITEM_BORDER = "border";
	private static final String DATAITEM_ISOWNALLIANCE = "isOwnAlliance";
	private static final String DATAITEM_Y = "y";
	private static final String DATAITEM_X = "x";
	private static final String DATAITEM_H = "h";
	private static final String DATAITEM_ID = "id";
	private static final String END_W = "w";
	private static final String END_Y = "y";
	private static final String END_X = "x";
	private static final String START_W = "w";
	private static final String START_Y = "y";
	private static final String START_X = "x";
	public static final int WINTER_COLORS_ALPHA = 178;

	@Override
	protected GlobalMapEntity deserializeEntity(JsonObject jsonObject,
			Type typeOfT, JsonDeserializationContext context) {
		GlobalMapEntity globalMapEntity = new GlobalMapEntity();

		int unreadMessagesCount = parseInt(jsonObject, UNREAD_MESSAGES_COUNT);
		globalMapEntity.setUnreadMessagesCount(unreadMessagesCount);

		boolean hasAlliance = parseBoolean(jsonObject, HAS_ALLIANCE);
		globalMapEntity.setHasAlliance(hasAlliance);

		// Null when the response has no missions object; the null comes from the check in
		// parseMissions.
		Missions missions = parseMissions(jsonObject, GLOBALMAPENTITY_MISSIONS);
		globalMapEntity.setMissions(missions);

		// A HashSet keeps no JSON order and merges blocks that BlocksItem's equals treats as
		// equal, so consumers must not rely on the order or count of the "blocks" array.
		HashSet<BlocksItem> blocksSet = new HashSet<BlocksItem>();
		parseCollection(jsonObject, GLOBALMAPENTITY_BLOCKS,
				new NodeParser<BlocksItem>() {
					@Override
					public BlocksItem parseNode(JsonElement node) {
						// In Gson, getAsJsonObject throws IllegalStateException when the element
						// is not an object, so a single malformed block fails the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseBlocksItem(json);
					}
				}, blocksSet);
		globalMapEntity.setBlocks(blocksSet);

		return globalMapEntity;
	}

	/**
	 * Returns null when getJsonObject finds no object under memberName. Otherwise it fills the two
	 * attack counters and both item arrays from the same missions object.
	 */
	private Missions parseMissions(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		Missions missions;
		if (json == null) {
			missions = null;

		} else {
			missions = new Missions();

			int incommingAttacks = parseInt(json,
					MISSIONS_INCOMMINGATTACKS);
			missions.setIncommingAttacks(incommingAttacks);

			int incommingAllianceAttacks = parseInt(json,
					MISSIONS_INCOMMINGALLIANCEATTACKS);
			missions.setIncommingAllianceAttacks(incommingAllianceAttacks);

			PersonalItem[] personal = parseArray(json, MISSIONS_PERSONAL,
					new NodeParser<PersonalItem>() {

						@Override
						public PersonalItem parseNode(JsonElement node) {
							// This json is the array element and shadows the enclosing missions
							// object of the same name.
							JsonObject json = node.getAsJsonObject();
							return parsePersonalItem(json);
						}
					});
			missions.setPersonal(personal);

			AllianceItem[] alliance = parseArray(json, MISSIONS_ALLIANCE,
					new NodeParser<AllianceItem>() {

						@Override
						public AllianceItem parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseAllianceItem(json);
						}
					});
			missions.setAlliance(alliance);

		}
		return missions;
	}

	/**
	 * Reads one entry of missions.personal: the fields shared with alliance items, plus
	 * enemyHoldingType and isHoldingDestroyed.
	 */
	private PersonalItem parsePersonalItem(JsonObject json) {
		PersonalItem personalItem = new PersonalItem();

		int idObject = parseInt(json, PERSONALITEM_ID);
		personalItem.setId(idObject);

		String fromString = parseString(json, PERSONALITEM_FROM);
		personalItem.setFrom(fromString);

		String toString = parseString(json, PERSONALITEM_TO);
		personalItem.setTo(toString);

		int timeLeftInt = parseInt(json, PERSONALITEM_TIMELEFT);
		personalItem.setTimeLeft(timeLeftInt);

		int typeInt = parseInt(json, PERSONALITEM_TYPE);
		personalItem.setType(typeInt);

		int subTypeInt = parseInt(json, PERSONALITEM_SUBTYPE);
		personalItem.setSubType(subTypeInt);

		String tabString = parseString(json, PERSONALITEM_TAB);
		personalItem.setTab(tabString);

		int directionInt = parseInt(json, PERSONALITEM_DIRECTION);
		personalItem.setDirection(directionInt);

		boolean isOwnMissionBool = parseBoolean(json,
				PERSONALITEM_ISOWNMISSION);
		personalItem.setIsOwnMission(isOwnMissionBool);

		int enemyHoldingTypeInt = parseInt(json,
				PERSONALITEM_ENEMYHOLDINGTYPE);
		personalItem.setEnemyHoldingType(enemyHoldingTypeInt);

		boolean isHoldingDestroyed = parseBoolean(json,
				PERSONALITEM_ISHOLDINGDESTROYED);
		personalItem.setIsHoldingDestroyed(isHoldingDestroyed);

		return personalItem;
	}
	
	/**
	 * Same keys as parsePersonalItem except enemyHoldingType and isHoldingDestroyed, which
	 * alliance entries never read.
	 */
	private AllianceItem parseAllianceItem(JsonObject json) {
		AllianceItem allianceItem = new AllianceItem();

		int idObject = parseInt(json, ALLIANCEITEM_ID);
		allianceItem.setId(idObject);

		String fromString = parseString(json, ALLIANCEITEM_FROM);
		allianceItem.setFrom(fromString);

		String toString = parseString(json, ALLIANCEITEM_TO);
		allianceItem.setTo(toString);

		int timeLeftInt = parseInt(json, ALLIANCEITEM_TIMELEFT);
		allianceItem.setTimeLeft(timeLeftInt);

		int typeInt = parseInt(json, ALLIANCEITEM_TYPE);
		allianceItem.setType(typeInt);

		int subTypeInt = parseInt(json, ALLIANCEITEM_SUBTYPE);
		allianceItem.setSubType(subTypeInt);

		String tabString = parseString(json, ALLIANCEITEM_TAB);
		allianceItem.setTab(tabString);

		int directionInt = parseInt(json, ALLIANCEITEM_DIRECTION);
		allianceItem.setDirection(directionInt);

		boolean isOwnMissionBool = parseBoolean(json,
				ALLIANCEITEM_ISOWNMISSION);
		allianceItem.setIsOwnMission(isOwnMissionBool);

		return allianceItem;
	}

	/**
	 * Builds one block from its int id and the DataItem array under "data". For example,
	 * {"id":3,"data":[{...},{...}]} gives a BlocksItem with id 3 and a two-element data array,
	 * which deserializeEntity then adds to the set.
	 */
	private BlocksItem parseBlocksItem(JsonObject json) {
		BlocksItem blocksItem = new BlocksItem();

		int idObject = parseInt(json, BLOCKSITEM_ID);
		blocksItem.setId(idObject);

		DataItem[] data = parseArray(json, BLOCKSITEM_DATA,
				new NodeParser<DataItem>() {

					@Override
					public DataItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseDataItem(json);
					}
				});
		blocksItem.setData(data);


		return blocksItem;
	}

	/**
	 * Reads one map element. id and subId stay strings, unlike the int block id, and card and move
	 * are optional nested objects that may come back null.
	 */
	private DataItem parseDataItem(JsonObject json) {
		DataItem dataItem = new DataItem();

		String idString = parseString(json, DATAITEM_ID);
		dataItem.setId(idString);

		String subIdString = parseString(json, DATAITEM_SUBID);
		dataItem.setSubId(subIdString);

		int provinceNumberInt = parseInt(json, DATAITEM_PROVINCENUMBER);
		dataItem.setProvinceNumber(provinceNumberInt);

		int wInt = parseInt(json, DATAITEM_W);
		dataItem.setW(wInt);

		int hInt = parseInt(json, DATAITEM_H);
		dataItem.setH(hInt);

		boolean isOwnBool = parseBoolean(json, DATAITEM_ISOWN);
		dataItem.setIsOwn(isOwnBool);
		
		boolean isOwnAllianceBool = parseBoolean(json, DATAITEM_ISOWNALLIANCE);
		dataItem.setIsOwnAlliance(isOwnAllianceBool);

		int typeInt = parseInt(json, DATAITEM_TYPE);
		dataItem.setType(typeInt);

		int subtypeInt = parseInt(json, DATAITEM_SUBTYPE);
		dataItem.setSubtype(subtypeInt);

		int constructionTimeInt = parseInt(json, DATAITEM_CONSTRUCTIONTIME);
		dataItem.setConstructionTime(constructionTimeInt);

		Card card = parseCard(json, DATAITEM_CARD);
		dataItem.setCard(card);

		// hasExclusive is read as an int, not a boolean, so callers compare it as a number.
		int hasExclusiveInt = parseInt(json, DATAITEM_HASEXCLUSIVE);
		dataItem.setHasExclusive(hasExclusiveInt);

		// border and provinceStatuses are number lists, so the shared INT_NODE_PARSER fills boxed
		// Integer arrays, not int arrays.
		Integer[] border = parseArray(json, DATAITEM_BORDER,
				NodeParser.INT_NODE_PARSER);
		dataItem.setBorder(border);

		int bColorInt = parseInt(json, DATAITEM_BCOLOR);
		dataItem.setBColor(bColorInt);

		int boxInt = parseInt(json, DATAITEM_BOX);
		dataItem.setBox(boxInt);

		Integer[] provinceStatuses = parseArray(json,
				DATAITEM_PROVINCESTATUSES, NodeParser.INT_NODE_PARSER);
		dataItem.setProvinceStatuses(provinceStatuses);

		int specialResourceInt = parseInt(json, DATAITEM_SPECIALRESOURCE);
		dataItem.setSpecialResource(specialResourceInt);

		String wonderImageString = parseString(json, DATAITEM_WONDERIMAGE);
		dataItem.setWonderImage(wonderImageString);

		int xInt = parseInt(json, DATAITEM_X);
		dataItem.setX(xInt);

		int yInt = parseInt(json, DATAITEM_Y);
		dataItem.setY(yInt);

		// Parsed last, and may be null when the element has no move object.
		Move move = parseMove(json, DATAITEM_MOVE);
		dataItem.setMove(move);

		return dataItem;
	}

	/**
	 * Returns null when the element has no card object. Otherwise it fills user name, avatar URL,
	 * points and alliance name from that object.
	 */
	private Card parseCard(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		Card card;
		if (json == null) {
			card = null;

		} else {
			card = new Card();

			String userNameString = parseString(json, CARD_USERNAME);
			card.setUserName(userNameString);
			
			String avatarUrlString = parseString(json, CARD_AVATARURL);
			card.setAvatarUrl(avatarUrlString);

			int pointsInt = parseInt(json, CARD_POINTS);
			card.setPoints(pointsInt);
			
			String allianceNameString = parseString(json, CARD_ALLIANCENAME);
			card.setAllianceName(allianceNameString);
		}
		return card;
	}

	/**
	 * A move nests two more optional objects, each with its own null check. So
	 * {"duration":60,"elapsedSeconds":15,"start":{...}} with no "end" gives a Move with duration
	 * 60, elapsedSeconds 15, start set and end null.
	 */
	private Move parseMove(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		Move move;
		if (json == null) {
			move = null;

		} else {
			move = new Move();

			int durationInt = parseInt(json, MOVE_DURATION);
			move.setDuration(durationInt);

			int elapsedSecondsInt = parseInt(json, MOVE_ELAPSEDSECONDS);
			move.setElapsedSeconds(elapsedSecondsInt);

			Start start = parseStart(json, MOVE_START);
			move.setStart(start);

			End end = parseEnd(json, MOVE_END);
			move.setEnd(end);
		}
		return move;
	}

	/**
	 * Reads w, y and x by key name, so their order here has no effect. Null when the move has no
	 * start object.
	 */
	private Start parseStart(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		Start start;
		if (json == null) {
			start = null;

		} else {
			start = new Start();

			int wInt = parseInt(json, START_W);
			start.setW(wInt);

			int yInt = parseInt(json, START_Y);
			start.setY(yInt);

			int xInt = parseInt(json, START_X);
			start.setX(xInt);
		}
		return start;
	}

	/**
	 * Same three keys as parseStart, read from the end object. Null when that object is absent.
	 */
	private End parseEnd(JsonObject jsonObject, String memberName) {
		JsonObject json = getJsonObject(jsonObject, memberName);
		End end;
		if (json == null) {
			end = null;

		} else {
			end = new End();

			int wInt = parseInt(json, END_W);
			end.setW(wInt);

			int xInt = parseInt(json, END_X);
			end.setX(xInt);

			int yInt = parseInt(json, END_Y);
			end.setY(yInt);
		}
		return end;
	}
}

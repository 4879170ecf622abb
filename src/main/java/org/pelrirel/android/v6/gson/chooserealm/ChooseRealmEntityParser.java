/*
 * Turns the realm-selection JSON reply into a ChooseRealmEntity that holds four arrays: the
 * player's realms, new realms, realms in maintenance and realms of watched players.
 * deserializeEntity passes each top-level array key to the inherited parseArray with an anonymous
 * NodeParser. Each NodeParser turns its element into an object and hands it to the matching
 * parse…Item method. Item methods read flat fields with the inherited parseInt, parseString and
 * parseBoolean, and pass the nested languageInfo and viewConfig objects to small helpers that
 * return null when getJsonObject finds nothing. The class declares no instance fields; the only
 * thing its methods share is the static key names.
 */
package org.pelrirel.android.v6.gson.chooserealm;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.ViewConfig;

/**
 * Keys are grouped by the array they belong to. The same JSON name, such as "id" or "speed", gets
 * a separate constant in each group, so renaming a key in one section leaves the others untouched.
 */
public class ChooseRealmEntityParser extends AbstractEntityParser<ChooseRealmEntity> {

	/**
	 * Top-level key of the array whose elements go through parseNewRealmsItem.
	 */
	private static final String CHOOSEREALMENTITY_NEWREALMS = "newRealms";

	private static final String NEWREALMSITEM_ID = "id"; 

	private static final String NEWREALMSITEM_NAME = "name"; 

	private static final String NEWREALMSITEM_SPEED = "speed"; 

	private static final String NEWREALMSITEM_DATESTARTED = "dateStarted"; 

	private static final String NEWREALMSITEM_ISLEGACYREALM = "isLegacyRealm"; 

	private static final String NEWREALMSITEM_RULESID = "rulesId"; 

	private static final String NEWREALMSITEM_VIEWCONFIG = "viewConfig"; 

	/**
	 * The viewConfig keys are snake_case, unlike the camelCase item keys. parseViewConfig reads
	 * them for player, new and watched items alike.
	 */
	private static final String VIEWCONFIG_VILLAGE = "village"; 

	private static final String VIEWCONFIG_PEOPLE_FACES = "people_faces"; 

	private static final String VIEWCONFIG_DEVELOPMENTS = "developments"; 

	private static final String VIEWCONFIG_GLOBAL_MAP = "global_map"; 

	private static final String VIEWCONFIG_UNITS = "units"; 

	private static final String VIEWCONFIG_QUEST = "quest"; 

	private static final String VIEWCONFIG_TUTORIAL = "tutorial"; 

	private static final String VIEWCONFIG_ANIMATION_VIEW = "animation_view"; 

	/**
	 * The two LANGUAGEINFO_ keys below are read inside every languageInfo object, whichever of the
	 * four item types it belongs to.
	 */
	private static final String NEWREALMSITEM_LANGUAGEINFO = "languageInfo"; 

	private static final String LANGUAGEINFO_CODE = "code"; 

	private static final String LANGUAGEINFO_VERSION = "version"; 

	/**
	 * This is the only public key, and it is read into every item type. The JSON name is realmUrl,
	 * but each item stores it through setLoginUrl, so a search for "loginUrl" will not find this
	 * key.
	 */
	public static final String REALM_URL = "realmUrl";
	

	/**
	 * Top-level key of the array whose elements go through parsePlayerRealmsItem.
	 */
	private static final String CHOOSEREALMENTITY_PLAYERREALMS = "playerRealms";

	private static final String PLAYERREALMSITEM_ID = "id"; 

	private static final String PLAYERREALMSITEM_NAME = "name"; 

	private static final String PLAYERREALMSITEM_SPEED = "speed"; 

	private static final String PLAYERREALMSITEM_LASTLOGIN = "lastLogin"; 

	private static final String PLAYERREALMSITEM_HASAVATAR = "hasAvatar"; 

	private static final String PLAYERREALMSITEM_AVATARURL = "avatarUrl"; 

	private static final String PLAYERREALMSITEM_ISSILENCED = "isSilenced"; 

	private static final String PLAYERREALMSITEM_ISBANNED = "isBanned"; 

	private static final String PLAYERREALMSITEM_ISBLOCKED = "isBlocked"; 

	private static final String PLAYERREALMSITEM_ISAVATARBLOCKED = "isAvatarBlocked"; 

	private static final String PLAYERREALMSITEM_ISINVACATIONMODE = "isInVacationMode"; 

	private static final String PLAYERREALMSITEM_ISREALMENDED = "isRealmEnded"; 

	private static final String PLAYERREALMSITEM_ISLEGACYREALM = "isLegacyRealm"; 

	private static final String PLAYERREALMSITEM_RULESID = "rulesId"; 

	private static final String PLAYERREALMSITEM_LANGUAGEINFO = "languageInfo"; 

	private static final String PLAYERREAMSITEM_VIEWCONFIG = "viewConfig"; 
	

	/**
	 * This group has no viewConfig key, and it carries dateRestarted where the new-realm group has
	 * dateStarted.
	 */
	private static final String CHOOSEREALMENTITY_REALMSINMAINTENANCE = "realmsInMaintenance";

	private static final String REALMSINMAINTENANCEITEM_ID = "id"; 

	private static final String REALMSINMAINTENANCEITEM_NAME = "name"; 

	private static final String REALMSINMAINTENANCEITEM_SPEED = "speed"; 

	private static final String REALMSINMAINTENANCEITEM_DATERESTARTED = "dateRestarted"; 

	private static final String REALMSINMAINTENANCEITEM_ISLEGACYREALM = "isLegacyRealm"; 

	private static final String REALMSINMAINTENANCEITEM_RULESID = "rulesId"; 

	private static final String REALMSINMAINTENANCEITEM_LANGUAGEINFO = "languageInfo";
	

	/**
	 * Watched items carry three separate integer identifiers: userId, id and playerId.
	 */
	private static final String CHOOSEREALMENTITY_WATCHEDPLAYERSREALMS = "watchedPlayersRealms";

	private static final String WATCHEDPLAYERSREALMSITEM_USERID = "userId";

	private static final String WATCHEDPLAYERSREALMSITEM_USERNAME = "userName";

	private static final String WATCHEDPLAYERSREALMSITEM_LASTLOGIN = "lastLogin";

	private static final String WATCHEDPLAYERSREALMSITEM_ID = "id";

	private static final String WATCHEDPLAYERSREALMSITEM_PLAYERID = "playerId";

	private static final String WATCHEDPLAYERSREALMSITEM_SPEED = "speed";

	private static final String WATCHEDPLAYERSREALMSITEM_NAME = "name";

	private static final String WATCHEDPLAYERSREALMSITEM_HASAVATAR = "hasAvatar";

	private static final String WATCHEDPLAYERSREALMSITEM_AVATARURL = "avatarUrl";

	private static final String WATCHEDPLAYERSREALMSITEM_ISSILENCED = "isSilenced";

	private static final String WATCHEDPLAYERSREALMSITEM_ISBANNED = "isBanned";

	private static final String WATCHEDPLAYERSREALMSITEM_ISBLOCKED = "isBlocked";

	private static final String WATCHEDPLAYERSREALMSITEM_ISAVATARBLOCKED = "isAvatarBlocked";

	private static final String WATCHEDPLAYERSREALMSITEM_ISINVACATIONMODE = "isInVacationMode";

	private static final String WATCHEDPLAYERSREALMSITEM_ISLEGACYREALM = "isLegacyRealm";

	private static final String WATCHEDPLAYERSREALMSITEM_ISREALMENDED = "isRealmEnded";

	private static final String WATCHEDPLAYERSREALMSITEM_RULESID = "rulesId";

	private static final String WATCHEDPLAYERSREALMSITEM_LANGUAGEINFO = "languageInfo";

	private static final String WATCHEDPLAYERSREALMSITEM_VIEWCONFIG = "viewConfig";
	

	/**
	 * Fills the four arrays one after another on a fresh entity. The arrays do not depend on each
	 * other, so their order only decides which array's malformed element raises an exception
	 * first; nothing here catches it.
	 */
	@Override
	protected ChooseRealmEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		
		ChooseRealmEntity chooseRealmEntity = new ChooseRealmEntity();
		
		// playerRealms
		org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.PlayerRealmsItem[] playerRealms = parseArray(json, CHOOSEREALMENTITY_PLAYERREALMS, new BaseParser.NodeParser<ChooseRealmEntity.PlayerRealmsItem>() {
			@Override
			public ChooseRealmEntity.PlayerRealmsItem parseNode(JsonElement element) {
				// This json shadows the method parameter and holds just one array element. Gson's
				// getAsJsonObject throws IllegalStateException when the element is not an object,
				// for example a bare number inside the array.
				JsonObject json = element.getAsJsonObject();
				return parsePlayerRealmsItem(json);
			}
		});
		// The setter stores whatever parseArray returned for the key. The entity's array is the
		// parser's result as is, with no filtering or sorting here.
		chooseRealmEntity.setPlayerRealms(playerRealms);

		// newRealms
		org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.NewRealmsItem[] newRealms = parseArray(json, CHOOSEREALMENTITY_NEWREALMS, new BaseParser.NodeParser<ChooseRealmEntity.NewRealmsItem>() {
			@Override
			public ChooseRealmEntity.NewRealmsItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseNewRealmsItem(json);
			}
		});
		chooseRealmEntity.setNewRealms(newRealms);

		// realmsInMaintenance
		org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.RealmsInMaintenanceItem[] realmsInMaintenance = parseArray(json, CHOOSEREALMENTITY_REALMSINMAINTENANCE, new BaseParser.NodeParser<ChooseRealmEntity.RealmsInMaintenanceItem>() {
			@Override
			public ChooseRealmEntity.RealmsInMaintenanceItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseRealmsInMaintenanceItem(json);
			}
		});
		chooseRealmEntity.setRealmsInMaintenance(realmsInMaintenance);

		// watchedPlayersRealms
		org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.WatchedPlayersRealmsItem[] watchedPlayersRealms = parseArray(json, CHOOSEREALMENTITY_WATCHEDPLAYERSREALMS, new BaseParser.NodeParser<ChooseRealmEntity.WatchedPlayersRealmsItem>() {
			@Override
			public ChooseRealmEntity.WatchedPlayersRealmsItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseWatchedPlayersRealmsItem(json);
			}
		});
		chooseRealmEntity.setWatchedPlayersRealms(watchedPlayersRealms);

		// Every entity returned here has had all four setters called, whatever parseArray returned
		// for each key.
		return chooseRealmEntity;
	}

	/**
	 * Reads seventeen fields of one owned-realm element. Each read is independent of the others,
	 * so the order of the steps does not matter, and a missing key affects only its own field.
	 */
	private ChooseRealmEntity.PlayerRealmsItem parsePlayerRealmsItem(JsonObject json) {
		ChooseRealmEntity.PlayerRealmsItem playerRealmsItem = new ChooseRealmEntity.PlayerRealmsItem();
		// id and rulesId are primitive ints, so the item cannot hold null for them. Whatever
		// parseInt yields for a missing or non-numeric value is stored as is.
		int id =  parseInt(json, PLAYERREALMSITEM_ID);
		playerRealmsItem.setId(id);
		
		String name =  parseString (json, PLAYERREALMSITEM_NAME);
		playerRealmsItem.setName (name);
		
		// speed stays a string and is not converted to a number, so callers compare or display it
		// as text.
		String speed =  parseString (json, PLAYERREALMSITEM_SPEED);
		playerRealmsItem.setSpeed (speed);
		
		// lastLogin is stored as the raw JSON text, with no date parsing in this class.
		String lastLogin =  parseString (json, PLAYERREALMSITEM_LASTLOGIN);
		playerRealmsItem.setLastLogin (lastLogin);
		
		// The boolean flags below are primitives too, so an absent flag and an explicit value
		// cannot be told apart once they are stored.
		boolean hasAvatar =  parseBoolean (json, PLAYERREALMSITEM_HASAVATAR);
		playerRealmsItem.setHasAvatar (hasAvatar);
		
		
		String avatarUrl =  parseString (json, PLAYERREALMSITEM_AVATARURL);
		playerRealmsItem.setAvatarUrl (avatarUrl);
		
		boolean isSilenced =  parseBoolean (json, PLAYERREALMSITEM_ISSILENCED);
		playerRealmsItem.setIsSilenced (isSilenced);
		
		
		boolean isBanned =  parseBoolean (json, PLAYERREALMSITEM_ISBANNED);
		playerRealmsItem.setIsBanned (isBanned);
		
		boolean isBlocked =  parseBoolean (json, PLAYERREALMSITEM_ISBLOCKED);
		playerRealmsItem.setIsBlocked (isBlocked);
		
		
		boolean isAvatarBlocked =  parseBoolean (json, PLAYERREALMSITEM_ISAVATARBLOCKED);
		playerRealmsItem.setIsAvatarBlocked (isAvatarBlocked);
		
		boolean isInVacationMode =  parseBoolean (json, PLAYERREALMSITEM_ISINVACATIONMODE);
		playerRealmsItem.setIsInVacationMode (isInVacationMode);
		
		boolean isRealmEnded =  parseBoolean (json, PLAYERREALMSITEM_ISREALMENDED);
		playerRealmsItem.setIsRealmEnded (isRealmEnded);
		
		
		boolean isLegacyRealm =  parseBoolean (json, PLAYERREALMSITEM_ISLEGACYREALM);
		playerRealmsItem.setIsLegacyRealm (isLegacyRealm);
		
		int rulesId =  parseInt(json, PLAYERREALMSITEM_RULESID);
		playerRealmsItem.setRulesId(rulesId);
		
		// Nested object: the item gets null here when the languageInfo object is absent. Code that
		// reads the item must check for null before using code or version.
		PlayerRealmsItem.LanguageInfo languageInfo = parseLanguageInPlayerRealm(json, PLAYERREALMSITEM_LANGUAGEINFO );
		playerRealmsItem.setLanguageInfo (languageInfo);
		
		// The same helper also builds viewConfig for new and watched realms, so a change to it
		// affects all three item types.
		ViewConfig viewConfig = parseViewConfig(json, PLAYERREAMSITEM_VIEWCONFIG);
		playerRealmsItem.setViewConfig (viewConfig);
		
		// Read under the realmUrl key and stored as loginUrl, the same as in the other three item
		// methods.
		String loginUrl =  parseString (json, REALM_URL);
		playerRealmsItem.setLoginUrl (loginUrl);
		
		return playerRealmsItem;
	}

	/**
	 * Returns null when getJsonObject yields no object under nodeName; otherwise it reads code as
	 * a string and version as an int. It has three near-identical siblings because each item type
	 * declares its own nested LanguageInfo class, and the return types differ.
	 */
	private PlayerRealmsItem.LanguageInfo parseLanguageInPlayerRealm(JsonObject json, String nodeName) {
		PlayerRealmsItem.LanguageInfo languageInfo;
		JsonObject languageInfoObject = getJsonObject(json, nodeName);
		if (languageInfoObject == null) {
			// The null is passed straight up to setLanguageInfo and is not replaced with an empty
			// LanguageInfo.
			languageInfo = null;
		} else {
			languageInfo = new PlayerRealmsItem.LanguageInfo();
			
			String code =  parseString (languageInfoObject, LANGUAGEINFO_CODE);
			languageInfo.setCode (code);
			
			int version =  parseInt(languageInfoObject, LANGUAGEINFO_VERSION);
			languageInfo.setVersion(version);
		}
		return languageInfo;
	}
	
	/**
	 * Builds the one ViewConfig type shared by player, new and watched items from eight integer
	 * settings. It returns null when there is no object under nodeName, so a realm without
	 * viewConfig gets no default settings from this method.
	 */
	private ViewConfig parseViewConfig(JsonObject json,String nodeName){
		ViewConfig viewConfig;
		JsonObject viewConfigObject = getJsonObject(json, nodeName);
		if(viewConfigObject == null){
			viewConfig = null;
		}else{
			viewConfig = new ViewConfig();
			
			int village = parseInt(viewConfigObject, VIEWCONFIG_VILLAGE);
			viewConfig.setVillage(village);
			
			// The snake_case JSON names map to camelCase setters, for example people_faces to
			// setPeopleFaces and global_map to setGlobalMap.
			int people_faces = parseInt(viewConfigObject, VIEWCONFIG_PEOPLE_FACES);
			viewConfig.setPeopleFaces(people_faces);
			
			int developments = parseInt(viewConfigObject, VIEWCONFIG_DEVELOPMENTS);
			viewConfig.setDevelopments(developments);
			
			int global_map = parseInt(viewConfigObject, VIEWCONFIG_GLOBAL_MAP);
			viewConfig.setGlobalMap(global_map);
			
			int units = parseInt(viewConfigObject, VIEWCONFIG_UNITS);
			viewConfig.setUnits(units);
			
			// The JSON key is the singular "quest", but the setter is setQuests, so the key and
			// the entity property name differ.
			int quest = parseInt(viewConfigObject, VIEWCONFIG_QUEST);
			viewConfig.setQuests(quest);
			
			int tutorial= parseInt(viewConfigObject, VIEWCONFIG_TUTORIAL);
			viewConfig.setTutorial(tutorial);
			
			// animation_view is read last, but each setting is independent, so adding a new key
			// only needs one more read and setter call here.
			int animation_view = parseInt(viewConfigObject, VIEWCONFIG_ANIMATION_VIEW);
			viewConfig.setAnimationView(animation_view);
		}
		return viewConfig;
	}

	/**
	 * A smaller record than a player realm: it has no avatar or account-status flags and no
	 * lastLogin, but it adds dateStarted. It shares id, name, speed, isLegacyRealm, rulesId,
	 * languageInfo, viewConfig and realmUrl with the other types.
	 */
	private ChooseRealmEntity.NewRealmsItem parseNewRealmsItem(JsonObject json) {
		ChooseRealmEntity.NewRealmsItem newRealmsItem = new ChooseRealmEntity.NewRealmsItem();
		int id =  parseInt(json, NEWREALMSITEM_ID);
		newRealmsItem.setId(id);
		
		String name =  parseString (json, NEWREALMSITEM_NAME);
		newRealmsItem.setName (name);
		
		String speed =  parseString (json, NEWREALMSITEM_SPEED);
		newRealmsItem.setSpeed (speed);
		
		// dateStarted is kept as unparsed text, the same as lastLogin in the other items.
		String dateStarted =  parseString (json, NEWREALMSITEM_DATESTARTED);
		newRealmsItem.setDateStarted (dateStarted);
		
		boolean isLegacyRealm =  parseBoolean (json, NEWREALMSITEM_ISLEGACYREALM);
		newRealmsItem.setIsLegacyRealm (isLegacyRealm);
		
		
		int rulesId =  parseInt(json, NEWREALMSITEM_RULESID);
		newRealmsItem.setRulesId(rulesId);
		
		// The same null-or-filled rule as the player version applies, but the result is the
		// NewRealmsItem nested LanguageInfo type.
		ChooseRealmEntity.NewRealmsItem.LanguageInfo languageInfo = parseLanguageInNewRealm(json, NEWREALMSITEM_LANGUAGEINFO );
		newRealmsItem.setLanguageInfo (languageInfo);
		
		ViewConfig viewConfig = parseViewConfig(json, NEWREALMSITEM_VIEWCONFIG);
		newRealmsItem.setViewConfig (viewConfig);
		
		String loginUrl =  parseString (json, REALM_URL);
		newRealmsItem.setLoginUrl (loginUrl);
		
		return newRealmsItem;
	}

	/**
	 * Identical logic to parseLanguageInPlayerRealm: null when the object is missing, otherwise
	 * code and version. Only the class that is created differs.
	 */
	private ChooseRealmEntity.NewRealmsItem.LanguageInfo parseLanguageInNewRealm(JsonObject json, String nodeName) {
		ChooseRealmEntity.NewRealmsItem.LanguageInfo languageInfo;
		JsonObject languageInfoObject = getJsonObject(json, nodeName);
		if (languageInfoObject == null) {
			languageInfo = null;
		} else {
			languageInfo = new ChooseRealmEntity.NewRealmsItem.LanguageInfo();
			
			String code =  parseString (languageInfoObject, LANGUAGEINFO_CODE);
			languageInfo.setCode (code);
			
			int version =  parseInt(languageInfoObject, LANGUAGEINFO_VERSION);
			languageInfo.setVersion(version);
		}
		return languageInfo;
	}

	/**
	 * Maintenance items get no viewConfig from this method. Code that reads them must not expect a
	 * ViewConfig to have been set by this parser.
	 */
	private ChooseRealmEntity.RealmsInMaintenanceItem parseRealmsInMaintenanceItem(JsonObject json) {
		ChooseRealmEntity.RealmsInMaintenanceItem realmsInMaintenanceItem = new ChooseRealmEntity.RealmsInMaintenanceItem();
		
		int id =  parseInt(json, REALMSINMAINTENANCEITEM_ID);
		realmsInMaintenanceItem.setId(id);
		
		String name =  parseString (json, REALMSINMAINTENANCEITEM_NAME);
		realmsInMaintenanceItem.setName (name);
		
		String speed =  parseString (json, REALMSINMAINTENANCEITEM_SPEED);
		realmsInMaintenanceItem.setSpeed (speed);
		
		// dateRestarted is this section's timestamp and is stored as a string, like the other
		// dates.
		String dateRestarted =  parseString (json, REALMSINMAINTENANCEITEM_DATERESTARTED);
		realmsInMaintenanceItem.setDateRestarted (dateRestarted);
		
		boolean isLegacyRealm =  parseBoolean (json, REALMSINMAINTENANCEITEM_ISLEGACYREALM);
		realmsInMaintenanceItem.setIsLegacyRealm (isLegacyRealm);
		
		int rulesId =  parseInt(json, REALMSINMAINTENANCEITEM_RULESID);
		realmsInMaintenanceItem.setRulesId(rulesId);
		
		ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo languageInfo = parseLanguageInMaintenanceRealm(json, REALMSINMAINTENANCEITEM_LANGUAGEINFO);
		realmsInMaintenanceItem.setLanguageInfo (languageInfo);
		
		// realmUrl is still read for maintenance realms and stored as loginUrl, the same as for
		// the other three types.
		String loginUrl =  parseString (json, REALM_URL);
		realmsInMaintenanceItem.setLoginUrl (loginUrl);
		return realmsInMaintenanceItem;
	}

	/**
	 * The same pattern as the other language helpers, specialised to
	 * RealmsInMaintenanceItem.LanguageInfo.
	 */
	private ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo parseLanguageInMaintenanceRealm(JsonObject json, String nodeName) {
		ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo languageInfo;
		JsonObject languageInfoObject = getJsonObject(json, nodeName);
		if (languageInfoObject == null) {
			languageInfo = null;
		} else {
			languageInfo = new ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo();
			
			String code =  parseString (languageInfoObject, LANGUAGEINFO_CODE);
			languageInfo.setCode (code);
			
			int version =  parseInt(languageInfoObject, LANGUAGEINFO_VERSION);
			languageInfo.setVersion(version);
		}
		return languageInfo;
	}

	/**
	 * Combines the player-realm fields with the identity of the watched user, userId and userName,
	 * and an extra playerId. All nineteen keys are read independently into a new
	 * WatchedPlayersRealmsItem.
	 */
	private ChooseRealmEntity.WatchedPlayersRealmsItem parseWatchedPlayersRealmsItem(JsonObject json) {
		ChooseRealmEntity.WatchedPlayersRealmsItem watchedPlayersRealmsItem = new ChooseRealmEntity.WatchedPlayersRealmsItem();
		
		int userId =  parseInt(json, WATCHEDPLAYERSREALMSITEM_USERID);
		watchedPlayersRealmsItem.setUserId(userId);
		
		String userName =  parseString (json, WATCHEDPLAYERSREALMSITEM_USERNAME);
		watchedPlayersRealmsItem.setUserName (userName);
		
		String lastLogin =  parseString (json, WATCHEDPLAYERSREALMSITEM_LASTLOGIN);
		watchedPlayersRealmsItem.setLastLogin (lastLogin);
		
		// userId, id and playerId are read as three separate values and never checked against each
		// other.
		int id =  parseInt(json, WATCHEDPLAYERSREALMSITEM_ID);
		watchedPlayersRealmsItem.setId(id);
		
		int playerId =  parseInt(json, WATCHEDPLAYERSREALMSITEM_PLAYERID);
		watchedPlayersRealmsItem.setPlayerId(playerId);
		
		String speed =  parseString (json, WATCHEDPLAYERSREALMSITEM_SPEED);
		watchedPlayersRealmsItem.setSpeed (speed);
		
		String name =  parseString (json, WATCHEDPLAYERSREALMSITEM_NAME);
		watchedPlayersRealmsItem.setName (name);
		
		boolean hasAvatar =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_HASAVATAR);
		watchedPlayersRealmsItem.setHasAvatar (hasAvatar);
		
		String avatarUrl =  parseString (json, WATCHEDPLAYERSREALMSITEM_AVATARURL);
		watchedPlayersRealmsItem.setAvatarUrl (avatarUrl);
		
		boolean isSilenced =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISSILENCED);
		watchedPlayersRealmsItem.setIsSilenced (isSilenced);
		
		boolean isBanned =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISBANNED);
		watchedPlayersRealmsItem.setIsBanned (isBanned);
		
		boolean isBlocked =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISBLOCKED);
		watchedPlayersRealmsItem.setIsBlocked (isBlocked);
		
		boolean isAvatarBlocked =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISAVATARBLOCKED);
		watchedPlayersRealmsItem.setIsAvatarBlocked (isAvatarBlocked);
		
		boolean isInVacationMode =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISINVACATIONMODE);
		watchedPlayersRealmsItem.setIsInVacationMode (isInVacationMode);
		
		// isLegacyRealm is read before isRealmEnded here, the reverse of the player method. This
		// has no effect, because each read is independent.
		boolean isLegacyRealm =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISLEGACYREALM);
		watchedPlayersRealmsItem.setIsLegacyRealm (isLegacyRealm);
		
		boolean isRealmEnded =  parseBoolean (json, WATCHEDPLAYERSREALMSITEM_ISREALMENDED);
		watchedPlayersRealmsItem.setIsRealmEnded (isRealmEnded);
		
		int rulesId =  parseInt(json, WATCHEDPLAYERSREALMSITEM_RULESID);
		watchedPlayersRealmsItem.setRulesId(rulesId);
		
		// Uses the watched-item language helper so that the result has the
		// WatchedPlayersRealmsItem.LanguageInfo type.
		ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo languageInfo = parseLanguageInWPI(json, WATCHEDPLAYERSREALMSITEM_LANGUAGEINFO);
		watchedPlayersRealmsItem.setLanguageInfo (languageInfo);
		
		ViewConfig viewConfig = parseViewConfig(json, WATCHEDPLAYERSREALMSITEM_VIEWCONFIG);
		watchedPlayersRealmsItem.setViewConfig (viewConfig);
		
		String loginUrl =  parseString (json, REALM_URL);
		watchedPlayersRealmsItem.setLoginUrl (loginUrl);
		
		return watchedPlayersRealmsItem;
	}

	/**
	 * Null when the languageInfo object is missing; otherwise code and version are read with the
	 * shared LANGUAGEINFO_ keys, the same as in the other three helpers.
	 */
	private ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo parseLanguageInWPI(JsonObject json, String nodeName) {
		ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo languageInfo;
		JsonObject languageInfoObject = getJsonObject(json, nodeName);
		if (languageInfoObject == null) {
			languageInfo = null;
		} else {
			languageInfo = new ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo();
			
			String code =  parseString (languageInfoObject, LANGUAGEINFO_CODE);
			languageInfo.setCode (code);
			
			int version =  parseInt(languageInfoObject, LANGUAGEINFO_VERSION);
			languageInfo.setVersion(version);
		}
		return languageInfo;
	}

}

/*
 * Holds the constants the views share: string keys that name parameters passed between them,
 * integer ids for action buttons, category and camp numbers, and a few limits. They are static
 * final primitives and strings, so they are compile-time constants inlined into every class that
 * reads them. A changed value takes effect only in classes recompiled against it.
 */
package org.pelrirel.android.v6.util;

public class ViewConstants {

	/**
	 * Keys match by their exact string value, not by field name, so the code that writes a
	 * parameter and the code that reads it must use the same constant.
	 */
	public static final String PARAM_HAS_ALLIANCE = "hasAlliance";
	public static final String PARAM_FROM_MARRY = "fromMarry";
	public static final String DONT_GO_TO_TOP_OF_SCREEN = "dont_go_to_top_of_screen";

	public static final String TARGET_ID = "targetId";
	public static final String TARGET_TYPE = "targetType";
	public static final String VIEW_FROM = "view";
	public static final String PARAM_SPECIAL_RESOURCE_ID = "specialResourceId";
	/**
	 * Only the value "worldboss" travels; the field name does not have to match it.
	 */
	public static final String WORLD_BOSS_CUT_SHORT_FROM_WB="worldboss";
	public static final String REFRESH_VIEW = "refresh_view";
	public static final String WORLD_BOSS_TIME_STATUS = "world_boss_time_status";
	public static final String WORLD_BOSS_DESCRIPTION = "world_boss_rules";

	/**
	 * This is an int, unlike the string keys around it, so it is compared as a value and is never
	 * used as a key name.
	 */
	public static final int BEFORE_VILLAGE = 1;

	public static final String PARAM_SERVER_MESSAGE = "serverMessage";
	/**
	 * Shares the value "distance" with DISTANCE. In the same way, PARAM_HOLDING_TYPE and
	 * PARAM_HOLDING_ID share their values with HOLDING_TYPE and HOLDING_ID, so a value stored
	 * under either name is read back under the other.
	 */
	public static final String PARAM_DISTANCE = "distance";
	public static final String PARAM_MISSION_TYPE = "missionType";
	public static final String PARAM_SELECTED_MISSION_ID = "selectedMission";
	public static final String PARAM_HOLDING_TYPE = "holdingType";
	public static final String PARAM_HOLDING_ID = "holdingId";
	public static final String PARAM_TERRAIN_ID = "terrainId";
	public static final String PARAM_X = "x";
	public static final String PARAM_Y = "y";
	public static final String PARAM_SELECTED_BUTTON_ID = "selectedButtonId";
	public static final String PARAM_PERSON_ID = "personId";
	public static final String PARAM_IS_BABY = "isBaby";
	public static final String PARAM_IS_EMPEROR = "isEmperor";
	public static final String PARAM_IS_BABYSITTER = "isBabySitter";
	public static final String PARAM_IS_OWN_PERSON = "isOwn";
	public static final String PARAM_IS_ALLY = "isAlly";
	public static final String PARAM_IS_ALIVE = "isAlive";
	public static final String PARAM_ESPIONAGE_HOLDING_TYPE = "espHoldType";
	public static final String PARAM_HAS_NEWS = "hasNews";
	public static final String PARAM_HAS_HOLDING = "has_holding";
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_CATEGORY_ID = "categoryId";

	public static final String PARAM_FROM_MOVE_ARMY = "fromMoveArmy";
	public static final String PARAM_FROM_GROUPS = "from_groups";
	public static final String PARAM_FROM_PROFILE = "fromProfile";
	public static final String PARAM_FROM_PALACE = "fromPalace";
	public static final String PARAM_FROM_COMMAND_CENTER = "from_command_center";

	public static final String PARAM_DESTROY_ID = "destroyId";
	public static final String PARAM_OPEN_ESPIONAGE = "openEspionage";
	public static final String PARAM_RETREAT_ALL_CALL = "retreatAll";
	/**
	 * The key is the literal text exactly as spelled here, so readers must go through this
	 * constant rather than retype the string.
	 */
	public static final String PARAM_LEAVE_ALLIANCE = "laeveAlliance";

	public static final String PARAM_NOTE_ID = "note_id";
	public static final String PARAM_POSITION = "position";
	public static final String PARAM_USER_ID = "userId";
	public static final String PARAM_USER_NAME = "userName";
	public static final String PARAM_ALLIANCE_ID = "allianceId";
	public static final String PARAM_FROM_MEMBERS = "fromAllianceMembers";
	public static final String PARAM_HAS_RIGHTS = "hasRights";
	public static final String PARAM_CHANGE_POSITION = "changeMemberPosition";
	public static final String PARAM_EXPEL_USER = "expelUser";
	public static final String PARAM_GENERAL_TAB_IMG = "generalTabImg";
	public static final String PARAM_GOVERNOR_TAB_IMG = "governorTabImg";
	public static final String PARAM_CURRENT_TAB = "current_tab";
	public static final String PARAM_HAS_TRAININGS = "allianceMemberHasTrainings";
	public static final String PARAM_EXPEL_FROM_GROUPE = "expelMemberFromGroupe";
	public static final String PARAM_ACTION_URL = "actionUrl";
	public static final String PARAM_BARRACK_TYPE = "barrack_type";
	public static final String PARAM_FROM_MARRIAGES = "fromMarriages";
	public static final String PARAM_IS_PENDING_TO_COURT = "isPendingToCourt";
	/**
	 * As with the other keys, the field name and the value are spelled differently; only the value
	 * "deposit_id" is matched.
	 */
	public static final String PARAM_DEPOSTI_ID = "deposit_id";

	public static final String PARAM_CLOSE_EMPEROR_VIEW = "closeEmperorView";
	public static final String PARAM_UNITS = "unitItems";

	/**
	 * A fixed upper bound of 4 on the number of build-queue items.
	 */
	public static final int BUILD_QUEUE_MAX_ITEMS_CNT = 4;

	/**
	 * The stored key keeps this exact spelling, so any change to it must reach every reader and
	 * writer at once.
	 */
	public static final String DISMISS_BACK_BUTTON = "dismiss_back_buttton";

	public static final String IN_ESPIONAGE_HISORY_LOG = "in_espionage_history_log";

	public static final String MESSAGE_SUCCESS_ID = "success";

	public static final String PARAM_EVOLUTION_STRINGS = "strings";
	public static final String PARAM_EVOLUTION_COLORS = "colors";
	public static final String PARAM_EVOLUTION_CHECKED_CHECK_BOXES = "checkedCheckBoxes";

	/**
	 * Short keys, "prev" and "next", for the neighbouring settlements.
	 */
	public static final String PARAM_PREV_SETTLEMENT = "prev";
	public static final String PARAM_NEXT_SETTLEMENT = "next";

	/**
	 * Action's accept/decline state
	 */
	public static final String PARAM_POSSITIVE = "yes";

	/**
	 * Buttons id's
	 */
	public static final int CANCEL_BUTT_ID = 13;
	/**
	 * Button ids run from 11 to 38 here, then continue with 39, 40, 41 and SIMULATION_ID 42
	 * further down, and no value repeats. A new id needs a value outside 11–42 to stay distinct.
	 */
	public static final int DONATE_BUTT_ID = 17;
	public static final int NEXT_BUTT_ID = 12;
	public static final int HIRE_BUTT_ID = 14;
	public static final int FOUND_BUTT_ID = 11;
	public static final int BOOKMARK_BUTT_ID = 15;
	public static final int TRANSFER_BUTT_ID = 16;
	public static final int GO_THERE_BUTT_ID = 19;
	public static final int SPY_BUTT_ID = 20;
	public static final int VIEW_ALLIANCE_BUTT_ID = 21;
	public static final int VIEW_PROFILE_BUTT_ID = 22;
	public static final int SEND_MESSAGE_BUTT_ID = 23;
	public static final int ANNEX_BUTT_ID = 24;
	public static final int VISIT_VILLAGE_BUTT_ID = 27;
	public static final int DIPLOMACY_BUTT_ID = 28;
	public static final int INVITE_BUTT_ID = 29;
	public static final int ATTACK_BUTT_ID = 18;
	public static final int TURN_TO_VASSAL_BUTT_ID = 25;
	public static final int DESTROY_BUTT_ID = 26;
	public static final int ASSASINATE_BTN_ID = 30;
	public static final int MAKE_HEIR_BTN_ID = 31;
	public static final int MARRY_BTN_ID = 32;
	public static final int LEAVE_COURT_BTN_ID = 33;
	public static final int CANCEL_MARRYAGE_BTN_ID = 34;
	public static final int ACCEPT_AT_COURT_BTN_ID = 35;
	public static final int OPEN_COURT_BTN_ID = 36;
	public static final int RETURN_BTN_ID = 37;
	public static final int SEARCH_BTN_ID = 38;

	/**
	 * Viber sign-in
	 */
	public static final String HAS_VIBER_SIGN_IN = "has_viber_sign_in";
	public static final String HAS_VIBER_FORCE_SIGN_IN = "has_viber_force_sign_in";

	/**
	 * Military actions
	 */
	public static final int SPY_ALL_BTN = 39;
	/**
	 * These continue the button numbering, so they also must not collide with the ids above.
	 */
	public static final int RETREAT_ALL_BTN = 40;

	public static final String PARAM_MISSION_ID = "missionId";
	public static final String PARAM_MISSION_TAB = "missionTab";
	/**
	 * Same value "title" as TITLE_KEY, so both fields name one key.
	 */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_VIEW_CONFIG = "view_config";
	
	/**
	 * 41 continues the sequence after RETREAT_ALL_BTN.
	 */
	public static final int LAST_REP_ALL_BTN = 41;

	/**
	 * Categories ids for production and research building.
	 */
	public static final int CATEGORY_ECONOMY_UNIVERSITY = 1;
	/**
	 * Economy categories take the odd values 1, 3, 5 and military ones the even values 2, 4, 6,
	 * paired as university, constructions and academy. 7 is unassigned, alliance researches use 8,
	 * and the alliance holding town hall uses 0.
	 */
	public static final int CATEGORY_ECONOMY_CONSTRUCTIONS = 3;
	public static final int CATEGORY_ECONOMY_ACADEMY = 5;
	public static final int CATEGORY_MILITARY_UNIVERSITY = 2;
	public static final int CATEGORY_MILITARY_CONSTRUCTIONS = 4;
	public static final int CATEGORY_MILITARY_ACADEMY = 6;
	public static final int CATEGORY_ALLIANCE_RESEARCHES = 8;
	public static final int CATEGORY_ALIANCE_HOLDING_TOWN_HALL = 0;
	/**
	 * -1 lies outside every category value, so it cannot be mistaken for one.
	 */
	public static final int NO_IMAGE = -1;
	/**
	 * Nomad camp categories
	 */
	public static final int NOMAD_CAMP_CONQUERORS = 1;
	/**
	 * Camp values 1 to 4 overlap the production category values, so the two groups must not be
	 * compared with each other.
	 */
	public static final int NOMAD_CAMP_DESTROYERS = 2;
	public static final int NOMAD_CAMP_SLAVE_OWNERS = 3;
	public static final int NOMAD_CAMP_EXCLUSIVE = 4;
	/**
	 * 42 is the highest of the button-style ids in this class.
	 */
	public static final int SIMULATION_ID = 42;

	/**
	 * Flag keys, distinct from REFRESH_VIEW and IS_UPDATE, so each is read separately.
	 */
	public static final String IS_PARTIAL_UPDATE = "is_partial_update";
	public static final String IS_MISSION_FINISHED = "isMissionFinish";

	/**
	 * Viber params
	 */
	public static final String VIBER_TOKEN = "viber_token";


	/**
	 * The prefixed pair and the plain USERNAME_KEY and PASSWORD_KEY are separate keys, so each
	 * sign-in path reads its own entries.
	 */
	public static final String JOY_GAME_USERNAME_KEY = "joy_game_username";
	public static final String JOY_GAME_PASSWORD_KEY = "joy_game_password";
	public static final String USERNAME_KEY = "username";
	public static final String PASSWORD_KEY = "password";
	public static final String TITLE_KEY = "title";
	public static final String BUTTON_TXT_KEY = "button";
	public static final String PARAM_GLOBAL_MAP_ERROR_MSG = "error_msg";
	/**
	 * A float factor of 0.8, not a key.
	 */
	public static final float EIGHTY_PERCENT_MAGIC_CORRECTOR = 0.8f;
	public static final String LAST_LOGIN_TYPE = "last_login_type";

	/****************************
	 * Login params
	 ****************************/
	public static final String PLAYER_LAST_REALM = "player_last_realm";
	/**
	 * Keys for the login flow; each value differs from every other login key.
	 */
	public static final String PARAM_REALM_ID = "realm_id";
	public static final String PARAM_SKIP_VIEW = "skip_view";
	/**
	 * Stored under the value "login_as", not under the field name.
	 */
	public static final String PARAM_LOAD_AS = "login_as";
	public static final String PARAM_FROM_REMOVE = "fromRemove";
	public static final String PARAM_FROM_RANKING = "fromRanking";
	/**
	 * Social network params
	 */
	public static final String HAS_GOOGLE_SIGN_IN = "has_google_sign_in";

	/**
	 * ODNK params
	 */
	public static final String PARAM_ODNK_LOGIN_TYPE = "param_odnk_login_type";

	public static final String LAST_SOCIAL_LOGIN = "param_last_social_login";
	public static final String PARAM_VASSAL_ID = "param_vassal_id";
	public static final String PARAM_FROM_DONATE_ARMY = "fromDonateArmy";
	public static final String VASSAL_ID = "vassalId";
	/**
	 * Same values as PARAM_DISTANCE, PARAM_HOLDING_TYPE and PARAM_HOLDING_ID.
	 */
	public static final String DISTANCE = "distance";
	public static final String HOLDING_TYPE = "holdingType";
	public static final String HOLDING_ID = "holdingId";
	/**
	 * The value differs from the field name; only "showTerrainAnnexInfo" is matched.
	 */
	public static final String ANNEX_OPTION = "showTerrainAnnexInfo";
	public static final String ATTACK_TYPE = "attackType";
	public static final String FROM_PREMIUM_HOME = "from_premium_home";
	public static final String IS_VILLAGE_CHANGED = "is_village_changed";
	public static final String SHOULD_SHOW_3D_ANIMATION = "should_show_3d_animation";
	public static final String SHOULD_SHOW_3D_VILLAGE = "should_show_3d_village";
	public static final String IS_UPDATE = "is_update";

	public static final String PARAM_FROM_RANKINGS_OR_MESSAGES = "from_rankings_or_messages";

	public static final String PARAM_MODIFIER_ID = "modifierId";
	public static final String PARAM_GENERATION = "generation";
	public static final String PARAM_FROM_SEARCH = "from_search";
	public static final String PARAM_SUB_ID = "subId";
	public static final String PARAM_ANNEX_PEACEFULLY = "is_peacefully";

	/**
	 * Each view-param value is a different string, so each step of a military flow can be told
	 * apart.
	 */
	public static final String VIEW_PARAM_ATTACK = "attack_step_1";
	public static final String VIEW_PARAM_DEPLOYMENT = "deployment";
	public static final String VIEW_PARAM_CAPITULATION = "capitulation";
	public static final String VIEW_PARAM_MOVEARMY = "move_army";
	public static final String VIEW_PARAM_ESPIONAGE = "espionage";
	public static final String VIEW_PARAM_AGGRESSORS = "aggressors";
	public static final String VIEW_PARAM_CAMPAING = "campaign";
	public static final String VIEW_PARAM_DISBAND = "disband";

	public static final String OPEN_ALLIANCE_TAB = "open_alliance_tab";
	public static final String PARAM_LANGUAGE_CHANGED = "languge_changed";
	public static final String PARAM_PLAYER_ID = "playerId";
	public static final String FROM_GLOBAL_MAP = "fromGlobalMap";
	public static final String PARAM_HELP_RATE_ANSWER_RATING = "answer_rating";
	public static final String PARAM_HELP_ANSWER_MESSAGE = "answer_message";
	public static final String PARAM_HELP_IS_CM_TICKET = "is_cm_ticket";

	/**
	 * Option values that share a form with ANNEX_OPTION; each string is unique.
	 */
	public static final String FOUND_COLONY_OPTION = "viewColonizeTerrain";
	public static final String FOUND_MILITARY_POST_OPTION = "viewMilitaryPostFoundation";
	public static final String FOUND_TRADE_POST_OPTION = "viewTradingPostFoundation";
	public static final String FOUND_RALLY_POINT_OPTION = "doRallyPointFoundation";

	/**
	 * Two espionage object codes: 4 for a castle, 3 for a rally point.
	 */
	public static final int ESPIONAGE_SEND_SPIES_CASTLE_OBJECT = 4;
	public static final int ESPIONAGE_SEND_SPIES_RALLY_POINT_OBJECT = 3;

	/**
	 * The two spaces after public have no effect.
	 */
	public static final  String FREE_VASSAL = "freeVassal";

}

/*
 * Maps numeric and string codes from game data to Android drawable resource ids, and in one method
 * to a color int, through separate static lookups that share no state. Most methods assign a
 * fallback up front and then run a switch or an if-else chain over it. The fallback differs
 * between methods: some return 0, some -1, and some a default drawable, so a caller must check the
 * specific method before testing the result. A few lookups chain: the IMissionItem overload
 * unpacks an item into getMissionIcon, which hands attacks to getMissionAttackIcon. Likewise
 * getWorldBossRewardItemImage reuses getClosedChestIcon, getChestIcon reuses
 * getBarbarianIconWithLevel, and both pictogram getters go through getPictogram. No call order is
 * required because nothing is cached.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Color;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public class IconUtils {

	/**
	 * Reward item type codes, as getWorldBossRewardItemImage switches on them.
	 */
	public static final int REWARD_ITEM_TYPE_CHEST = 1;
	public static final int REWARD_ITEM_TYPE_GOLD = 2;
	public static final int REWARD_ITEM_TYPE_HAPPINESS = 3;
	/**
	 * No case in getWorldBossRewardItemImage handles this value, so it maps to -1 there, as do
	 * LOTARY_TICKET and GENERAL_EXPERIENCE.
	 */
	public static final int REWARD_ITEM_TYPE_GOLD_MULTIPLIER = 4;
	/**
	 * Shares the gold history image with REWARD_ITEM_TYPE_GOLD in getWorldBossRewardItemImage, so
	 * the two are indistinguishable on screen.
	 */
	public static final int REWARD_ITEM_TYPE_GOLD_HOURS = 5;
	public static final int REWARD_ITEM_TYPE_LOTARY_TICKET = 6;
	public static final int REWARD_ITEM_TYPE_GENERAL_EXPERIENCE = 7;
	public static final int REWARD_ITEM_TYPE_PEARL = 8;

	/**
	 * Chest icon type codes that getChestIcon switches on; the seven values are distinct, and any
	 * value outside 1 to 7 makes getChestIcon return 0.
	 */
	public static final int CHEST_ICON_GIFT = 1;
	public static final int CHEST_ICON_WATCH = 2;
	public static final int CHEST_ICON_BARB = 3;
	public static final int CHEST_ICON_PREMIUM = 4;
	public static final int CHEST_ICON_DICE = 5;
	public static final int CHEST_ICON_WHEEL_WATCH = 6;
	public static final int CHEST_ICON_WATCH_BOSS = 7;

	/**
	 * Thresholds are tested from the top and the first match wins: 80 gives happiness_1, 60 gives
	 * _2, 30 gives _3, and 10 or any negative gives _4. Values above 100 still land in _1 because
	 * only lower bounds are tested.
	 */
	public static int getHapinessIcon(int happiness) {
		int resourceId;
		if (happiness >= 75) {
			resourceId = R.drawable.img_res_happiness_1;
		} else if (happiness >= 50) {
			resourceId = R.drawable.img_res_happiness_2;
		} else if (happiness >= 25) {
			resourceId = R.drawable.img_res_happiness_3;
		} else {
			resourceId = R.drawable.img_res_happiness_4;
		}
		return resourceId;
	}

	/**
	 * Uses the same four drawables as getHapinessIcon, so category n shows the image of the nth
	 * threshold bucket; category 3 and a value of 30 both give happiness_3. Unknown categories,
	 * including 0, fall back to happiness_1 rather than to a sentinel.
	 */
	public static int getHapinessCategoryIcon(int happinessCategory) {
		int resourceId;
		switch (happinessCategory) {
		case 1:
			resourceId = R.drawable.img_res_happiness_1;
			break;
		case 2:
			resourceId = R.drawable.img_res_happiness_2;
			break;
		case 3:
			resourceId = R.drawable.img_res_happiness_3;
			break;
		case 4:
			resourceId = R.drawable.img_res_happiness_4;
			break;
		default:
			resourceId = R.drawable.img_res_happiness_1;
			break;
		}
		return resourceId;
	}

	/**
	 * Types 1 to 8, 21 and 22 are mapped; anything else, such as 9 through 20, leaves the initial
	 * 0, which callers must treat as no icon.
	 */
	public static int getHoldingIcon(int holdingType) {
		int resourceId = 0;

		switch (holdingType) {
		case 1:
			resourceId = R.drawable.province_capital_icon_selector;
			break;
		case 2:
			resourceId = R.drawable.province_icon_selector;
			break;
		case 3:
			resourceId = R.drawable.colony_icon_selector;
			break;
		case 4:
			resourceId = R.drawable.trade_post_icon_selector;
			break;
		case 5:
			resourceId = R.drawable.military_post_icon_selector;
			break;
		case 6:
			resourceId = R.drawable.vassals_icon_selector;
			break;
		case 7:
			resourceId = R.drawable.npc_holding_icon_selector;
			break;
		case 8:
			resourceId = R.drawable.barbarian_holding_icon_selector;
			break;
		case 21:
			resourceId = R.drawable.rally_point_icon_selector;
			break;
		case 22:
			resourceId = R.drawable.castle_icon_selector;
			break;
		}

		return resourceId;
	}

	/**
	 * Types 1 and 2 share the province pictogram. Unlike getHoldingIcon, this returns -1 for
	 * unmapped types, and types 7 and 8 have no case here. getDefaultPictogram gives the same
	 * drawables for the shared types, but it also maps 7, 8 and 10 and never returns -1.
	 */
	public static int getHoldingIconForPopulation(int holdingType) {
		int resourceId = -1;

		switch (holdingType) {
		case 1:
		case 2:
			resourceId = R.drawable.img_pictogram_province_population;
			break;
		case 3:
			resourceId = R.drawable.img_pictogram_colony_population;
			break;
		case 4:
			resourceId = R.drawable.img_pictogram_trade_post_population;
			break;
		case 5:
			resourceId = R.drawable.img_pictogram_military_post_population;
			break;
		case 6:
			resourceId = R.drawable.img_pictogram_vassal_population;
			break;
		case 21:
			resourceId = R.drawable.img_pictogram_rally_point_population;
			break;
		case 22:
			resourceId = R.drawable.img_pictogram_castle_population;
			break;
		}

		return resourceId;
	}

	/**
	 * Picks from two parallel drawable families: isGlobal selects img_side_menu_mission_*,
	 * otherwise img_missions_*, with the same number in both. A type that matches no case leaves
	 * the result at 0.
	 */
	public static int getMissionIcon(int mode, int type, int attackType,
			boolean isGlobal, boolean isHoldingDestroyed, boolean ownMission) {

		int resourceId = 0;

		// incoming missions and destroyed holdings share one icon
		if (mode == 1 || isHoldingDestroyed) {
			// The mode and destroyed test runs before the type switch and takes precedence over
			// it, so an attack on a destroyed holding still shows icon 13 rather than an attack
			// icon.
			resourceId = isGlobal ? R.drawable.img_side_menu_mission_13
					: R.drawable.img_missions_13;
		} else {
			switch (type) {
			case MissionType.EXPAND: {
				// Both bounds are exclusive, so only subtypes 1001 through 1005 get icon 9; 1000
				// and 1006 fall to icon 11. Icon 9 is also what getMissionAttackIcon returns for
				// ANNEX.
				if (attackType > 1000 && attackType < 1006) {
					resourceId = isGlobal ? R.drawable.img_side_menu_mission_9
							: R.drawable.img_missions_9;

				} else {
					resourceId = isGlobal ? R.drawable.img_side_menu_mission_11
							: R.drawable.img_missions_11;
				}
			}
				break;
			// These three type constants fall through to one body and share icon 10.
			case MissionType.ARMY_RELOCATION:
			case MissionType.ALLIANCE_ARMY_RELOCATION:
			case MissionType.MILITARY_EXPEDITION: {
				resourceId = isGlobal ? R.drawable.img_side_menu_mission_10
						: R.drawable.img_missions_10;
			}
				break;
			case MissionType.TRANSPORT:
			case MissionType.GOLD_TRANSFER: {
				resourceId = isGlobal ? R.drawable.img_side_menu_mission_14
						: R.drawable.img_missions_14;
			}
				break;
			case MissionType.ARMY_DONATE: {
				resourceId = isGlobal ? R.drawable.img_side_menu_mission_12
						: R.drawable.img_missions_12;
			}
				break;
			// Attack is the only type whose icon also depends on ownMission; the subtype is passed
			// on unchanged as the attack type.
			case MissionType.ATTACK: {
				resourceId = getMissionAttackIcon(attackType, isGlobal,
						ownMission);
			}
				break;
			}
		}

		return resourceId;
	}

	/**
	 * Reads direction, type, subtype and the two flags from the item and passes them unchanged to
	 * the six-argument overload, so both overloads agree for the same data. A null item throws
	 * NullPointerException at the first getter.
	 */
	public static int getMissionIcon(IMissionItem item, boolean isGlobal) {
		int resourceId = 0;

		int mode = item.getDirection();
		int type = item.getType();
		int attackType = item.getSubType();
		boolean isHoldingDestroyed = item.getIsHoldingDestroyed();
		boolean ownMission = item.getIsOwnMission();

		resourceId = getMissionIcon(mode, type, attackType, isGlobal,
				isHoldingDestroyed, ownMission);

		return resourceId;
	}

	/**
	 * Each attack subtype has one icon for an own mission and a different one otherwise; PILLAGE,
	 * for example, gives 4 when own and 1 otherwise, in either family. Unmatched subtypes return
	 * 0.
	 */
	public static int getMissionAttackIcon(int attackType, boolean isGlobal,
			boolean ownMission) {
		int resourceId = 0;
		switch (attackType) {
		case MissionSubType.PILLAGE: {
			resourceId = isGlobal ? (ownMission ? R.drawable.img_side_menu_mission_4
					: R.drawable.img_side_menu_mission_1)
					: (ownMission ? R.drawable.img_missions_4
							: R.drawable.img_missions_1);
		}
			break;
		case MissionSubType.FORTRES_SIEGE: {
			resourceId = isGlobal ? (ownMission ? R.drawable.img_side_menu_mission_5
					: R.drawable.img_side_menu_mission_2)
					: (ownMission ? R.drawable.img_missions_5
							: R.drawable.img_missions_2);
		}
			break;
		case MissionSubType.FIELD_BATTLE: {
			resourceId = isGlobal ? (ownMission ? R.drawable.img_side_menu_mission_6
					: R.drawable.img_side_menu_mission_3)
					: (ownMission ? R.drawable.img_missions_6
							: R.drawable.img_missions_3);
		}
			break;
		// VASSAL reuses the non-own icon 2 of FORTRES_SIEGE, so the two differ only when
		// ownMission is true (8 versus 5).
		case MissionSubType.VASSAL: {
			resourceId = isGlobal ? (ownMission ? R.drawable.img_side_menu_mission_8
					: R.drawable.img_side_menu_mission_2)
					: (ownMission ? R.drawable.img_missions_8
							: R.drawable.img_missions_2);
		}
			break;
		// ANNEX ignores ownMission entirely and yields the same icon in both cases.
		case MissionSubType.ANNEX: {
			resourceId = isGlobal ? R.drawable.img_side_menu_mission_9
					: R.drawable.img_missions_9;
		}
			break;
		}
		return resourceId;
	}

	/**
	 * Matching uses exact, case-sensitive equals, so "AR" or " ar" do not match. The starting
	 * value doubles as the fallback, so any unknown code shows the same flag as "bg". A null code
	 * throws NullPointerException on the first equals. The chain is linear, so an unknown code is
	 * compared against every entry before falling back.
	 */
	public static int getSmallFlagIcon(String countryCode) {
		int resourceId = R.drawable.small_flag_bg;

		if (countryCode.equals("ar")) {
			resourceId = R.drawable.small_flag_ar;
		} else if (countryCode.equals("sq")) {
			resourceId = R.drawable.small_flag_sq;
		} else if (countryCode.equals("az")) {
			resourceId = R.drawable.small_flag_az;
		} else if (countryCode.equals("ba")) {
			resourceId = R.drawable.small_flag_ba;
		} else if (countryCode.equals("bg")) {
			resourceId = R.drawable.small_flag_bg;
		} else if (countryCode.equals("br")) {
			resourceId = R.drawable.small_flag_br;
		} else if (countryCode.equals("zh")) {
			resourceId = R.drawable.small_flag_zh;
		} else if (countryCode.equals("cs")) {
			// This is the only entry whose code and drawable suffix differ: "cs" selects
			// small_flag_cz.
			resourceId = R.drawable.small_flag_cz;
		} else if (countryCode.equals("da")) {
			resourceId = R.drawable.small_flag_da;
		} else if (countryCode.equals("de")) {
			resourceId = R.drawable.small_flag_de;
		} else if (countryCode.equals("ee")) {
			resourceId = R.drawable.small_flag_ee;
		} else if (countryCode.equals("en")) {
			resourceId = R.drawable.small_flag_en;
		} else if (countryCode.equals("es")) {
			resourceId = R.drawable.small_flag_es;
		} else if (countryCode.equals("fa")) {
			resourceId = R.drawable.small_flag_fa;
		} else if (countryCode.equals("fr")) {
			resourceId = R.drawable.small_flag_fr;
		} else if (countryCode.equals("ka")) {
			resourceId = R.drawable.small_flag_ka;
		} else if (countryCode.equals("el")) {
			resourceId = R.drawable.small_flag_el;
		} else if (countryCode.equals("hr")) {
			resourceId = R.drawable.small_flag_hr;
		} else if (countryCode.equals("hu")) {
			resourceId = R.drawable.small_flag_hu;
		} else if (countryCode.equals("id")) {
			resourceId = R.drawable.small_flag_id;
		} else if (countryCode.equals("he")) {
			resourceId = R.drawable.small_flag_he;
		} else if (countryCode.equals("hi")) {
			resourceId = R.drawable.small_flag_hi;
		} else if (countryCode.equals("it")) {
			resourceId = R.drawable.small_flag_it;
		} else if (countryCode.equals("ja")) {
			resourceId = R.drawable.small_flag_ja;
		} else if (countryCode.equals("lt")) {
			resourceId = R.drawable.small_flag_lt;
		} else if (countryCode.equals("lv")) {
			resourceId = R.drawable.small_flag_lv;
		} else if (countryCode.equals("me")) {
			resourceId = R.drawable.small_flag_me;
		} else if (countryCode.equals("mk")) {
			resourceId = R.drawable.small_flag_mk;
		} else if (countryCode.equals("mn")) {
			resourceId = R.drawable.small_flag_mn;
		} else if (countryCode.equals("mt")) {
			resourceId = R.drawable.small_flag_mt;
		} else if (countryCode.equals("my")) {
			resourceId = R.drawable.small_flag_my;
		} else if (countryCode.equals("nl")) {
			resourceId = R.drawable.small_flag_nl;
		} else if (countryCode.equals("no")) {
			resourceId = R.drawable.small_flag_no;
		} else if (countryCode.equals("ph")) {
			resourceId = R.drawable.small_flag_ph;
		} else if (countryCode.equals("pk")) {
			resourceId = R.drawable.small_flag_pk;
		} else if (countryCode.equals("pl")) {
			resourceId = R.drawable.small_flag_pl;
		} else if (countryCode.equals("pt")) {
			resourceId = R.drawable.small_flag_pt;
		} else if (countryCode.equals("ro")) {
			resourceId = R.drawable.small_flag_ro;
		} else if (countryCode.equals("ru")) {
			resourceId = R.drawable.small_flag_ru;
		} else if (countryCode.equals("sv")) {
			resourceId = R.drawable.small_flag_sv;
		} else if (countryCode.equals("sl")) {
			resourceId = R.drawable.small_flag_sl;
		} else if (countryCode.equals("sk")) {
			resourceId = R.drawable.small_flag_sk;
		} else if (countryCode.equals("sr")) {
			resourceId = R.drawable.small_flag_sr;
		} else if (countryCode.equals("tr")) {
			resourceId = R.drawable.small_flag_tr;
		} else if (countryCode.equals("uk")) {
			resourceId = R.drawable.small_flag_uk;
		} else if (countryCode.equals("vn")) {
			resourceId = R.drawable.small_flag_vn;
		} else if (countryCode.equals("us")) {
			resourceId = R.drawable.small_flag_us;
		}

		return resourceId;
	}

	/**
	 * Uses the same codes, order and "bg" fallback as getSmallFlagIcon but selects flag_*
	 * drawables. A code added to only one of the two methods would show a flag in one view and the
	 * fallback in the other.
	 */
	public static int getFlagIconForNewLogin(String countryCode) {
		int resourceId = R.drawable.flag_bg;

		if (countryCode.equals("ar")) {
			resourceId = R.drawable.flag_ar;
		} else if (countryCode.equals("sq")) {
			resourceId = R.drawable.flag_sq;
		} else if (countryCode.equals("az")) {
			resourceId = R.drawable.flag_az;
		} else if (countryCode.equals("ba")) {
			resourceId = R.drawable.flag_ba;
		} else if (countryCode.equals("bg")) {
			resourceId = R.drawable.flag_bg;
		} else if (countryCode.equals("br")) {
			resourceId = R.drawable.flag_br;
		} else if (countryCode.equals("zh")) {
			resourceId = R.drawable.flag_zh;
		} else if (countryCode.equals("cs")) {
			resourceId = R.drawable.flag_cz;
		} else if (countryCode.equals("da")) {
			resourceId = R.drawable.flag_da;
		} else if (countryCode.equals("de")) {
			resourceId = R.drawable.flag_de;
		} else if (countryCode.equals("ee")) {
			resourceId = R.drawable.flag_ee;
		} else if (countryCode.equals("en")) {
			resourceId = R.drawable.flag_en;
		} else if (countryCode.equals("es")) {
			resourceId = R.drawable.flag_es;
		} else if (countryCode.equals("fa")) {
			resourceId = R.drawable.flag_fa;
		} else if (countryCode.equals("fr")) {
			resourceId = R.drawable.flag_fr;
		} else if (countryCode.equals("ka")) {
			resourceId = R.drawable.flag_ka;
		} else if (countryCode.equals("el")) {
			resourceId = R.drawable.flag_el;
		} else if (countryCode.equals("hr")) {
			resourceId = R.drawable.flag_hr;
		} else if (countryCode.equals("hu")) {
			resourceId = R.drawable.flag_hu;
		} else if (countryCode.equals("id")) {
			resourceId = R.drawable.flag_id;
		} else if (countryCode.equals("he")) {
			resourceId = R.drawable.flag_he;
		} else if (countryCode.equals("hi")) {
			resourceId = R.drawable.flag_hi;
		} else if (countryCode.equals("it")) {
			resourceId = R.drawable.flag_it;
		} else if (countryCode.equals("ja")) {
			resourceId = R.drawable.flag_ja;
		} else if (countryCode.equals("lt")) {
			resourceId = R.drawable.flag_lt;
		} else if (countryCode.equals("lv")) {
			resourceId = R.drawable.flag_lv;
		} else if (countryCode.equals("me")) {
			resourceId = R.drawable.flag_me;
		} else if (countryCode.equals("mk")) {
			resourceId = R.drawable.flag_mk;
		} else if (countryCode.equals("mn")) {
			resourceId = R.drawable.flag_mn;
		} else if (countryCode.equals("mt")) {
			resourceId = R.drawable.flag_mt;
		} else if (countryCode.equals("my")) {
			resourceId = R.drawable.flag_my;
		} else if (countryCode.equals("nl")) {
			resourceId = R.drawable.flag_nl;
		} else if (countryCode.equals("no")) {
			resourceId = R.drawable.flag_no;
		} else if (countryCode.equals("ph")) {
			resourceId = R.drawable.flag_ph;
		} else if (countryCode.equals("pk")) {
			resourceId = R.drawable.flag_pk;
		} else if (countryCode.equals("pl")) {
			resourceId = R.drawable.flag_pl;
		} else if (countryCode.equals("pt")) {
			resourceId = R.drawable.flag_pt;
		} else if (countryCode.equals("ro")) {
			resourceId = R.drawable.flag_ro;
		} else if (countryCode.equals("ru")) {
			resourceId = R.drawable.flag_ru;
		} else if (countryCode.equals("sv")) {
			resourceId = R.drawable.flag_sv;
		} else if (countryCode.equals("sl")) {
			resourceId = R.drawable.flag_sl;
		} else if (countryCode.equals("sk")) {
			resourceId = R.drawable.flag_sk;
		} else if (countryCode.equals("sr")) {
			resourceId = R.drawable.flag_sr;
		} else if (countryCode.equals("tr")) {
			resourceId = R.drawable.flag_tr;
		} else if (countryCode.equals("uk")) {
			resourceId = R.drawable.flag_uk;
		} else if (countryCode.equals("vn")) {
			resourceId = R.drawable.flag_vn;
		} else if (countryCode.equals("us")) {
			resourceId = R.drawable.flag_us;
		}
		return resourceId;
	}

	/**
	 * Unmatched strings, including "empty", return 0. The numbering here puts cut_research_time on
	 * resource_6 and happiness on resource_5, the reverse of history_resource_5 and _6 in
	 * getTempleHistory.
	 */
	public static int getTempleChests(String countText) {
		int chestRes = 0;

		if (countText.equals("wood")) {
			chestRes = R.drawable.img_reward_resource_1;
		} else if (countText.equals("iron")) {
			chestRes = R.drawable.img_reward_resource_2;
		} else if (countText.equals("stone")) {
			chestRes = R.drawable.img_reward_resource_3;
		} else if (countText.equals("gold")) {
			chestRes = R.drawable.img_reward_resource_4;
		} else if (countText.equals("cut_research_time")) {
			chestRes = R.drawable.img_reward_resource_6;
		} else if (countText.equals("happiness")) {
			chestRes = R.drawable.img_reward_resource_5;
		} else if (countText.equals("resource")) {
			chestRes = R.drawable.img_special_reward_2;
		} else if (countText.equals("army")) {
			chestRes = R.drawable.img_special_reward_1;
		}

		return chestRes;
	}

	/**
	 * Ids are decimal strings: "1" is gold and "2", "3", "4" are wood, iron and stone, the same
	 * order as the int codes in getResourceIcon, and "5" adds population. Any other string returns
	 * 0, and a null id throws on the first equals.
	 */
	public static int getTutorialRewardIcon(String rewardId) {
		int resId = 0;
		if (rewardId.equals("2"))
			resId = R.drawable.img_res_wood;
		else if (rewardId.equals("3"))
			resId = R.drawable.img_res_iron;
		else if (rewardId.equals("4"))
			resId = R.drawable.img_res_stone;
		else if (rewardId.equals("1"))
			resId = R.drawable.img_res_gold;
		else if (rewardId.equals("5"))
			resId = R.drawable.img_res_population;
		return resId;
	}

	/**
	 * Both the starting value and an explicit "empty" give history_resource_7, so unknown ids
	 * render as the empty image rather than as 0.
	 */
	public static int getTempleHistory(String historyId) {
		int historyRes = R.drawable.img_reward_history_resource_7;
		if (historyId.equals("wood")) {
			historyRes = R.drawable.img_reward_history_resource_1;
		} else if (historyId.equals("iron")) {
			historyRes = R.drawable.img_reward_history_resource_2;
		} else if (historyId.equals("stone")) {
			historyRes = R.drawable.img_reward_history_resource_3;
		} else if (historyId.equals("gold")) {
			historyRes = R.drawable.img_reward_history_resource_4;
		} else if (historyId.equals("cut_research_time")) {
			historyRes = R.drawable.img_reward_history_resource_5;
		} else if (historyId.equals("happiness")) {
			historyRes = R.drawable.img_reward_history_resource_6;
		} else if (historyId.equals("empty")) {
			historyRes = R.drawable.img_reward_history_resource_7;
		}
		return historyRes;
	}

	/**
	 * Drawables are shifted up by one against the number: 1 gives history_chest_2 and 5 gives
	 * history_chest_6. Zero, negatives and anything above 5 keep history_chest_1.
	 */
	public static int getChest(int chestNumber) {
		int chestRes = R.drawable.img_history_chest_1;
		switch (chestNumber) {
		case 1: {
			chestRes = R.drawable.img_history_chest_2;
		}
			break;
		case 2: {
			chestRes = R.drawable.img_history_chest_3;
		}
			break;
		case 3: {
			chestRes = R.drawable.img_history_chest_4;
		}
			break;
		case 4: {
			chestRes = R.drawable.img_history_chest_5;
		}
			break;
		case 5: {
			chestRes = R.drawable.img_history_chest_6;
		}
			break;
		}
		return chestRes;
	}

	/**
	 * Same shifted layout as getChest over the img_chest_* set: 3 gives img_chest_4, and 0 or 6
	 * gives img_chest_1.
	 */
	public static int getBigChests(int chestNumber) {
		int chestRes = R.drawable.img_chest_1;
		switch (chestNumber) {
		case 1: {
			chestRes = R.drawable.img_chest_2;
		}
			break;
		case 2: {
			chestRes = R.drawable.img_chest_3;
		}
			break;
		case 3: {
			chestRes = R.drawable.img_chest_4;
		}
			break;
		case 4: {
			chestRes = R.drawable.img_chest_5;
		}
			break;
		case 5: {
			chestRes = R.drawable.img_chest_6;
		}
			break;
		}
		return chestRes;
	}

	/**
	 * Selects the topbar family of getPictogram.
	 */
	public static int getVillagePrictogram(int villageType) {
		return getPictogram(villageType, false);
	}

	/**
	 * Selects the population family of getPictogram.
	 */
	public static int getDefaultPictogram(int villageType) {
		return getPictogram(villageType, true);
	}

	/**
	 * Every branch assigns a drawable from one of two families chosen by isDefault, so the initial
	 * -1 is never returned. Types pair up: 1/2, 5/7, 8/22 and 10/21 share images. The default
	 * branch differs per family: type 9, for example, gives province_population when isDefault is
	 * true but topbar_military_post when it is false.
	 */
	private static int getPictogram(int villageType, boolean isDefault) {
		int resourceId = -1;
		switch (villageType) {
		case 1:
		case 2:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_province_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_province;
			}
			break;
		case 3:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_colony_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_colony;
			}
			break;
		case 4:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_trade_post_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_trade_post;
			}
			break;
		case 5:
		case 7:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_military_post_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_military_post;
			}
			break;
		case 6:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_vassal_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_vassal;
			}
			break;
		case 8:
		case 22:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_castle_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_castle;
			}
			break;
		case 10:
		case 21:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_rally_point_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_rally_point;
			}
			break;
		default:
			if (isDefault) {
				resourceId = R.drawable.img_pictogram_province_population;
			} else {
				resourceId = R.drawable.img_pictogram_topbar_military_post;
			}
			break;
		}
		return resourceId;
	}

	/**
	 * States 1 to 4 map in order to the wonder level images; any other state returns 0.
	 */
	public static int getStateImage(int stateId) {
		int resourceId = 0;
		switch (stateId) {
		case 1:
			resourceId = R.drawable.img_wonder_level_1;
			break;
		case 2:
			resourceId = R.drawable.img_wonder_level_2;
			break;
		case 3:
			resourceId = R.drawable.img_wonder_level_3;
			break;
		case 4:
			resourceId = R.drawable.img_wonder_level_4;
			break;
		}

		return resourceId;
	}

	/**
	 * Wonders 1 to 7 are numbered the same as in getWonder and getSelectedWonder. Level 2 returns
	 * the *_1 image, and level 1 returns the *_home image. Any other level, or an unknown wonder
	 * at a known level, yields 0. Example: wonder 3 at level 2 gives img_the_heavens_tower_1.
	 */
	public static int getWonderPicture(int wonderId, int wonderLevel) {
		int resourceId = 0;
		if (wonderLevel == 2) {
			switch (wonderId) {
			case 1:
				resourceId = R.drawable.img_the_mystical_obelisk_1;
				break;
			case 2:
				resourceId = R.drawable.img_the_fire_summit_1;
				break;
			case 3:
				resourceId = R.drawable.img_the_heavens_tower_1;
				break;
			case 4:
				resourceId = R.drawable.img_the_sun_pyramids_1;
				break;
			case 5:
				resourceId = R.drawable.img_the_general_1;
				break;
			case 6:
				resourceId = R.drawable.img_the_great_horseman_1;
				break;
			case 7:
				resourceId = R.drawable.img_the_palace_of_dawn_1;
				break;
			}
			// The early return keeps the level-1 switch from running, so the order of the two
			// level checks does not matter.
			return resourceId;
		}
		if (wonderLevel == 1) {
			switch (wonderId) {
			case 1:
				resourceId = R.drawable.img_the_mystical_obelisk_home;
				break;
			case 2:
				resourceId = R.drawable.img_the_fire_summit_home;
				break;
			case 3:
				resourceId = R.drawable.img_the_heavens_tower_home;
				break;
			case 4:
				resourceId = R.drawable.img_the_sun_pyramids_home;
				break;
			case 5:
				resourceId = R.drawable.img_the_general_home;
				break;
			case 6:
				resourceId = R.drawable.img_the_great_horseman_home;
				break;
			case 7:
				resourceId = R.drawable.img_the_palace_of_dawn_home;
				break;
			}
		}
		return resourceId;
	}

	/**
	 * Codes 1 to 4 are gold, wood, iron and stone; anything else, including 0 and 5, returns -1.
	 * getResourceIconBig uses the same order for its flag drawables.
	 */
	public static int getResourceIcon(int resourceId) {
		int resourceIconId = -1;
		switch (resourceId) {
		case 1:
			resourceIconId = R.drawable.img_res_gold;
			break;
		case 2:
			resourceIconId = R.drawable.img_res_wood;
			break;
		case 3:
			resourceIconId = R.drawable.img_res_iron;
			break;
		case 4:
			resourceIconId = R.drawable.img_res_stone;
			break;
		}

		return resourceIconId;
	}

	/**
	 * Ids 1 to 12 map to tutorial header images; any other id returns -1.
	 */
	public static int getTutorialHeader(int id) {
		int resourceId = -1;
		switch (id) {
		case 1:
			resourceId = R.drawable.img_tutorial_resource_bar;
			break;
		case 2:
			resourceId = R.drawable.img_tutorial_mines;
			break;
		case 3:
			resourceId = R.drawable.img_tutorial_build_palace;
			break;
		case 4:
			resourceId = R.drawable.img_tutorial_research_university;
			break;
		case 5:
			resourceId = R.drawable.img_tutorial_research_military;
			break;
		case 6:
			resourceId = R.drawable.img_tutorial_archery;
			break;
		case 7:
			resourceId = R.drawable.img_tutorial_barracks;
			break;
		case 8:
			resourceId = R.drawable.img_tutorial_attack_global;
			break;
		case 9:
			resourceId = R.drawable.img_tutorial_fortress;
			break;
		case 10:
			resourceId = R.drawable.img_tutorial_general_skills;
			break;
		case 11:
			resourceId = R.drawable.img_tutorial_spy_mission;
			break;
		case 12:
			resourceId = R.drawable.img_tutorial_global_map;
			break;
		}
		return resourceId;
	}

	/**
	 * Returns -1 unless ownPlayer and isAlive are true, isBaby is false, and at least one pending
	 * flag is set. A pending skill takes precedence over pending training, so when both are true
	 * the arrow icon is chosen. notGeneral picks the yellow variant, otherwise red.
	 */
	public static int getProfileTabIcon(boolean ownPlayer, boolean isBaby,
			boolean isAlive, boolean isPendingSkill,
			boolean isPendingTraining, boolean notGeneral) {
		int res = -1;
		if (!isBaby && isAlive && ownPlayer) {
			if (isPendingSkill) {
				res = notGeneral ? R.drawable.img_yellow_flag_arrow
						: R.drawable.img_red_flag_arrow;
			} else if (isPendingTraining) {
				res = notGeneral ? R.drawable.img_yellow_flag_clock
						: R.drawable.img_red_flag_clock;
			}
		}
		return res;
	}

	/**
	 * Statuses 1 to 8 map to player_state images of the same number; status 9 reuses state_6, and
	 * anything else returns 0.
	 */
	public static int getProfileStatusIcon(int statusId) {
		int res = 0;
		switch (statusId) {
		case 1:
			res = R.drawable.img_player_state_1;
			break;
		case 2:
			res = R.drawable.img_player_state_2;
			break;
		case 3:
			res = R.drawable.img_player_state_3;
			break;
		case 4:
			res = R.drawable.img_player_state_4;
			break;
		case 5:
			res = R.drawable.img_player_state_5;
			break;
		case 6:
			res = R.drawable.img_player_state_6;
			break;
		case 7:
			res = R.drawable.img_player_state_7;
			break;
		case 8:
			res = R.drawable.img_player_state_8;
			break;
		case 9:
			res = R.drawable.img_player_state_6;
			break;
		}
		return res;
	}

	/**
	 * Codes 1 to 15 cover champ_0 to champ_3, donor, the medal set, the wonder medal, rank_0 to
	 * rank_3 and reporter; unmatched codes return 0. getMedalImgSmall and getMedalIcon use the
	 * same numbering over other drawable sets.
	 */
	public static int getMedalImg(int image) {
		int res = 0;
		switch (image) {
		case 1:
			res = R.drawable.img_champ_0;
			break;
		case 2:
			res = R.drawable.img_champ_1;
			break;
		case 3:
			res = R.drawable.img_champ_2;
			break;
		case 4:
			res = R.drawable.img_champ_3;
			break;
		case 5:
			res = R.drawable.img_donor;
			break;
		case 6:
			res = R.drawable.img_medal;
			break;
		case 7:
			res = R.drawable.img_medal_1;
			break;
		case 8:
			res = R.drawable.img_medal_2;
			break;
		case 9:
			res = R.drawable.img_medal_3;
			break;
		case 10:
			res = R.drawable.img_medal_1_wonder;
			break;
		case 11:
			res = R.drawable.img_rank_0;
			break;
		case 12:
			res = R.drawable.img_rank_1;
			break;
		case 13:
			res = R.drawable.img_rank_2;
			break;
		case 14:
			res = R.drawable.img_rank_3;
			break;
		case 15:
			res = R.drawable.img_reporter;
			break;
		}
		return res;
	}

	/**
	 * Same numbering as getMedalImg but with the *_s drawables, and unmatched codes fall back to
	 * img_medal_empty_s instead of 0, so this method never returns 0.
	 */
	public static int getMedalImgSmall(int image) {
		int res = 0;
		switch (image) {
		case 1:
			res = R.drawable.img_champ_0_s;
			break;
		case 2:
			res = R.drawable.img_champ_1_s;
			break;
		case 3:
			res = R.drawable.img_champ_2_s;
			break;
		case 4:
			res = R.drawable.img_champ_3_s;
			break;
		case 5:
			res = R.drawable.img_donor_s;
			break;
		case 6:
			res = R.drawable.img_medal_s;
			break;
		case 7:
			res = R.drawable.img_medal_1_s;
			break;
		case 8:
			res = R.drawable.img_medal_2_s;
			break;
		case 9:
			res = R.drawable.img_medal_3_s;
			break;
		case 10:
			res = R.drawable.img_medal_1_wonder_s;
			break;
		case 11:
			res = R.drawable.img_rank_0_s;
			break;
		case 12:
			res = R.drawable.img_rank_1_s;
			break;
		case 13:
			res = R.drawable.img_rank_2_s;
			break;
		case 14:
			res = R.drawable.img_rank_3_s;
			break;
		case 15:
			res = R.drawable.img_reporter_s;
			break;
		default:
			res = R.drawable.img_medal_empty_s;
		}
		return res;
	}

	/**
	 * The first test has no lower bound, so 0 and negative ids take the _1 image just like 1 to 3.
	 * The value assigned up front covers ids of 16 or more. Example: 8 gives _2, 9 gives _3 and 16
	 * keeps _4.
	 */
	public static int getMedalOfTheDayImg(int medalId) {
		int img = R.drawable.battle_of_the_day_4_big;// 16+
		if (3 >= medalId) // 1,2,3
			img = R.drawable.battle_of_the_day_1_big;
		else if ((4 <= medalId) && (medalId <= 8)) // 4-8
			img = R.drawable.battle_of_the_day_2_big;
		else if ((9 <= medalId) && (medalId <= 15)) // 9-15
			img = R.drawable.battle_of_the_day_3_big;
		return img;
	}

	/**
	 * The three battle_of_the_day methods share these bounds, so changing a bucket in only one of
	 * them makes the big, small and icon images of the same medal disagree.
	 */
	public static int getMedalOfTheDayImgSmall(int medalId) {
		int img = R.drawable.battle_of_the_day_4_s;// 16+
		if (3 >= medalId) // 1,2,3
			img = R.drawable.battle_of_the_day_1_s;
		else if ((4 <= medalId) && (medalId <= 8)) // 4-8
			img = R.drawable.battle_of_the_day_2_s;
		else if ((9 <= medalId) && (medalId <= 15)) // 9-15
			img = R.drawable.battle_of_the_day_3_s;
		return img;
	}

	/**
	 * A third copy of the same buckets, selecting the img_battle_of_the_day_* drawables.
	 */
	public static int getMedalOfTheDayIcon(int medalId) {
		int img = R.drawable.img_battle_of_the_day_4;// 16+
		if (3 >= medalId) // 1,2,3
			img = R.drawable.img_battle_of_the_day_1;
		else if ((4 <= medalId) && (medalId <= 8)) // 4-8
			img = R.drawable.img_battle_of_the_day_2;
		else if ((9 <= medalId) && (medalId <= 15)) // 9-15
			img = R.drawable.img_battle_of_the_day_3;
		return img;
	}

	/**
	 * Uses the same 1 to 15 numbering as getMedalImg over the img_ranking_* drawables. Code 10 is
	 * the exception: it returns the same img_medal_1_wonder as getMedalImg. Unmatched codes return
	 * 0.
	 */
	public static int getMedalIcon(int icon) {
		int res = 0;
		switch (icon) {
		case 1:
			res = R.drawable.img_ranking_champ_0;
			break;
		case 2:
			res = R.drawable.img_ranking_champ_1;
			break;
		case 3:
			res = R.drawable.img_ranking_champ_2;
			break;
		case 4:
			res = R.drawable.img_ranking_champ_3;
			break;
		case 5:
			res = R.drawable.img_ranking_donor;
			break;
		case 6:
			res = R.drawable.img_ranking_medal;
			break;
		case 7:
			res = R.drawable.img_ranking_medal_1;
			break;
		case 8:
			res = R.drawable.img_ranking_medal_2;
			break;
		case 9:
			res = R.drawable.img_ranking_medal_3;
			break;
		case 10:
			res = R.drawable.img_medal_1_wonder;
			break;
		case 11:
			res = R.drawable.img_ranking_rank_0;
			break;
		case 12:
			res = R.drawable.img_ranking_rank_1;
			break;
		case 13:
			res = R.drawable.img_ranking_rank_2;
			break;
		case 14:
			res = R.drawable.img_ranking_rank_3;
			break;
		case 15:
			res = R.drawable.img_ranking_reporter;
			break;
		}
		return res;
	}

	/**
	 * Wonder ids 1 to 7 follow the same order as getWonderPicture and getSelectedWonder; other ids
	 * return -1.
	 */
	public static int getWonder(int wonderId) {
		int wonder = -1;
		switch (wonderId) {
		case 1:
			wonder = R.drawable.img_the_mystical_obelisk;
			break;
		case 2:
			wonder = R.drawable.img_the_fire_summit;
			break;
		case 3:
			wonder = R.drawable.img_the_heavens_tower;
			break;
		case 4:
			wonder = R.drawable.img_the_sun_pyramids;
			break;
		case 5:
			wonder = R.drawable.img_the_general;
			break;
		case 6:
			wonder = R.drawable.img_the_great_horseman;
			break;
		case 7:
			wonder = R.drawable.img_the_palace_of_dawn;
			break;
		}
		return wonder;
	}

	/**
	 * Companion of getWonder that returns the *_clicked variant for the same id; an unknown id
	 * returns -1 in both.
	 */
	public static int getSelectedWonder(int wonderId) {
		int selectedWonder = -1;
		switch (wonderId) {
		case 1:
			selectedWonder = R.drawable.img_the_mystical_obelisk_clicked;
			break;
		case 2:
			selectedWonder = R.drawable.img_the_fire_summit_clicked;
			break;
		case 3:
			selectedWonder = R.drawable.img_the_heavens_tower_clicked;
			break;
		case 4:
			selectedWonder = R.drawable.img_the_sun_pyramids_clicked;
			break;
		case 5:
			selectedWonder = R.drawable.img_the_general_clicked;
			break;
		case 6:
			selectedWonder = R.drawable.img_the_great_horseman_clicked;
			break;
		case 7:
			selectedWonder = R.drawable.img_the_palace_of_dawn_clicked;
			break;
		}
		return selectedWonder;
	}

	/**
	 * Terrain ids start at 0, unlike most lookups here; 0 to 6 map to img_province_type_ of the
	 * same number, and anything else returns -1.
	 */
	public static int getTerrainIcon(int terrainId) {
		int resourceId = -1;
		switch (terrainId) {
		case 0:
			resourceId = R.drawable.img_province_type_0;
			break;
		case 1:
			resourceId = R.drawable.img_province_type_1;
			break;
		case 2:
			resourceId = R.drawable.img_province_type_2;
			break;
		case 3:
			resourceId = R.drawable.img_province_type_3;
			break;
		case 4:
			resourceId = R.drawable.img_province_type_4;
			break;
		case 5:
			resourceId = R.drawable.img_province_type_5;
			break;
		case 6:
			resourceId = R.drawable.img_province_type_6;
			break;
		}
		return resourceId;
	}

	/**
	 * Each id from 1000 to 1053 maps to the drawable ending in that same number, so 1017 gives
	 * img_special_resource_1017. Ids outside that range, including 999 and 1054, return -1. A new
	 * id needs both its drawable and a new case, because the name is not built at run time.
	 */
	public static int getSpecialResourceIcon(int specialResourceId) {
		int resourceId = -1;
		switch (specialResourceId) {
		case 1000:
			resourceId = R.drawable.img_special_resource_1000;
			break;
		case 1001:
			resourceId = R.drawable.img_special_resource_1001;
			break;
		case 1002:
			resourceId = R.drawable.img_special_resource_1002;
			break;
		case 1003:
			resourceId = R.drawable.img_special_resource_1003;
			break;
		case 1004:
			resourceId = R.drawable.img_special_resource_1004;
			break;
		case 1005:
			resourceId = R.drawable.img_special_resource_1005;
			break;
		case 1006:
			resourceId = R.drawable.img_special_resource_1006;
			break;
		case 1007:
			resourceId = R.drawable.img_special_resource_1007;
			break;
		case 1008:
			resourceId = R.drawable.img_special_resource_1008;
			break;
		case 1009:
			resourceId = R.drawable.img_special_resource_1009;
			break;
		case 1010:
			resourceId = R.drawable.img_special_resource_1010;
			break;
		case 1011:
			resourceId = R.drawable.img_special_resource_1011;
			break;
		case 1012:
			resourceId = R.drawable.img_special_resource_1012;
			break;
		case 1013:
			resourceId = R.drawable.img_special_resource_1013;
			break;
		case 1014:
			resourceId = R.drawable.img_special_resource_1014;
			break;
		case 1015:
			resourceId = R.drawable.img_special_resource_1015;
			break;
		case 1016:
			resourceId = R.drawable.img_special_resource_1016;
			break;
		case 1017:
			resourceId = R.drawable.img_special_resource_1017;
			break;
		case 1018:
			resourceId = R.drawable.img_special_resource_1018;
			break;
		case 1019:
			resourceId = R.drawable.img_special_resource_1019;
			break;
		case 1020:
			resourceId = R.drawable.img_special_resource_1020;
			break;
		case 1021:
			resourceId = R.drawable.img_special_resource_1021;
			break;
		case 1022:
			resourceId = R.drawable.img_special_resource_1022;
			break;
		case 1023:
			resourceId = R.drawable.img_special_resource_1023;
			break;
		case 1024:
			resourceId = R.drawable.img_special_resource_1024;
			break;
		case 1025:
			resourceId = R.drawable.img_special_resource_1025;
			break;
		case 1026:
			resourceId = R.drawable.img_special_resource_1026;
			break;
		case 1027:
			resourceId = R.drawable.img_special_resource_1027;
			break;
		case 1028:
			resourceId = R.drawable.img_special_resource_1028;
			break;
		case 1029:
			resourceId = R.drawable.img_special_resource_1029;
			break;
		case 1030:
			resourceId = R.drawable.img_special_resource_1030;
			break;
		case 1031:
			resourceId = R.drawable.img_special_resource_1031;
			break;
		case 1032:
			resourceId = R.drawable.img_special_resource_1032;
			break;
		case 1033:
			resourceId = R.drawable.img_special_resource_1033;
			break;
		case 1034:
			resourceId = R.drawable.img_special_resource_1034;
			break;
		case 1035:
			resourceId = R.drawable.img_special_resource_1035;
			break;
		case 1036:
			resourceId = R.drawable.img_special_resource_1036;
			break;
		case 1037:
			resourceId = R.drawable.img_special_resource_1037;
			break;
		case 1038:
			resourceId = R.drawable.img_special_resource_1038;
			break;
		case 1039:
			resourceId = R.drawable.img_special_resource_1039;
			break;
		case 1040:
			resourceId = R.drawable.img_special_resource_1040;
			break;
		case 1041:
			resourceId = R.drawable.img_special_resource_1041;
			break;
		case 1042:
			resourceId = R.drawable.img_special_resource_1042;
			break;
		case 1043:
			resourceId = R.drawable.img_special_resource_1043;
			break;
		case 1044:
			resourceId = R.drawable.img_special_resource_1044;
			break;
		case 1045:
			resourceId = R.drawable.img_special_resource_1045;
			break;
		case 1046:
			resourceId = R.drawable.img_special_resource_1046;
			break;
		case 1047:
			resourceId = R.drawable.img_special_resource_1047;
			break;
		case 1048:
			resourceId = R.drawable.img_special_resource_1048;
			break;
		case 1049:
			resourceId = R.drawable.img_special_resource_1049;
			break;
		case 1050:
			resourceId = R.drawable.img_special_resource_1050;
			break;
		case 1051:
			resourceId = R.drawable.img_special_resource_1051;
			break;
		case 1052:
			resourceId = R.drawable.img_special_resource_1052;
			break;
		case 1053:
			resourceId = R.drawable.img_special_resource_1053;
			break;
		}
		return resourceId;
	}

	/**
	 * Handles only categories 1 to 5 and returns 0 otherwise, so categories 0, 20 and 21, which
	 * getClosedChestIcon maps, get no image here. In this numbering 2 is close_rare and 3 is
	 * close_uncommon.
	 */
	public static int getClosedChestIconForCompactView(int category) {
		int resourceId = 0;
		switch (category) {
		case 1:
			resourceId = R.drawable.close_common;
			break;
		case 2:
			resourceId = R.drawable.close_rare;
			break;
		case 3:
			resourceId = R.drawable.close_uncommon;
			break;
		case 4:
			resourceId = R.drawable.close_epic;
			break;
		case 5:
			resourceId = R.drawable.close_legendary;
			break;
		}
		return resourceId;
	}

	/**
	 * Extends the compact mapping with category 0 for the premium diamond and 20 and 21 for
	 * close_halloween and close_winter. Unmatched categories return -1 here, not 0 as in the
	 * compact variant.
	 */
	public static int getClosedChestIcon(int category) {
		int resourceId = -1;
		switch (category) {
		case 0:
			resourceId = R.drawable.img_premium_diamond;
			break;
		case 1:
			resourceId = R.drawable.close_common;
			break;
		case 2:
			resourceId = R.drawable.close_rare;
			break;
		case 3:
			resourceId = R.drawable.close_uncommon;
			break;
		case 4:
			resourceId = R.drawable.close_epic;
			break;
		case 5:
			resourceId = R.drawable.close_legendary;
			break;
		case 20:
			resourceId = R.drawable.close_halloween;
			break;
		case 21:
			resourceId = R.drawable.close_winter;
			break;
		}
		return resourceId;
	}

	/**
	 * Open counterpart of getClosedChestIcon for categories 1 to 5, 20 and 21. There is no case
	 * for 0, so category 0 returns -1 here even though it has a closed image.
	 */
	public static int getOpenChestIcon(int category) {
		int resourceId = -1;
		switch (category) {
		case 1:
			resourceId = R.drawable.open_common;
			break;
		case 2:
			resourceId = R.drawable.open_rare;
			break;
		case 3:
			resourceId = R.drawable.open_uncommon;
			break;
		case 4:
			resourceId = R.drawable.open_epic;
			break;
		case 5:
			resourceId = R.drawable.open_legendary;
			break;
		case 20:
			resourceId = R.drawable.open_halloween;
			break;
		case 21:
			resourceId = R.drawable.open_winter;
			break;
		}
		return resourceId;
	}

	/**
	 * Id 1 has no case: it and any unknown id, including 0 and 18, keep img_rank_01. Ids 2 to 17
	 * map to the rank with the same two-digit number.
	 */
	public static int getMilitaryRank(int id) {
		int res = R.drawable.img_rank_01;
		switch (id) {
		case 2:
			res = R.drawable.img_rank_02;
			break;
		case 3:
			res = R.drawable.img_rank_03;
			break;
		case 4:
			res = R.drawable.img_rank_04;
			break;
		case 5:
			res = R.drawable.img_rank_05;
			break;
		case 6:
			res = R.drawable.img_rank_06;
			break;
		case 7:
			res = R.drawable.img_rank_07;
			break;
		case 8:
			res = R.drawable.img_rank_08;
			break;
		case 9:
			res = R.drawable.img_rank_09;
			break;
		case 10:
			res = R.drawable.img_rank_10;
			break;
		case 11:
			res = R.drawable.img_rank_11;
			break;
		case 12:
			res = R.drawable.img_rank_12;
			break;
		case 13:
			res = R.drawable.img_rank_13;
			break;
		case 14:
			res = R.drawable.img_rank_14;
			break;
		case 15:
			res = R.drawable.img_rank_15;
			break;
		case 16:
			res = R.drawable.img_rank_16;
			break;
		case 17:
			res = R.drawable.img_rank_17;
			break;
		}
		return res;
	}

	/**
	 * Matches "low", "medium" and "high" exactly and case-sensitively, and any other text returns
	 * 0. A null level throws NullPointerException because a string switch calls hashCode on it.
	 */
	public static int getBarbarianThreatLevelIcon(String threatLevel) {
		int icon;
		switch (threatLevel) {
		case "low":
			icon = R.drawable.barbarian_helmet_green;
			break;
		case "medium":
			icon = R.drawable.barbarian_helmet_yellow;
			break;
		case "high":
			icon = R.drawable.barbarian_helmet_red;
			break;
		default:
			icon = 0;
			break;
		}
		return icon;
	}

	/**
	 * Dispatches on the CHEST_ICON_* constants; unknown types return 0.
	 */
	public static int getChestIcon(int chestType) {
		int res = 0;
		switch (chestType) {
		case IconUtils.CHEST_ICON_GIFT:
			res = R.drawable.icon_chest_gift;
			break;
		case IconUtils.CHEST_ICON_WATCH:
			res = R.drawable.icon_chest_watch;
			break;
		case IconUtils.CHEST_ICON_BARB:
			// Level 0 has no case in getBarbarianIconWithLevel, so this branch always resolves to
			// that method's default, village_level_badge.
			res = IconUtils.getBarbarianIconWithLevel(0);
			break;
		case IconUtils.CHEST_ICON_PREMIUM:
			res = R.drawable.img_premium;
			break;
		case IconUtils.CHEST_ICON_DICE:
			res = R.drawable.icon_chest_dice;
			break;
		case IconUtils.CHEST_ICON_WHEEL_WATCH:
			res = R.drawable.icon_chest_watch_wheel;
			break;
		case IconUtils.CHEST_ICON_WATCH_BOSS:
			res = R.drawable.icon_chest_watch_boss;
			break;
		}

		return res;
	}

	/**
	 * Levels 1 to 15 map to icon_barb_lvl_ with the same number. Zero, negatives and levels above
	 * 15 return village_level_badge, so this method never returns 0.
	 */
	public static int getBarbarianIconWithLevel(int level) {
		int icon;
		switch (level) {
		case 1:
			icon = R.drawable.icon_barb_lvl_1;
			break;
		case 2:
			icon = R.drawable.icon_barb_lvl_2;
			break;
		case 3:
			icon = R.drawable.icon_barb_lvl_3;
			break;
		case 4:
			icon = R.drawable.icon_barb_lvl_4;
			break;
		case 5:
			icon = R.drawable.icon_barb_lvl_5;
			break;
		case 6:
			icon = R.drawable.icon_barb_lvl_6;
			break;
		case 7:
			icon = R.drawable.icon_barb_lvl_7;
			break;
		case 8:
			icon = R.drawable.icon_barb_lvl_8;
			break;
		case 9:
			icon = R.drawable.icon_barb_lvl_9;
			break;
		case 10:
			icon = R.drawable.icon_barb_lvl_10;
			break;
		case 11:
			icon = R.drawable.icon_barb_lvl_11;
			break;
		case 12:
			icon = R.drawable.icon_barb_lvl_12;
			break;
		case 13:
			icon = R.drawable.icon_barb_lvl_13;
			break;
		case 14:
			icon = R.drawable.icon_barb_lvl_14;
			break;
		case 15:
			icon = R.drawable.icon_barb_lvl_15;
			break;
		default:
			icon = R.drawable.village_level_badge;
		}
		return icon;
	}

	/**
	 * Returns a packed color int from Color.rgb with full alpha, not a drawable id, so the result
	 * must not be passed where a resource id is expected. Categories 3, 4 and 5 each have their
	 * own color; every other category, including 1 and 2, gets the default one.
	 */
	public static int getPremiumCardBonusColor(int category) {
		int res;
		switch (category) {
		case 3:
			res = Color.rgb(171, 67, 41);
			break;
		case 4:
			res = Color.rgb(171, 34, 58);
			break;
		case 5:
			res = Color.rgb(117, 29, 120);
			break;
		default:
			res = Color.rgb(198, 115, 75);
			break;
		}

		return res;
	}

	/**
	 * A timerStatus of 3 swaps in the *_dead image for boss types 1 and 2; other status values
	 * keep the live image. An unknown boss type shows world_boss_1 even at status 3, because the
	 * default branch has no status check.
	 */
	public static int getWorldBossImage(int bossType, int timerStatus) {
		int image;
		switch (bossType) {
		case 1:
			image = R.drawable.world_boss_1;
			if (timerStatus == 3) {
				image = R.drawable.world_boss_1_dead;
			}
			break;
		case 2:
			image = R.drawable.world_boss_2;
			if (timerStatus == 3) {
				image = R.drawable.world_boss_2_dead;
			}
			break;
		default:
			image = R.drawable.world_boss_1;
		}
		return image;
	}

	public static int getWorldBossRewardItemImage(int type, int category) {
		// -1 is the no-image result for unhandled reward types.
		int resource = -1;
		switch (type) {
		case REWARD_ITEM_TYPE_CHEST: {
			// The category is read entirely by getClosedChestIcon: category 0 yields the premium
			// diamond, and an unmapped category passes that method's -1 through.
			resource = IconUtils.getClosedChestIcon(category);
		}
			break;
		case REWARD_ITEM_TYPE_GOLD:
		case REWARD_ITEM_TYPE_GOLD_HOURS: {
			resource = R.drawable.img_reward_history_resource_4;
		}
			break;
		case REWARD_ITEM_TYPE_HAPPINESS: {
			resource = R.drawable.reward_max_happiness;
		}
			break;
		case REWARD_ITEM_TYPE_PEARL: {
			resource = R.drawable.white_pearl;
		}
			break;
		}
		return resource;
	}

	/**
	 * Switches on the enum constant, and constants other than the six listed return 0. A null
	 * rewardType throws NullPointerException because an enum switch calls ordinal on it.
	 */
	public static int getResourcePrizeFlagIcon(DailyQuestsEntity.ProgressItem.RewardType rewardType) {
		int icon;
		switch (rewardType) {
		case ALL_RESOURCES:
			icon = R.drawable.resource_flag_all;
			break;
		case GOLD:
			icon = R.drawable.resource_flag_gold;
			break;
		case IRON:
			icon = R.drawable.resource_flag_iron;
			break;
		case STONE:
			icon = R.drawable.resource_flag_stone;
			break;
		case WOOD:
			icon = R.drawable.resource_flag_wood;
			break;
		case WHEEL_SPIN:
			icon = R.drawable.resource_flag_wheel;
			break;
		default:
			icon = 0;
			break;
		}

		return icon;
	}

	/**
	 * Codes 1 to 4 follow the gold, wood, iron, stone order of getResourceIcon, and 5 is
	 * population. They use the same resource_flag drawables as getResourcePrizeFlagIcon. Other
	 * codes return 0.
	 */
	public static int getResourceIconBig(int icon) {
		int res = 0;
		switch (icon) {
		case 1:
			res = R.drawable.resource_flag_gold;
			break;
		case 2:
			res = R.drawable.resource_flag_wood;
			break;
		case 3:
			res = R.drawable.resource_flag_iron;
			break;
		case 4:
			res = R.drawable.resource_flag_stone;
			break;
		case 5:
			res = R.drawable.resource_flag_population;
			break;
		}

		return res;
	}

	/**
	 * Converts the string with LevelsReward.fromCode and delegates to the enum overload, so a code
	 * and its constant always map to the same image.
	 */
	public static final int getLevelRewardImage(String imageInfo) {
		LevelsReward reward = LevelsReward.fromCode(imageInfo);
		return getLevelRewardImage(reward);
	}

	/**
	 * Drawable suffixes are not contiguous (f1 to f4, f8, f12 onward, b1 to b8, r1), so an image
	 * cannot be derived from the constant and each reward needs its own case. Constants without a
	 * case fall to levels_reward_default, and a null reward throws NullPointerException at the
	 * switch.
	 */
	public static final int getLevelRewardImage(LevelsReward reward) {
		int res;
		switch (reward) {

		case GLOBAL_MAP:
			res = R.drawable.levels_reward_f1;
			break;
		case ALL_TRAININGS_MENU:
			res = R.drawable.levels_reward_f2;
			break;
		case ALL_BUILDINGS_MENU:
			res = R.drawable.levels_reward_f3;
			break;
		case MASS_HIRE:
			res = R.drawable.levels_reward_f4;
			break;
		case CUT_SHORT_10_MINUTES:
			res = R.drawable.levels_reward_f8;
			break;
		case QUESTS:
			res = R.drawable.levels_reward_f12;
			break;
		case POLLS:
			res = R.drawable.levels_reward_f13;
			break;
		case ASK_FOR_HELP:
			res = R.drawable.levels_reward_f14;
			break;
		case ATTACK_PLAYERS:
			res = R.drawable.levels_reward_f15;
			break;
		case RANKING:
			res = R.drawable.levels_reward_f16;
			break;
		case JOIN_ALLIANCE:
			res = R.drawable.levels_reward_f17;
			break;
		case WHEEL_OF_FORTUNE:
			res = R.drawable.levels_reward_f18;
			break;
		case DAILY_QUESTS:
			res = R.drawable.levels_reward_f19;
			break;
		case EXCLUSIVE_NOMAD_CAMPS:
			res = R.drawable.levels_reward_f20;
			break;
		case BOOKMARKS:
			res = R.drawable.levels_reward_f21;
			break;
		case THRONE_HALL:
			res = R.drawable.levels_reward_f22;
			break;
		case TECHNOLOGICAL_CALCULATOR:
			res = R.drawable.levels_reward_f23;
			break;
		case VACATION_MODE:
			res = R.drawable.levels_reward_f25;
			break;
		case WORLD_CUP_QUALIFIER:
			res = R.drawable.levels_reward_f27;
			break;
		case RESEARCH_TIME:
			res = R.drawable.levels_reward_b1;
			break;
		case CARTOGRAPHY:
			res = R.drawable.levels_reward_b2;
			break;
		case SETTLE_TIME:
			res = R.drawable.levels_reward_b3;
			break;
		case TRAINING_TIME:
			res = R.drawable.levels_reward_b4;
			break;
		case BUILDING_TIME:
			res = R.drawable.levels_reward_b5;
			break;
		case DEPOT_STATION_CAPACITY:
			res = R.drawable.levels_reward_b6;
			break;
		case ARMY_CAPACITY:
			res = R.drawable.levels_reward_b7;
			break;
		case GREAT_PEOPLE_MEDICINE:
			res = R.drawable.levels_reward_b8;
			break;
		case PREMIUM:
			res = R.drawable.levels_reward_r1;
			break;
		default:
			res = R.drawable.levels_reward_default;
		}
		return res;
	}

	/**
	 * Folders 1 to 6 each have their own tab drawable. Zero, negatives and anything above 6 share
	 * the global selector, so there is no sentinel return.
	 */
	public static final int getQuestsTabImage(int folder) {
		int res;
		switch (folder) {
		case 1:
			res = R.drawable.quests_medal_selector;
			break;
		case 2:
			res = R.drawable.quests_shield_selector;
			break;
		case 3:
			res = R.drawable.quests_hammer_selector;
			break;
		case 4:
			res = R.drawable.quests_throne_selector;
			break;
		case 5:
			res = R.drawable.quests_friends_selector;
			break;
		case 6:
			res = R.drawable.quests_diamond_selector;
			break;
		default:
			res = R.drawable.quests_global_selector;
		}
		return res;
	}
}

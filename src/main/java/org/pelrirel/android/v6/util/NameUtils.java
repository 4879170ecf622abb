/*
 * Turns numeric game codes into Android string or color resources for display: holding types,
 * barrack types, mission type and subtype pairs, system message categories and diplomatic
 * standings. Each method is a static switch. Lookups that return an id give -1 or a fallback
 * resource when no case matches, and the two standing methods resolve the resource immediately
 * through the Resources they are given.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.text.Spanned;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class NameUtils {

	public static int getBuildingAndResearchName(int id) {
		return R.string.ui_yes;
	}

	/**
	 * Types 1 and 2 share the plural province label. Any other unlisted type returns -1, which
	 * callers must check before using the value as a resource id.
	 */
	public static int getHoldingCategoryName(int holdingType) {
		int stringId = R.string.provinces;
		switch (holdingType) {
		case 1:
		case 2:
			return stringId;
		case 3:
			return R.string.colonies;
		case 4:
			return R.string.trade_posts;
		case 5:
			return R.string.military_posts;
		case 6:
			return R.string.vassals;
		}
		return -1;
	}

	public static int getBarrackTitle(int type) {
		switch (type) {
		case VillageView.BARRACKS_INFANTRY:
			return R.string.infantry_barracks_title;
		case VillageView.BARRACKS_SHOOTING_RANGE:
			return R.string.shooting_range_title;
		case VillageView.BARRACKS_CAVALRY:
			return R.string.cavalry_barracks_title;
		case VillageView.SIEGE_WEAPONS:
			return R.string.siege_workshop_title;
		case VillageView.SPY_ACADEMY:
			return R.string.spy_academy_title;
		}
		return -1;
	}

	/**
	 * Singular holding label: 5 and 7 share the indipendent_city string, 21 and 22 are extra
	 * cases, and anything else gives -1.
	 */
	public static int getHoldingName(int holdingType) {
		int stringId = R.string.province;
		switch (holdingType) {
		case 1:
		case 2:
			return stringId;
		case 3:
			stringId = R.string.colony;
			break;
		case 4:
			stringId = R.string.trade_post;
			break;
		case 5:
		case 7:
			stringId = R.string.indipendent_city;
			break;
		case 6:
			stringId = R.string.vassal;
			break;
		case 21:
			stringId = R.string.rally_point;
			break;
		case 22:
			stringId = R.string.castles_alliance_castles;
			break;
		default:
			stringId = -1;
			break;
		}
		return stringId;
	}

	public static int holdingIdToInt(String id) {
		// Only lowercase ASCII letters are removed, so "p123" gives 123. An id with uppercase
		// letters, underscores or no digits throws NumberFormatException, and a null id throws
		// NullPointerException.
		String numOnly = id.replaceAll("[a-z]", "");
		return Integer.parseInt(numOnly);
	}

	public static int getMissionType(int type, int subType) {
		// ui_empty_string is the fallback, so any type or subtype not listed, such as TRANSPORT,
		// keeps it. For example, type 7 with subtype 1 gives the fortress siege string, and type 1
		// with subtype 3001 gives colony foundation.
		int resId = R.string.ui_empty_string;
		switch (type) {
		case MissionType.ARMY_DONATE:
			resId = R.string.missions_personal_mission_item_army_donation_type;
			break;
		case MissionType.ALLIANCE_ARMY_RELOCATION:
		case MissionType.ARMY_RELOCATION:
			resId = R.string.missions_personal_mission_item_army_relocation_type;
			break;
		case MissionType.ATTACK:
			// Attack subtypes use the 0-4 codes; the same numbers under EXPAND match no case
			// there.
			switch (subType) {
			case MissionSubType.PILLAGE:
				resId = R.string.missions_personal_mission_item_pillage_type;
				break;
			case MissionSubType.FORTRES_SIEGE:
				resId = R.string.missions_personal_mission_item_forterss_siege_type;
				break;
			case MissionSubType.FIELD_BATTLE:
				resId = R.string.missions_personal_mission_item_field_battle_type;
				break;
			case MissionSubType.VASSAL:
				resId = R.string.missions_personal_mission_item_vassal_forterss_siege_type;
				break;
			case MissionSubType.ANNEX:
				resId = R.string.missions_personal_mission_item_province_conquest_type;
				break;
			}

			break;
		case MissionType.EXPAND:
			switch (subType) {
			case MissionSubType.ANNEX_NPC_FORCE:
			case MissionSubType.ANNEX_TERRAIN:
				resId = R.string.missions_personal_mission_item_province_conquest_type;
				break;
			case MissionSubType.ANNEX_VASSAL_FORCE:
			case MissionSubType.ANNEX_VASSAL_PEACE:
				resId = R.string.missions_personal_mission_item_vassal_conquest_type;
				break;
			case MissionSubType.COLONIZE:
				resId = R.string.missions_personal_mission_item_colony_foundation_type;
				break;
			case MissionSubType.CREATE_MILITARY_POST:
				resId = R.string.missions_personal_mission_item_military_post_foundation_type;
				break;
			case MissionSubType.CREATE_TRADE_POST:
				resId = R.string.missions_personal_mission_item_trade_post_foundation_type;
				break;
			}
			break;
		case MissionType.RETURNING_ARMY_FROM_DESTRUCTED_COLONY:
			resId = R.string.missions_personal_mission_item_population_relocation_type;
			break;
		case MissionType.MILITARY_EXPEDITION:
			resId=R.string.missions_presonal_type_expedition;
		}
		return resId;
	}

	public static int getMissionType(IMissionItem m) {
		return getMissionType(m.getType(), m.getSubType());
	}

	public static int getSystemMessageCategoryName(int category) {
		// Unlike the other lookups, unknown categories such as 4 or 10 never yield -1 but fall
		// through to the generic system messages string.
		switch (category) {
		case 8:
			return R.string.msg_gamemaster;
		case 6:
			return R.string.msg_transactions;
		case 3:
			return R.string.msg_premium;
		case 2:
			return R.string.msg_espionage;
		case 12:
			return R.string.msg_presents;
		case 11:
			return R.string.msg_expansion;
		case 1:
			return R.string.msg_military;
		case 16:
			return R.string.msg_alliance_military;
		case 13:
			return R.string.msg_others;
		case 7:
			return R.string.msg_alliance;
		case 5:
			return R.string.msg_army_arrival;
		case 9:
			return R.string.msg_army_mobilization;
		case 19:
			return R.string.msg_great_people;
		case 17:
			return R.string.msg_deposit;
		case 15:
			return R.string.msg_festivals;
		default:
			return R.string.messages_home_system;
		}
	}

	public static String getStandingType(int type, Resources resources) {
		// An unmatched type leaves id 0, which is never a valid resource, so getString throws
		// Resources.NotFoundException. Pass one of the five UIUtils cases.
		int stringId = 0;
		switch (type) {
		case UIUtils.NEUTRAL_CASE:
			stringId = R.string.politics_legend_neutral;
			break;
		case UIUtils.HOSTILE_CASE:
			stringId = R.string.politics_legend_hostile;
			break;
		case UIUtils.NON_AGGRESSION_PACT_CASE:
			stringId = R.string.politics_legend_non_aggression;
			break;
		case UIUtils.FEDERATION_CASE:
			stringId = R.string.politics_legend_federation;
			break;
		case UIUtils.WAR_CASE:
			stringId = R.string.politics_legend_war;
			break;
		}
		return resources.getString(stringId);
	}

	public static Spanned getStandingColor(String s, int type, Resources res) {

		// Uses the same five cases as getStandingType; an unmatched type leaves id 0, and getColor
		// fails in the same way.
		int im_color_id = 0;
		switch (type) {
		case UIUtils.NEUTRAL_CASE:
			im_color_id = R.color.TextColorInfluenceNeutral;
			break;
		case UIUtils.HOSTILE_CASE:
			im_color_id = R.color.TextColorInfluenceHostile;
			break;
		case UIUtils.NON_AGGRESSION_PACT_CASE:
			im_color_id = R.color.TextColorInfluenceNonAggresive;
			break;
		case UIUtils.FEDERATION_CASE:
			im_color_id = R.color.TextColorInfluenceFederation;
			break;
		case UIUtils.WAR_CASE:
			im_color_id = R.color.TextColorInfluenceWar;
			break;
		}

		// %d writes the color as its packed ARGB int in signed decimal, so opaque red 0xFFFF0000
		// appears as -65536. s is inserted into the markup as given.
		String html2 = "<font color=" + "%d>%s</font>";
		html2 = String.format(html2, res.getColor(im_color_id), s);
		return StringUtil.decodeHTML(html2);
	}

}

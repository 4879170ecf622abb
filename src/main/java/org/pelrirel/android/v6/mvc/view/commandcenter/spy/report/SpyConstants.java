/*
 * Bundle keys passed between spy report screens, plus integer codes for the kind of target that
 * was spied on.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface SpyConstants {

	public static final String SPIED_USER_ID = "spied_user_id";
	public static final String IS_LAST_REPORT = "is_last_report";
	public static final String SPY_MISSION_ID = "spy_mission_id";
	public static final String HAS_GENERAL = "has_general";
	/**
	 * Codes 1 to 5 are values stored under SPY_REPORT_TYPE. The tab host tests only
	 * SPY_NOMAD_CAMP.
	 */
	public static final int SPY_PLAYER = 1;
	public static final int SPY_ALLIANCE_HOLDING = 2;
	public static final int SPY_MASS = 3;
	public static final int SPY_NPC = 4;
	public static final int SPY_NOMAD_CAMP = 5;
	public static final String RETREAT_PRESSED = "retreat_pressed";
	public static final String SPY_REPORT_TYPE = "spy_report_type";
}

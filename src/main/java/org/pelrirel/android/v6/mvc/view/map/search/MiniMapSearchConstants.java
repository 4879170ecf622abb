package org.pelrirel.android.v6.mvc.view.map.search;

/**
 * The Interface MiniMapSearchConstants contains the ids of the mini map search views.
 */
public interface MiniMapSearchConstants {
	
	/** The minimap search constants id for the range field */
	int				RANGE_ID	= 1;

	/** The minimap search constants id for the distance view */
	int				DISTANCE_ID	= 2;

	/** Details tab button */
	int				DETAILS_TAB	= 1;

	/** My alliance tab button */
	int				MY_ALLIANCE_TAB	= 2;

	/** Scouting tab button */
	int				SCOUTING_TAB	= 3;

	/** My alliance filter button */
	int				MY_ALLIANCE_FILTER	= 6;

	/** My alliance tab allies button */
	int				MY_ALLIANCE_ALLIES_BTN	= 8;
	
	/** My alliance tab trade posts button */
	int				MY_ALLIANCE_TRADE_POSTS_BTN	= 9;
	
	/** My alliance tab military posts button */
	int				MY_ALLIANCE_MILITARY_POSTS_BTN	= 10;

	/** My alliance tab colonies button */
	int				MY_ALLIANCE_COLONIES_BTN	= 11;
	
	/** My alliance tab holdings button */
	int				MY_ALLIANCE_HOLDINGS_BTN	= 12;

	/** Scouting tab filter button */
	int				SCOUTING_FILTER	= 8;

	/** Scouting tab special resources button */
	int				SCOUTING_SPECIAL_RESOURCES_BTN	= 14;
	
	/** Scouting tab rally points button */
	int				SCOUTING_RALLY_POINTS_BTN	= 15;

	/** Scouting tab colonies button */
	int				SCOUTING_COLONIES_BTN	= 16;
	
	/** Scouting tab military posts button */
	int				SCOUTING_MILITARY_POSTS_BTN	= 17;

	/** Scouting tab trade posts button */
	int				SCOUTING_TRADE_POSTS_BTN	= 18;
		
}

/*
 * Maps the nine numbered castle positions, laid out as a three-by-three compass grid, to display
 * names from the app's string resources and to fixed map points. Numbers run row by row from the
 * north-west (1) to the south-east (9), with the centre at 5.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.graphics.Point;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public class CastleCoordinates {

	public static final int NORTH_WESTERN_CASTLE 	= 1;
	public static final int NORTHERN_CASTLE 		= 2;
	public static final int NORTH_EASTERN_CASTLE 	= 3;
	public static final int WESTERN_CASTLE 			= 4;
	public static final int CENTRAL_CASTLE 			= 5;
	public static final int EASTERN_CASTLE 			= 6;
	public static final int SOUTH_WESTERN_CASTLE 	= 7;
	public static final int SOUTHERN_CASTLE 		= 8;
	public static final int SOUTH_EASTERN_CASTLE 	= 9;

	/**
	 * x is 334, 1000 or 1666 for the west, middle and east columns, and y is 666, 0 or -666 for
	 * the north, middle and south rows. For example, id 3 (north-east) maps to (1666, 666).
	 */
	public static final Point north = new Point(1000, 666);
	public static final Point northWestCastle = new Point(334, 666); 
	public static final Point northEastCastle = new Point(1666, 666);

	public static final Point westCastle = new Point(334, 0);
	public static final Point centralCastle = new Point(1000, 0);
	public static final Point eastCastle = new Point(1666, 0);

	public static final Point southWestCastle = new Point(334, -666);
	public static final Point southEastCastle = new Point(1666, -666);
	public static final Point southCastle = new Point(1000, -666);

	/**
	 * Any number outside 1 to 9 falls to the default branch and returns the empty string the
	 * result started as.
	 */
	public static String getCastleName(int number){
		String string="";

		switch (number) {
		case NORTH_WESTERN_CASTLE:
			string=getString(R.string.castles_north_western_castle);
			break;
		case NORTHERN_CASTLE:
			string=getString(R.string.castles_northern_castle);
			break;
		case NORTH_EASTERN_CASTLE:
			string=getString(R.string.castles_north_eastern_castle);
			break;
		case WESTERN_CASTLE:
			string=getString(R.string.castles_western_castle);
			break;
		case CENTRAL_CASTLE:
			string=getString(R.string.castles_central_castle);
			break;
		case EASTERN_CASTLE:
			string=getString(R.string.castles_eastern_castle);
			break;
		case SOUTH_WESTERN_CASTLE:
			string=getString(R.string.castles_south_western_castle);
			break;
		case SOUTHERN_CASTLE:
			string=getString(R.string.castles_southern_castle);
			break;
		case SOUTH_EASTERN_CASTLE:
			string=getString(R.string.castles_south_eastern_castle);
			break;
		default:
			break;
		}
		return string;
	}

	/**
	 * The id must be a decimal integer string, or Integer.parseInt throws NumberFormatException;
	 * ids outside 1 to 9 return null. The shared static Point itself is returned, so a caller that
	 * changes its fields changes it for every later lookup.
	 */
	public static Point getCastleCoordinates(String idString) {
		int id = Integer.parseInt(idString);
		Point res;
		switch (id) {
		case NORTH_WESTERN_CASTLE:
			res = northWestCastle;
			break;
		case NORTHERN_CASTLE:
			res = north;
			break;
		case NORTH_EASTERN_CASTLE:
			res = northEastCastle;
			break;
		case WESTERN_CASTLE:
			res = westCastle;
			break;
		case CENTRAL_CASTLE:
			res = centralCastle;
			break;
		case EASTERN_CASTLE:
			res = eastCastle;
			break;
		case SOUTH_WESTERN_CASTLE:
			res = southWestCastle;
			break;
		case SOUTHERN_CASTLE:
			res = southCastle;
			break;
		case SOUTH_EASTERN_CASTLE:
			res = southEastCastle;
			break;
		default:
			res = null;
			break;
		}

		return res;
	}

	/**
	 * Reads through the application singleton, so this works only once that instance exists.
	 */
	private static String getString(int id){
		return PelriRelV6App.getInstance().getResources().getString(id);
	}


}

/*
 * Constants for the asset packages: an integer id for each package, the base names of their
 * expansion files, the pieces used in .obb names, and image pack ids. The base names match the
 * prefixes that DownloadAdditionalObb reads from downloaded file names.
 */
package org.pelrirel.android.v6.distribution;

public interface AssetPackeges {

	int MAIN = 0;
	int ANIMATIONS = 1;
	int DEVELOPMENTS = 2;
	int GLOBAL_MAP = 3;
	int GREAT_PEOPLE = 4;
	int QUESTS = 5;
	int UNITS = 6;
	int VILLAGE = 7;
	
	String DEVELOPMENTS_FILENAME = "developments";
	String VILLAGE_FILENAME = "village";
	String GLOBAL_MAP_FILENAME = "global_map";
	String GREAT_PEOPLE_FILENAME = "great_people";
	String PEOPLE_FACES_FILENAME = "people_faces";
	String ANIMATIONS_FILENAME = "animation_view";
	String QUESTS_FILENAME = "quest";
	String UNITS_FILENAME = "units";
	String OBB_EXTENSION = ".obb";
	String OBB_SEPARATOR = ".";
	
	String OBB_PHONE_VILLAGE_SUFFIX = "_80";
	
	String IMAGE_PACK_ID_ARABIC = "101";
	String IMAGE_PACK_ID_RUSSIAN = "102";
}

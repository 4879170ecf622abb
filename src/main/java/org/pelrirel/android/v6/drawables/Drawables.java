/*
 * Loads game artwork as bitmaps from density-specific folders, grouped into nested classes for
 * great-people skills, great-people portraits, units and developments. Each nested getter picks a
 * path pattern. The pattern's first %s is filled with a density folder and its second with an
 * image name. The getter then calls getImage, which asks one shared ImageFileHunter for the first
 * folder holding the file and decodes that file at the folder's density. The getters give null
 * when no file is found or decoding fails.
 */
package org.pelrirel.android.v6.drawables;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;

import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.Tags;
import org.pelrirel.android.v6.util.Unit;

public final class Drawables {

	public static final String FOLDER_LDPI = "ldpi/";
	public static final String FOLDER_MDPI = "mdpi/";
	public static final String FOLDER_TVDPI = "tvdpi/";
	public static final String FOLDER_HDPI = "hdpi/";
	public static final String FOLDER_XHDPI = "xhdpi/";
	public static final String FOLDER_XXHDPI = "xxhdpi/";
	public static final String FOLDER_XXXHDPI = "xxxhdpi/";

	/**
	 * Density values in dots per inch, matching the standard Android density buckets;
	 * ImageFileHunter maps each one to the matching folder constant above.
	 */
	public static final int DENSITY_LOW = 120;
	public static final int DENSITY_MEDIUM = 160;
	public static final int DENSITY_TV = 213;
	public static final int DENSITY_HIGH = 240;
	public static final int DENSITY_XHIGH = 320;
	public static final int DENSITY_XXHIGH = 480;
	public static final int DENSITY_XXXHIGH = 640;

	/**
	 * Only these four buckets are searched, so the shared hunter never probes the ldpi, tvdpi or
	 * xxxhdpi folders.
	 */
	private static final int[] DENSITIES_TO_SEARCH_IN = new int[]{
			DENSITY_MEDIUM,
			DENSITY_HIGH,
			DENSITY_XHIGH,
			DENSITY_XXHIGH
	};

	/**
	 * Built once when the class loads, so the device density is read a single time; every getter
	 * below shares this hunter and its starting folder.
	 */
	private static ImageFileHunter fileHunter = new ImageFileHunter(DisplayUtil.getDeviceDensity(),
			DENSITIES_TO_SEARCH_IN);

	/**
	 * Returns null when no searched folder holds the file; otherwise decodes the found path at the
	 * density of the folder it came from. An IOException is printed, and like a null decode it
	 * ends in a logged error and a null result.
	 */
	private static Bitmap getImage(String unitName, String innerPathPattern) {
		Pair<String, Integer> result = fileHunter.huntImagePath(innerPathPattern, unitName);

		Bitmap bitmap = null;

		if (result != null) {
			String innerPath = result.first;
            int fileDensity = result.second;

			try {
				bitmap = ImageUtil.getBitmapFromFile(innerPath, fileDensity, null, false);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (bitmap == null) {
				Log.e(Tags.getTag(Drawables.class),
						"Failed to construct a bitmap from path: " + innerPath);
			}
		}

		return bitmap;
	}

	public static final class GreatPeopleSkills {
		public static final String ROOT = "great_people_skills/";
		/**
		 * Example: skill "12" found in hdpi gives great_people_skills/hdpi/skill_12.jpg.
		 */
		private static final String TALENT_IMG_PATH_PATTERN = ROOT + "%sskill_%s.jpg";
		private static final String TALENT_OTHER_IMG_PATH_PATTERN = ROOT + "%s%s.jpg";

		public static Bitmap getPerk(String skillName) {
			return Drawables.getImage(skillName, TALENT_OTHER_IMG_PATH_PATTERN);
		}

		/**
		 * Converts the numeric id to its decimal text, so both overloads resolve the same file
		 * name.
		 */
		public static Bitmap getSkill(int skillid) {
			return getSkill(String.valueOf(skillid));
		}

		public static Bitmap getSkill(String skillId) {
			return Drawables.getImage(skillId, TALENT_IMG_PATH_PATTERN);
		}
	}

	public static final class GreatPeople {
		public static final String ROOT = "great_people/";
		private static final String INNER_PATH_PATTERN = ROOT + "%s%s";
		private static final String GREAT_PEOPLE_TYPE_PATTERN_DIGITS = "person_0%s";
		private static final String GREAT_PEOPLE_TYPE_PATTERN = "person_%s";
		private static final String GREAT_PEOPLE_STAGE_PATTERN_DIGITS = "_stage_0%s.jpg";
		private static final String GREAT_PEOPLE_STAGE_PATTERN = "_stage_%s.jpg";
		private static final String GREAT_BABY_PATTERN = ROOT + "%sbaby/baby_%s.jpg";

		/**
		 * Type 0 selects the baby image named after the gender. Other types build
		 * person_TT_stage_SS.jpg, zero-padding single digits, under a per-gender folder. Example:
		 * gender male, type 3, stage 12 gives person_03_stage_12.jpg, looked up as
		 * great_people/hdpi/male/person_03_stage_12.jpg.
		 */
		public static Bitmap get(String gender, int type, int stage) {
			Bitmap bitmap;

			if (type == 0) {
				bitmap = Drawables.getImage(gender, GREAT_BABY_PATTERN);
			} else {
				String strType;
				if (type < 10) {
					strType = CustomLocaleUtil.formatWithLocale(GREAT_PEOPLE_TYPE_PATTERN_DIGITS,
							type);
				} else {
					strType = CustomLocaleUtil.formatWithLocale(GREAT_PEOPLE_TYPE_PATTERN,	type);
				}

				String strStage;
				if (stage < 10) {
					strStage = CustomLocaleUtil.formatWithLocale(GREAT_PEOPLE_STAGE_PATTERN_DIGITS,
							stage);
				} else {
					strStage = CustomLocaleUtil.formatWithLocale(GREAT_PEOPLE_STAGE_PATTERN, stage);
				}

				String name = strType + strStage;

				// The gender is written into the pattern itself, which leaves the first %s for the
				// density folder and the second for the file name.
				String fullPattern = ROOT + "%s" + gender + "/%s";
				bitmap = Drawables.getImage(name, fullPattern);
			}

			return bitmap;
		}

		/**
		 * innerPath must carry its own extension, since this pattern adds none after the density
		 * folder.
		 */
		public static Bitmap get(String innerPath) {
			return Drawables.getImage(innerPath, INNER_PATH_PATTERN);
		}
	}

	public static final class Units {
		private static final String UNITS_PATTERN = "units/%simg_i%s.png";
		private static final String UNITS_BGR_PATTERN = "units/%sbgr_%s.png";

		public static Bitmap get(String unitName) {
			return Drawables.getImage(unitName, UNITS_PATTERN);
		}

		/**
		 * Chooses one of three shared backgrounds by the unit's type, and any other type throws
		 * IllegalArgumentException before any file lookup. Example: a HEAVY unit loads
		 * units/hdpi/bgr_heavy.png when hdpi holds it.
		 */
		public static Bitmap getBgr(String unitName) {
			Unit.UnitType unitType = Unit.forCode(unitName).getType();
			String bgrName;
			switch (unitType) {
				case LIGHT:
					bgrName = "common";
					break;
				case HEAVY:
					bgrName = "heavy";
					break;
				case ELITE:
					bgrName = "elite";
					break;
				default:
					throw new IllegalArgumentException("Wrong unit name!");

			}
			return Drawables.getImage(bgrName, UNITS_BGR_PATTERN);
		}
	}

	public static final class Developments {
		/**
		 * Scale that getSmall applies to each side of the full-size image.
		 */
		public static final float LARGE_TO_SMALL_SIZE_RATIO = 0.93f;
		private static final String DEVELOPMENTS_PATTERN = "developments/%simg_%s.jpg";

		public static Bitmap get(String devName) {
			return Drawables.getImage(devName, DEVELOPMENTS_PATTERN);
		}

		/**
		 * Shrinks the full image with filtering, and the sizes truncate toward zero, so 200x100
		 * becomes 186x93. Returns null when the full image is missing.
		 */
		public static Bitmap getSmall(String devName) {
			Bitmap bitmap = get(devName);
			if (bitmap == null) {
				return null;
			}
			int width = (int) (bitmap.getWidth() * LARGE_TO_SMALL_SIZE_RATIO);
			int height = (int) (bitmap.getHeight() * LARGE_TO_SMALL_SIZE_RATIO);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			return bitmap;
		}
	}
}

/*
 * Resolves asset and expansion-file names for the app. listSourceDirFiles turns a directory into
 * "dir/entry" paths, taking the five fixed sound directories from SoundService arrays and all
 * other directories from the AssetManager. The OBB helpers all work in the folder given by
 * XAPKHelper.getApkExpansionPath. getObbName maps an AssetPackeges type to a base name,
 * obbFilExists checks one exact file, anyVersionOfObbFileExists accepts any file named
 * "name.platform.*.obb", and deleteObbFile removes the files whose names start with a name's first
 * dot-separated segment.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.pelrirel.android.v6.distribution.AssetPackeges;
import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.sound.SoundService;

public class AssetUtil {

    /**
     * obbFilExists appends this when the given name lacks it, and anyVersionOfObbFileExists
     * requires it as the suffix.
     */
    private static final String EXTENSION_OBB = ".obb";
    public static final String PATH_SEPARATOR = "/";
    /**
     * Joins a directory and an entry, e.g. "images" and "a.png" give "images/a.png".
     */
    private static final String ITEM_NAME_FORMAT = "%s" + PATH_SEPARATOR + "%s";

    private static final String TAG = "AssetUtil";

    private AssetUtil() {
        // No public constructor
    }

    /**
     * @param context       Context used to extract {@link AssetManager}
     * @param sourceDir     The source directory to list
     * @return The entries of the source directory, prefixed with sourceDir.<br/>
     * 		   null if the entries could not be read.
     */
    public static String[] listSourceDirFiles(Context context, String sourceDir) {
        // Stays null when listing throws, so callers must handle a null array rather than an empty
        // one.
        String[] sources = null;
        try {
            String[] tempSources = getEntries(context, sourceDir);
            sources = new String[tempSources.length];
            for (int i = 0; i < tempSources.length; i++) {
                String item = String
                        .format(ITEM_NAME_FORMAT, sourceDir, tempSources[i]);
                sources[i] = item;
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not read files from " + sourceDir);
        }
        return sources;
    }

    // Sound folders are taken from the lists in SoundService instead of the asset manager
    private static String[] getEntries(Context context, String sourceDir)
            throws IOException {
        String[] sources;
        // Exact string match: "sound/ambient/" with a trailing slash falls through to the
        // AssetManager.
        if (sourceDir.equals("sound/ambient")) {
            sources = SoundService.AMBIENT_SOUNDS;
        } else if (sourceDir.equals("sound/effects")) {
            sources = SoundService.EFFECTS_SOUNDS;
        } else if (sourceDir.equals("sound/music/festival")) {
            sources = SoundService.MUSIC_FESTIVAL_SOUNDS;
        } else if (sourceDir.equals("sound/music/peace")) {
            sources = SoundService.MUSIC_PEACE_SOUNDS;
        } else if (sourceDir
                .equals("sound/music/underAttack")) {
            sources = SoundService.MUSIC_UNDERATTACK_SOUNDS;
        } else {
            AssetManager am = context.getAssets();
            // AssetManager.list throws IOException when the path cannot be read, which
            // listSourceDirFiles logs and turns into null.
            sources = am.list(sourceDir);
        }
        return sources;
    }

    public static String getObbName(int type) {
        String obbName = null;
        // Any type without a case leaves obbName null.
        switch (type) {
        case AssetPackeges.VILLAGE:
            obbName = "village";
            break;

        case AssetPackeges.UNITS:
            obbName = "units";
            break;

        case AssetPackeges.QUESTS:
            obbName = "quest";
            break;

        case AssetPackeges.GREAT_PEOPLE:
            obbName = "great_people";
            break;

        case AssetPackeges.ANIMATIONS:
            obbName = "animation_view";
            break;

        case AssetPackeges.GLOBAL_MAP:
            obbName = "global_map";
            break;

        case AssetPackeges.DEVELOPMENTS:
            obbName = "developments";
            break;
        }

        return obbName;
    }

    public static void deleteObbFile(Context context, String imageFile) {
        String expansionPath = XAPKHelper.getApkExpansionPath(context);
        File obbFolder = new File(expansionPath);
        File[] filesInFolder = obbFolder.listFiles();
        for (File current : filesInFolder) {
            String currentName = current.getName();
            // Only the part before the first dot is used, so "village.101.3.obb" yields the prefix
            // "village", and each file starting with it is deleted whatever its platform or
            // version.
            String[] imageNameSplit = imageFile.split("\\.");
            if (currentName.startsWith(imageNameSplit[0])) {
                current.delete();
                Log.d(TAG, currentName + " is deleted");
            }
        }

    }

    public static boolean obbFilExists(Context context, String imageFile) {
        // Accepts names with or without the extension: "units.101.2" and "units.101.2.obb" check
        // the same file.
        if (!imageFile.endsWith(EXTENSION_OBB)) {
            imageFile += EXTENSION_OBB;
        }
        String path = XAPKHelper.getApkExpansionPath(context);
        File obb = new File(path + "/" + imageFile);
        return obb.exists();
    }

    public static boolean anyVersionOfObbFileExists(Context context,
            String obbName, String platform) {
        boolean exist = false;

        String path = XAPKHelper.getApkExpansionPath(context);
        File obbFolder = new File(path);
        File dir = obbFolder.getAbsoluteFile();
        // File.list returns null when the folder is missing or unreadable, and that case reports
        // false.
        String[] files = dir.list();
        if (files == null) {
            return exist;
        }
        for (String currentFile : files) {
            // E.g. obbName "village" and platform "101" match "village.101.7.obb" but not
            // "village.102.7.obb" or "village.101.7.tmp".
            if (currentFile.startsWith(obbName + "." + platform + ".")
                    && currentFile.endsWith(EXTENSION_OBB)) {
                exist = true;
                break;
            }
        }

        return exist;
    }

}

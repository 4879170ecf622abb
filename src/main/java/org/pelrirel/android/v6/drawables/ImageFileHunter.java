/*
 * Finds which density folder inside a packaged module archive holds a requested image. The
 * constructor fixes a starting folder: the smallest supported density at or above the device
 * density, or the largest if none qualifies. huntImagePath probes folders upward from there, and
 * after passing the largest it falls back downward from just below the start. A file counts as
 * present when the archive named by the path's first segment opens a stream for it. The first
 * match yields its path and folder density, and running out of folders yields null.
 */
package org.pelrirel.android.v6.drawables;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.Tags;

public class ImageFileHunter {

	/**
	 * Every known density mapped to its folder name; SparseArray keeps keys in ascending order, so
	 * index order is density order.
	 */
	private static SparseArray<String> densityFolders;
	
	private static final int NO_FOLDERS = -1;
	
	/**
	 * Index into supportedDensityFolders where every search begins; it is NO_FOLDERS when the map
	 * is empty.
	 */
	private int startingIndex = NO_FOLDERS;
	private SparseArray<String> supportedDensityFolders;

	static {
		densityFolders = new SparseArray<String>();
		densityFolders.put(Drawables.DENSITY_LOW, Drawables.FOLDER_LDPI);
		densityFolders.put(Drawables.DENSITY_MEDIUM, Drawables.FOLDER_MDPI);
		densityFolders.put(Drawables.DENSITY_TV, Drawables.FOLDER_TVDPI);
		densityFolders.put(Drawables.DENSITY_HIGH, Drawables.FOLDER_HDPI);
		densityFolders.put(Drawables.DENSITY_XHIGH, Drawables.FOLDER_XHDPI);
		densityFolders.put(Drawables.DENSITY_XXHIGH, Drawables.FOLDER_XXHDPI);
		densityFolders.put(Drawables.DENSITY_XXXHIGH, Drawables.FOLDER_XXXHDPI);
	}
	
	public ImageFileHunter(int deviceDensity) {
		this(deviceDensity, densityFolders);
	}
	
	public ImageFileHunter(int deviceDensity, int[] supportedDensityFolders) {
		this(deviceDensity, getDensityFolders(supportedDensityFolders));
	}
	
	/**
	 * Keeps only requested densities that have a known folder, and a repeated density ends up as
	 * one entry. A null or empty array means all known densities, using the static map itself. If
	 * none match, the map is empty and every hunt returns null.
	 */
	private static SparseArray<String> getDensityFolders(int[] densities) {
		SparseArray<String> supportedDensityFolders;
		if (densities == null || densities.length == 0) {
			supportedDensityFolders = ImageFileHunter.densityFolders;
		} else {
			supportedDensityFolders = new SparseArray<String>();
			
			String folder;
			for (int density : densities) {
				folder = densityFolders.get(density);
				if (folder != null) {
					supportedDensityFolders.put(density, folder);
				}
			}
		}
		
		return supportedDensityFolders;
	}
	
	private ImageFileHunter(int deviceDensity, SparseArray<String> supportedDensities) {
		this.supportedDensityFolders = supportedDensities;
		this.startingIndex = initIndex(deviceDensity);
	}

	/**
	 * Example with folders 160, 240, 320, 480 and device density 213: the search starts at index 1
	 * and tries hdpi, xhdpi and xxhdpi, then mdpi, then gives up.
	 */
	public Pair<String, Integer> huntImagePath(String innerPathPattern, String imgName) {
		return huntImage(innerPathPattern, imgName, startingIndex, true);
	}
	
	private final Pair<String, Integer> huntImage(String innerPathPattern, String imgName, int index,
			boolean ascending) {
		Pair<String, Integer> pair;
		
		// An index equal to size signals that the upward pass ran past the densest folder; an
		// index below zero means the downward pass is exhausted or there were no folders.
		boolean isIndexValid = index >= 0 && index <= supportedDensityFolders.size();
		if (!isIndexValid) {
			String innerPath = CustomLocaleUtil.formatWithLocale(innerPathPattern, "'dpi-folder'/",
					imgName);
			Log.e(Tags.getTag(this), "Failed to gather image from: " + innerPath);
			
			pair = null;
		} else if (index == supportedDensityFolders.size()) {
			// Switches to a downward pass just below startingIndex, because every folder from
			// startingIndex upward was already tried. With startingIndex 0 this is -1, which ends
			// the search.
			pair = huntImage(innerPathPattern, imgName, startingIndex - 1, false);
		} else {
			String densityFolder = supportedDensityFolders.valueAt(index);
			String innerPath = CustomLocaleUtil.formatWithLocale(innerPathPattern, densityFolder,
					imgName);
			
			// Verify whether image exists.
			String[] pathSplitted = innerPath.split(File.separator);
			String moduleName = pathSplitted[0];
			
			InputStream zipInputStream = null;

			try {
				ZipSingleton zipFileSingleton = ZipSingleton.getInstance(
						PelriRelV6App.getInstance(), moduleName);

				zipInputStream = zipFileSingleton.getInputStream(innerPath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The stream only proves the entry exists, so it is closed here, and the caller loads
			// the file again from the returned path.
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The reported density belongs to the folder where the file was found, not to the
				// device.
				int imageDensity = supportedDensityFolders.keyAt(index);
				
				pair = Pair.create(innerPath, imageDensity);
			} else {
				pair = huntImage(innerPathPattern, imgName, nextIndex(index, ascending),
						ascending);
			}
		}
		
		return pair;
	}
	
	private int nextIndex(int currentIndex, boolean ascending) {
		return ascending ? ++currentIndex : --currentIndex;
	}

	/**
	 * Picks the first folder whose density is at least deviceDensity, or the last (densest) folder
	 * when the device is denser than all of them. Example: 213 among 160, 240, 320, 480 gives
	 * index 1; 640 gives index 3.
	 */
	private int initIndex(int deviceDensity) {
		int initIndex;
		if (supportedDensityFolders == null || supportedDensityFolders.size() == 0) {
			initIndex = NO_FOLDERS;
		} else {
			int deviceIndex = NO_FOLDERS;
			
			int foldersCount = supportedDensityFolders.size();
			int supportedDensity;
			for (int i=0; i<foldersCount; ++i) {
				supportedDensity = supportedDensityFolders.keyAt(i);
				if (deviceDensity <= supportedDensity) {
					deviceIndex = i;
					break;
				}
			}
			
			if (deviceIndex == NO_FOLDERS) {
				deviceIndex = foldersCount - 1;
			}
			
			initIndex = deviceIndex;
		}
		
		return initIndex;
	}

}

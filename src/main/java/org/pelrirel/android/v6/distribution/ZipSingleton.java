package org.pelrirel.android.v6.distribution;

import android.content.Context;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One open expansion file a module, shared by the whole app. A module's file is the one in the
 * expansion folder whose name starts with the module name and a dot, such as "village.7.3.obb";
 * sounds and other shared assets sit in the main file, "main.<version>.<package>.obb".
 */
public class ZipSingleton extends ZipResourceFile {

	private static final String MAIN_MODULE = "main";

	/**
	 * Keyed by module name, with the main file under "main". It is only touched inside the
	 * synchronized methods, under the class lock.
	 */
	private static final Map<String, ZipSingleton> instances = new HashMap<String, ZipSingleton>();

	private ZipSingleton(String zipFileName) throws IOException {
		super(zipFileName);
	}

	/**
	 * @param moduleName the module whose file to open, or null for the main expansion file
	 * @return the module's open file
	 * @throws IOException when the expansion folder holds no file of the module (a
	 * FileNotFoundException naming it) or the file cannot be read
	 */
	public static synchronized ZipSingleton getInstance(Context ctx, String moduleName) throws IOException {
		String module = moduleName == null ? MAIN_MODULE : moduleName;
		ZipSingleton instance = instances.get(module);
		// A module's file is opened once until clearFileReferences. A failed open is not stored,
		// so the next call tries again.
		if (instance == null) {
			File file = findModuleFile(ctx, module);
			if (file == null) {
				throw new FileNotFoundException("No expansion file of the module " + module);
			}
			instance = new ZipSingleton(file.getPath());
			instances.put(module, instance);
		}
		return instance;
	}

	/**
	 * Forgets the open files, so that the next lookup opens whatever files the folder then holds,
	 * as after a realm change or a download.
	 */
	public static synchronized void clearFileReferences() {
		// Instances already handed out are left alone; only the map is emptied.
		instances.clear();
	}

	/**
	 * Of several files of one module, the last by name is taken.
	 */
	private static File findModuleFile(Context ctx, String module) {
		File[] files = new File(XAPKHelper.getApkExpansionPath(ctx)).listFiles();
		File found = null;
		if (files != null) {
			// Files are sorted in plain string order of their paths, so "village.9.obb" comes
			// after "village.10.obb" and is the one taken.
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				// The separator after the name keeps one module from matching another whose name
				// merely starts with it.
				if (name.startsWith(module + AssetPackeges.OBB_SEPARATOR) && name.endsWith(AssetPackeges.OBB_EXTENSION)) {
					found = file;
				}
			}
		}
		return found;
	}
}

package org.pelrirel.android.v6.mvc.view.build;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import org.pelrirel.android.v6.distribution.XAPKHelper;
import org.pelrirel.android.v6.distribution.ZipSingleton;

/** The expansion file of a module as the program downloads it, holding a small picture under each name. */
public final class ExpansionImages {

	private ExpansionImages() {
	}

	/** Writes the module with one picture a name, at the path that the pattern makes of the name. */
	public static void write(String module, String pathPattern, String... names) throws IOException {
		// The file is named after the module with ".1.obb" appended, in the folder the program
		// reads expansion files from. An existing file of that name is overwritten.
		File file = new File(XAPKHelper.getApkExpansionPath(RuntimeEnvironment.getApplication()), module + ".1.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String name : names) {
				zip.putNextEntry(new ZipEntry(String.format(pathPattern, name)));
				// Each entry holds a 4 by 4 PNG, whatever extension the pattern gives the path.
				ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", zip);
			}
		}
		// This runs after the zip is closed, so that later reads open the finished file.
		ZipSingleton.clearFileReferences();
	}
}

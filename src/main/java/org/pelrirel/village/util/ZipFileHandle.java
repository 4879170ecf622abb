/*
 * A FileHandle that reads through IOVillage.getInputStream using forward-slash paths, and whose
 * navigation methods return the same type so relative lookups stay in that source.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.village.IOVillage;

public class ZipFileHandle extends FileHandle {

	public ZipFileHandle(String path) {
		super(path);
	}

	@Override
	public InputStream read() {
		InputStream is = null;
		try {
			is = IOVillage.getInputStream(file.getPath().replace('\\', '/'));
		} catch (IOException e) {
			// On IOException the error is logged and read returns null.
			Gdx.app.error("ZipFileHandle", e.getMessage(), e);
		}
		return is;
	}

	@Override
	public FileHandle child(String name) {
		// An empty path is the root; a File built on an empty parent would add a leading
		// separator.
		if (file.getPath().length() == 0) return new ZipFileHandle(name);
		return new ZipFileHandle(new File(file, name).getPath());
	}

	@Override
	public FileHandle sibling(String name) {
		return new ZipFileHandle(new File(file.getParentFile(), name).getPath());
	}

	@Override
	public FileHandle parent() {
		File parent = file.getParentFile();
		return new ZipFileHandle(parent == null ? "" : parent.getPath());
	}

}

/*
 * Writes small zip archives into the APK expansion directory and reads them back through
 * ZipSingleton. The tests cover stream access to stored and deflated entries, file descriptors on
 * stored bytes, and how instances are cached per module. Instances are reused until
 * clearFileReferences drops them. The after method therefore clears them between tests, and a test
 * that swaps a file on disk must clear them to see the new one.
 */
package org.pelrirel.android.v6.distribution;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipSingletonTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void forgetFiles() {
		ZipSingleton.clearFileReferences();
	}

	@Test
	public void readsEntriesOfTheMainExpansionFile() throws IOException {
		// The main archive is named main.<version>.<package>.obb, and getInstance with a null
		// module opens it.
		writeObb("main.1.org.pelrirel.android.v6.obb", "sound/music/peace/a.mp3", "music");

		ZipSingleton main = ZipSingleton.getInstance(ctx, null);

		assertArrayEquals("music".getBytes(), read(main.getInputStream("sound/music/peace/a.mp3")));
		assertArrayEquals("deflated".getBytes(), read(main.getInputStream("deflated.txt")));
		// A missing entry gives null rather than an exception, and a second getInstance returns
		// the same object.
		assertNull(main.getInputStream("sound/none.mp3"));
		assertSame(main, ZipSingleton.getInstance(ctx, null));
	}

	@Test
	public void givesPlayersADescriptorOnTheStoredBytes() throws IOException {
		writeObb("main.1.org.pelrirel.android.v6.obb", "sound/effects/dog.mp3", "woof woof");

		// The descriptor points into the archive file itself, so the test reads getLength bytes
		// from getStartOffset. The bytes match only because the entry is stored uncompressed.
		AssetFileDescriptor afd = ZipSingleton.getInstance(ctx, null).getAssetFileDescriptor("sound/effects/dog.mp3");

		byte[] bytes = new byte[(int) afd.getLength()];
		try (FileInputStream in = new FileInputStream(afd.getFileDescriptor())) {
			in.getChannel().position(afd.getStartOffset());
			in.read(bytes);
		}
		assertArrayEquals("woof woof".getBytes(), bytes);
	}

	@Test
	public void opensEachModuleFromItsOwnFileUntilTheReferencesAreCleared() throws IOException {
		writeObb("village.7.3.obb", "scene.g3db", "old");
		// No file exists for units, so getInstance throws FileNotFoundException, while the village
		// module is found in village.7.3.obb.
		assertThrows(FileNotFoundException.class, () -> ZipSingleton.getInstance(ctx, "units"));
		ZipSingleton village = ZipSingleton.getInstance(ctx, "village");
		assertArrayEquals("old".getBytes(), read(village.getInputStream("scene.g3db")));

		// Replacing the file on disk does not affect the cached instance, which keeps being
		// returned until the references are cleared.
		new File(XAPKHelper.getApkExpansionPath(ctx), "village.7.3.obb").delete();
		writeObb("village.8.1.obb", "scene.g3db", "new");
		assertSame(village, ZipSingleton.getInstance(ctx, "village"));
		ZipSingleton.clearFileReferences();

		// After clearing, the newer village.8.1.obb is opened and serves the new content.
		ZipSingleton reopened = ZipSingleton.getInstance(ctx, "village");
		assertNotSame(village, reopened);
		assertArrayEquals("new".getBytes(), read(reopened.getInputStream("scene.g3db")));
	}

	/**
	 * Writes a deflated entry first, so the stored entry does not start the archive.
	 */
	private void writeObb(String fileName, String storedPath, String storedContent) throws IOException {
		File obb = new File(XAPKHelper.getApkExpansionPath(ctx), fileName);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			zip.putNextEntry(new ZipEntry("deflated.txt"));
			zip.write("deflated".getBytes());
			byte[] stored = storedContent.getBytes();
			ZipEntry entry = new ZipEntry(storedPath);
			// ZipOutputStream needs the size and CRC of a STORED entry before putNextEntry and
			// rejects the entry without them.
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(stored.length);
			CRC32 crc = new CRC32();
			crc.update(stored);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(stored);
		}
	}

	/**
	 * Drains the stream in 256-byte chunks and closes it before returning the bytes.
	 */
	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}

// Replacement for the APK expansion zip library (not served by Maven Central): reads the entries
// of an expansion file, a zip archive, by their paths. Entries stored without compression can also
// be handed out as a file descriptor on the archive itself, as media players need.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private static final int LOCAL_HEADER_SIZE = 30;

    private final File file;
    private final ZipFile zipFile;

    public ZipResourceFile(String zipFileName) throws IOException {
        file = new File(zipFileName);
        zipFile = new ZipFile(file);
    }

    /**
     * @return the entry's content, or null when the archive holds no such entry
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(assetPath);
        return entry == null ? null : zipFile.getInputStream(entry);
    }

    /**
     * @return a descriptor on the entry's bytes inside the archive, or null when the entry is
     * missing or compressed
     */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
        ZipEntry entry = zipFile.getEntry(assetPath);
        if (entry == null || entry.getMethod() != ZipEntry.STORED) {
            return null;
        }
        try {
            long offset = findDataOffset(assetPath);
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(pfd, offset, entry.getSize());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Finds the entry in the archive's central directory, then skips its local header to where its
     * data begins.
     */
    private long findDataOffset(String assetPath) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long end = raf.length() - 22;
            byte[] record = new byte[46];
            while (end >= 0) {
                raf.seek(end);
                raf.readFully(record, 0, 22);
                if (littleEndian(record, 0, 4) == 0x06054b50L) {
                    break;
                }
                end--;
            }
            long position = littleEndian(record, 16, 4);
            int count = (int) littleEndian(record, 10, 2);
            for (int i = 0; i < count; i++) {
                raf.seek(position);
                raf.readFully(record);
                int nameLength = (int) littleEndian(record, 28, 2);
                byte[] name = new byte[nameLength];
                raf.readFully(name);
                if (assetPath.equals(new String(name, "UTF-8"))) {
                    long localHeader = littleEndian(record, 42, 4);
                    raf.seek(localHeader);
                    raf.readFully(record, 0, LOCAL_HEADER_SIZE);
                    return localHeader + LOCAL_HEADER_SIZE + littleEndian(record, 26, 2) + littleEndian(record, 28, 2);
                }
                position += 46 + nameLength + littleEndian(record, 30, 2) + littleEndian(record, 32, 2);
            }
        }
        throw new IOException("No entry " + assetPath);
    }

    private static long littleEndian(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}

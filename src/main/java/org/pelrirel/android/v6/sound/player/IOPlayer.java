/*
 * Base for the music and effects players: it keeps the shared playlist and volume, and opens audio
 * entries from the main expansion zip.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.sound.playlist.IOPlaylist;

public abstract class IOPlayer {

	protected IOPlaylist playlist;

	/**
	 * Holds the last value given to setVolume; the effects player reads it each time a sample
	 * loads.
	 */
	protected float volume;

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public abstract void setPlaylist(IOPlaylist playlist);

	public abstract void play();

	public abstract void stop();

	public abstract void close();

	protected AssetFileDescriptor getAssetFileDescriptor(String path) {
		ZipResourceFile zipResourceFile;
		try {
			zipResourceFile = ZipSingleton.getInstance(PelriRelV6App.getInstance(), null);
		} catch (IOException e) {
			// Without the main expansion file, answered as for an entry that the file lacks.
			return null;
		}

		// ZipResourceFile returns null for a path it has no entry for, so callers check for null
		// in both cases.
		return zipResourceFile.getAssetFileDescriptor(path);
	}

}

/*
 * Plays one playlist item at a time through a single MediaPlayer that reads its audio from the
 * expansion zip. Subclasses decide what happens once playback has started. play takes the next
 * path, opens it, resets and prepares the player, starts it, and then calls afterStart.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.pelrirel.android.v6.sound.playlist.IOPlaylist;

public abstract class IOMusicPlayer extends IOPlayer {

	private static final String TAG = "IOMusicPlayer";

	protected MediaPlayer mediaPlayer;

	public IOMusicPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	@Override
	public void setPlaylist(IOPlaylist playlist) {
		mediaPlayer.stop();
		this.playlist = playlist;
	}

	@Override
	public void play() {
		if (playlist != null) {
			String filePath = playlist.getNextItem();
			if (filePath != null) {
				try {
					AssetFileDescriptor afd = getAssetFileDescriptor(filePath);
					if (afd == null) {
						Log.e(TAG, "Could not play audio " + filePath);
						return;
					}

					// Reset puts the player back in the idle state, which setDataSource needs when
					// an earlier item was loaded.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();

					afterStart();
				} catch (IOException e) {
					Log.e(TAG, "Could not play audio " + filePath);
				}
			}
		}
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
	}

	@Override
	public void close() {
		mediaPlayer.stop();
		mediaPlayer.release();
		// After close the player holds no MediaPlayer, so no other method may be called on it.
		mediaPlayer = null;

		playlist = null;
	}

	@Override
	public void setVolume(float volume) {
		super.setVolume(volume);
		mediaPlayer.setVolume(volume, volume);
	}

	protected abstract void afterStart();

}

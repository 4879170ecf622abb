/*
 * Plays one sound effect from the playlist every 15 seconds through a SoundPool. play loads the
 * next item and posts itself again on the Handler. The load listener starts each sample and
 * unloads it at once. stop or close removes the pending run.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.io.IOException;

import org.pelrirel.android.v6.sound.playlist.IOPlaylist;

public class IOSoundEffectsPlayer extends IOPlayer {

	private static final int DELAY_MILLIS = 15000;

	private SoundPool soundPool;

	private Handler handler;

	public IOSoundEffectsPlayer() {
		initSoundPool();
		// The Handler binds to the constructing thread's Looper, so that thread must have one.
		// playRunnable is already set here, because field initializers run before the constructor
		// body.
		handler = new Handler();
	}

	protected void initSoundPool() {
		// At most one stream plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Status 0 means the load succeeded; the volume used is the field's value at load
				// time, not at the call to play.
				if (status == 0) {
					soundPool.play(sampleId, volume, volume, 1, 0, 1f);
					soundPool.unload(sampleId);
				}
			}
		});
	}

	@Override
	public void setPlaylist(IOPlaylist playlist) {
		stop();
		this.playlist = playlist;
	}

	@Override
	public void play() {
		if (playlist != null) {
			String soundEffectPath = playlist.getNextItem();
			AssetFileDescriptor afd = getAssetFileDescriptor(soundEffectPath);
			soundPool.load(afd, 1);
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					// Nothing more to release.
				}
			}
			handler.postDelayed(playRunnable, DELAY_MILLIS);
		}
	}

	@Override
	public void stop() {
		handler.removeCallbacks(playRunnable);
	}

	private final Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			play();
		}
	};

	@Override
	public void close() {
		soundPool.release();
		playlist = null;
		handler.removeCallbacks(playRunnable);
	}

}

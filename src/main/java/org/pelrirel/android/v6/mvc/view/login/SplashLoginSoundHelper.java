package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.pelrirel.android.v6.R;

/**
 * Holds one static player for the looping splash music across screens.
 */
public class SplashLoginSoundHelper {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPlaying = false;

	/**
	 * Each call stops and releases any earlier player before creating a new one, so only one
	 * player runs at a time.
	 */
	public static void startSplashLoginSound(Context context) {
        stopSplashLoginSound();
        mMediaPlayer = MediaPlayer.create(context, R.raw.splash_music);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
        isPlaying = true;
	}

	/**
	 * isPlaying keeps stop idempotent. After release the player cannot be reused, so playback
	 * needs a new start.
	 */
	public static void stopSplashLoginSound() {
        if(isPlaying) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            isPlaying = false;
        }
	}
}

/*
 * Plays playlist items one after another: when an item ends, its completion listener calls play,
 * which starts the next item.
 */
package org.pelrirel.android.v6.sound.player;

import android.media.MediaPlayer;

public class IOMultipleItemMusicPlayer extends IOMusicPlayer {

	@Override
	protected void afterStart() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play();
			}
		});
	}

}

/*
 * Plays a single item once, tells an optional listener when it ends, and then stops the player.
 */
package org.pelrirel.android.v6.sound.player;

import android.media.MediaPlayer;

public class IOSingleItemMusicPlayer extends IOLoopingMusicPlayer {

	private OnSingleItemCompletionListener onSingleItemCompletionListener;

	public void setOnSingleItemCompletionListener(
			OnSingleItemCompletionListener onSingleItemCompletionListener) {
		this.onSingleItemCompletionListener = onSingleItemCompletionListener;
	}

	@Override
	protected void afterStart() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				fireOnCompletion();
				mp.stop();
			}
		});
	}

	protected void fireOnCompletion() {
		if (onSingleItemCompletionListener != null) {
			onSingleItemCompletionListener.onCompletion();
		}
	}

	public interface OnSingleItemCompletionListener {
		public void onCompletion();
	}

}

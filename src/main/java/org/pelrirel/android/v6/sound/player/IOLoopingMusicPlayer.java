/*
 * Plays each music item on repeat by turning on looping just after playback starts.
 */
package org.pelrirel.android.v6.sound.player;

public class IOLoopingMusicPlayer extends IOMusicPlayer {

	@Override
	protected void afterStart() {
		mediaPlayer.setLooping(true);
	}

}

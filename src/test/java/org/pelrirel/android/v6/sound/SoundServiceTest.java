/*
 * Robolectric tests of the music player inside SoundService, reached through the interface its
 * binder returns. A MediaPlayer create listener records each player the service makes, so the
 * tests can inspect the first one, the music player.
 */
package org.pelrirel.android.v6.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

	/** The service's players in the order it makes them: music first. */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/**
	 * The listener must be set before the service is created, or its players would not be
	 * recorded.
	 */
	private SoundServiceInterface bind() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SoundService service = Robolectric.buildService(SoundService.class).create().get();
		return (SoundServiceInterface) service.onBind(new Intent());
	}

	@Test
	public void withoutTheMainExpansionFileTheMusicStaysSilent() {
		SoundServiceInterface sound = bind();
		sound.changeGroup(SoundService.GROUP_DEFAULT);
		sound.play();
		// The test environment has no main expansion file, so play() leaves the music player
		// stopped.
		assertFalse(players.get(0).isPlaying());
	}

	@Test
	public void afterAGroupChangeTheMusicComesBackAtItsVolume() {
		SoundServiceInterface sound = bind();
		sound.changeGroup(SoundService.GROUP_DEFAULT);
		sound.play();
		sound.changeGroup(SoundService.GROUP_UNDER_ATTACK);
		// Seven seconds of main-looper time are given for the group change to finish, after which
		// the music must be back at volume 0.5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(0.5f, shadowOf(players.get(0)).getLeftVolume(), 0.001f);
	}
}

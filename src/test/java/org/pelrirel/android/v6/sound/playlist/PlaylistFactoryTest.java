/*
 * Robolectric tests of PlaylistFactory's music, ambient, special and effects playlists for the
 * "default", "underAttack" and "startFestival" groups, read through getNextItem.
 */
package org.pelrirel.android.v6.sound.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFactoryTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void eachSoundGroupPlaysItsOwnMusicAndAmbientLoop() {
		IOPlaylist peace = PlaylistFactory.getMusicPlaylist(ctx, "default");
		assertEquals("sound/music/peace/IO_Imperial_Ambient_03.mp3", peace.getNextItem());
		// A second call gives the same peace track again.
		assertEquals("sound/music/peace/IO_Imperial_Ambient_03.mp3", peace.getNextItem());
		assertEquals("sound/music/underAttack/IO_Battle_03.mp3",
				PlaylistFactory.getMusicPlaylist(ctx, "underAttack").getNextItem());
		assertEquals("sound/ambient/Amb_A_Loop.mp3", PlaylistFactory.getAmbienLoopPlaylist(ctx, "default").getNextItem());
		assertEquals("sound/ambient/Amb_B_UnderAtt_Loop1.mp3",
				PlaylistFactory.getAmbienLoopPlaylist(ctx, "underAttack").getNextItem());
		assertEquals("sound/music/festival/IO_Imperial_Festive_02.mp3",
				PlaylistFactory.getSpecialPlaylist(ctx, "startFestival").getNextItem());
		// The default group has no special playlist, so the factory returns null.
		assertNull(PlaylistFactory.getSpecialPlaylist(ctx, "default"));
	}

	@Test
	public void effectsGoOnRoundAfterRoundFromTheEffectsFolder() {
		IOPlaylist effects = PlaylistFactory.getEffectsPlaylist(ctx);
		Set<String> firstRound = new HashSet<String>();
		// Draws 40 effects. The first round must hold at least 39 distinct names, which allows a
		// single repeat, for example where one round ends and the next begins.
		for (int i = 0; i < 40; i++) {
			firstRound.add(effects.getNextItem());
		}
		// 80 more draws must still come from the effects folder, all with names starting with "[".
		for (int i = 0; i < 80; i++) {
			assertTrue(effects.getNextItem().startsWith("sound/effects/["));
		}
		assertTrue(firstRound.size() >= 39);
	}
}

/*
 * Builds the playlist for each sound role from fixed asset paths, choosing the folder or loop file
 * by a group name.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public class PlaylistFactory {
	private static final String AMBIENT_LOOP_PEACE = "sound/ambient/Amb_A_Loop.mp3";
	private static final String AMBIENT_LOOP_UNDER_ATTACK = "sound/ambient/Amb_B_UnderAtt_Loop1.mp3";

	private static final String EFFECTS_FOLDER = "sound/effects";
	
	private static final String MUSIC_FOLDER_PEACE = "sound/music/peace";
	private static final String MUSIC_FOLDER_UNDER_ATTACK = "sound/music/underAttack";
	private static final String MUSIC_FODER_FESTIVAL = "sound/music/festival";
	
	private PlaylistFactory() {
		
	}
	
	public static IOPlaylist getMusicPlaylist(Context ctx, String group) {
		String sourceDir;
		
		// Only "default" selects the peace folder; any other group, including null, selects the
		// under-attack music.
		if("default".equals(group)) {
			sourceDir = MUSIC_FOLDER_PEACE;
		}
		else {
			sourceDir = MUSIC_FOLDER_UNDER_ATTACK;
		}
		
		return new IOMultipleItemPlaylist(ctx, sourceDir);
	}
	
	public static IOPlaylist getAmbienLoopPlaylist(Context ctx, String group) {
		String loopFile;
		
		// As with music, any group other than "default" selects the under-attack loop.
		if("default".equals(group)) {
			loopFile = AMBIENT_LOOP_PEACE;
		}
		else {
			loopFile = AMBIENT_LOOP_UNDER_ATTACK;
		}
		
		return new IOLoopingPlaylist(ctx, loopFile);
	}

	public static IOPlaylist getEffectsPlaylist(Context ctx) {
		// Effects take no group; the folder is ordered by IOEffectsPlaylist's permutations.
		return new IOEffectsPlaylist(ctx,EFFECTS_FOLDER);
	}

	public static IOPlaylist getSpecialPlaylist(Context ctx, String group) {
		IOPlaylist playlist = null;

		if("startFestival".equals(group)) {
			playlist = new IOMultipleItemPlaylist(ctx, MUSIC_FODER_FESTIVAL);
		}
		else if("underAttack".equals(group)) {
			playlist = new IOMultipleItemPlaylist(ctx, MUSIC_FOLDER_UNDER_ATTACK);
		}

		// Groups other than the two matched leave this null; IOMusicPlayer.play does nothing for a
		// null playlist.
		return playlist;
	}

}

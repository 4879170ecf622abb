/*
 * Cycles through every file in one source folder and reshuffles after each full pass.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.AssetUtil;

public class IOMultipleItemPlaylist extends IOPlaylist {

	protected String[] entries;

	public IOMultipleItemPlaylist(Context ctx, String sourceDir) {
		super(ctx);
		
		entries = AssetUtil.listSourceDirFiles(ctx, sourceDir);
		
		onEntriesLoaded();
	}
	
	protected void onEntriesLoaded() {
		ArrayUtil.shuffle(entries);
	}

	@Override
	public String getNextItem() {
		// With three entries, calls return indices 0, 1 and 2; the fourth call resets to 0,
		// reshuffles, and returns the new first entry.
		if (currentItem >= entries.length) {
			currentItem = 0;
			onPlaylistOver();
		}

		return entries[currentItem++];
	}

	protected void onPlaylistOver() {
		ArrayUtil.shuffle(entries);
	}

}

/*
 * Returns the same single entry on every call, so a player repeats one file.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public class IOLoopingPlaylist extends IOPlaylist {

	private String entry;

	public IOLoopingPlaylist(Context ctx, String entry) {
		super(ctx);
		this.entry = entry;
	}
	
	@Override
	public String getNextItem() {
		return entry;
	}

}

/*
 * Base playlist that holds the Context and a read position, which subclasses advance in
 * getNextItem.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public abstract class IOPlaylist {

	protected static final String TAG = "IOPlaylist";
	
	protected Context ctx;
	
	protected int currentItem;
	
	public IOPlaylist(Context ctx) {
		this.ctx = ctx;
	}
	
	public abstract String getNextItem();
	
}

package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.storage.OnObbStateChangeListener;

/**
 * Kept by the screens that check and download the expansion (OBB) files, with the listener told
 * when a file's mount state changes.
 */
public class ObbExpansionManager {

	private final Context ctx;
	private final OnObbStateChangeListener obbStateChangeListener;

	/**
	 * The context is kept as given, so an activity passed here is held as long as this manager
	 * lives.
	 */
	public ObbExpansionManager(Context ctx, OnObbStateChangeListener obbStateChangeListener) {
		this.ctx = ctx;
		this.obbStateChangeListener = obbStateChangeListener;
	}
}

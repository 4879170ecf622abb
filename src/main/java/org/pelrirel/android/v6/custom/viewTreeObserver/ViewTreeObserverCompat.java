/*
 * Wraps a non-null ViewTreeObserver and passes calls straight through. The exception is
 * global-layout listener removal, which picks the method name the running platform offers
 * according to VersionUtil.hasJellyBean.
 */
package org.pelrirel.android.v6.custom.viewTreeObserver;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.util.VersionUtil;

public class ViewTreeObserverCompat {

	private ViewTreeObserver vto;

	/**
	 * Rejecting null here means no later method needs its own check.
	 */
	public ViewTreeObserverCompat(ViewTreeObserver vto) {
		if (vto == null) {
			throw new NullPointerException("A not null instance of ViewTreeObserver required");
		}
		this.vto = vto;
	}

	public boolean isAlive() {
		return vto.isAlive();
	}

	public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		vto.addOnGlobalLayoutListener(listener);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener victim) {
		// removeOnGlobalLayoutListener exists from Jelly Bean on; older platforms only have the
		// deprecated removeGlobalOnLayoutListener spelling.
		if (VersionUtil.hasJellyBean()) {
			vto.removeOnGlobalLayoutListener(victim);
		} else {
			vto.removeGlobalOnLayoutListener(victim);
		}
	}
}

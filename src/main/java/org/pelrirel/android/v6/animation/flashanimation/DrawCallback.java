/*
 * Declares a single no-argument, no-result callback, drawCallBack, for implementers.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public interface DrawCallback {
	void drawCallBack();
}

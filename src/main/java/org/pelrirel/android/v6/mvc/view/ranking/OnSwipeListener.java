/*
 * Receives swipe directions produced by CustomGestureDetector.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

public interface OnSwipeListener {
	public void onSwipeLeft();
	public void onSwipeRigth();
}

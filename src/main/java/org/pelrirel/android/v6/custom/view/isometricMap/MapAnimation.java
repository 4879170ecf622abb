/*
 * Base for animations the draw thread advances each frame by elapsed milliseconds.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

public abstract class MapAnimation {
	public abstract void update(long deltaTime);
}

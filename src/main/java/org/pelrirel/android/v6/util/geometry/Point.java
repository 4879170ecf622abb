/*
 * Immutable float coordinates. They serve as the ends of line segments for the intersection test
 * in ScreenGeometryUtil.
 */
package org.pelrirel.android.v6.util.geometry;

/**
 * A point on the screen.
 */
public class Point {
	private final float x;
	private final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

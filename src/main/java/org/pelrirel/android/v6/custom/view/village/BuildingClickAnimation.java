package org.pelrirel.android.v6.custom.view.village;

import android.view.animation.DecelerateInterpolator;

/**
 * The press animation of a village building: where the tapped tile is drawn, when the tap came
 * (SystemClock.elapsedRealtime) and the easing of the press. Past the end the easing goes below
 * zero, which the village view clamps to a clear, full-size tile.
 */
public class BuildingClickAnimation extends DecelerateInterpolator {
	private final float x;
	private final float y;
	private final long startTime;

	/**
	 * This class only holds values. The easing is DecelerateInterpolator's with its default
	 * factor, and startTime is on the SystemClock.elapsedRealtime clock.
	 */
	public BuildingClickAnimation(float x, float y, long startTime) {
		this.x = x;
		this.y = y;
		this.startTime = startTime;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public long getStartTime() {
		return startTime;
	}
}

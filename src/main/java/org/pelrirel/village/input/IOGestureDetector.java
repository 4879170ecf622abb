/*
 * Sets up libGDX gesture detection with fixed timing and distance thresholds, and passes every
 * gesture to the given listener.
 */
package org.pelrirel.village.input;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Gesture detector with custom tap, long press and fling timings
 *
 */
public class IOGestureDetector extends GestureDetector {

    private static final float TAP_SQUARE = 20;
    private static final float TAP_COUNT_INTERVAL = (float) 0.5;
    /**
     * A touch must be held for two seconds before it counts as a long press.
     */
    private static final float LONG_PRESS_DURATION = 2.0f;
    private static final float MAX_FLING_DELAY = (float) 0.15;

    public IOGestureDetector(GestureListener listener) {
        super(TAP_SQUARE, TAP_COUNT_INTERVAL, LONG_PRESS_DURATION, MAX_FLING_DELAY, listener);
    }
}

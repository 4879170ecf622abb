/*
 * Bobs a tutorial arrow back and forth along one axis. The constructor picks the axis from the
 * arrow id and fixes a 10-unit range ending at the starting position. Each update() moves the
 * arrow by elapsed time times speed and reverses direction at either end.
 */
package org.pelrirel.android.v6.tutorial;

import org.pelrirel.android.v6.util.TutorialUtil;

public class TutorialArrowAnimation {

    /**
     * 0.1 units per millisecond; the negative sign first moves the value toward the smaller bound.
     */
    private static final float SPEED = -0.1f;
    private static final float DELTA = 10f;

    private int speedModifier;
    private TutorialArrow arrow;
    private long lastUpdateTime;
    private boolean isHorizontal;
    private float lowerBound;
    private float upperBound;

    public TutorialArrowAnimation(TutorialArrow arrowImage) {
        arrow = arrowImage;
        lastUpdateTime = -1;
        isHorizontal = isHorizontal(arrow);
        float value = getBoundedValue(isHorizontal, arrow);
        // Numerically the smaller end: a start of 100 gives a range of 90 to 100.
        upperBound = value - DELTA;
        lowerBound = value;
        speedModifier = 1;
    }

    private boolean isHorizontal(TutorialArrow arrow) {
        int arrowId = arrow.getArrowId();
        return TutorialUtil.isHorizontal(arrowId);
    }

    private float getBoundedValue(boolean isHorizontal, TutorialArrow arrow) {
        return isHorizontal ? arrow.getX() : arrow.getY();
    }

    private void setBoundedValue(boolean isHorizontal, TutorialArrow arrow, float newValue) {
        if (isHorizontal) {
            arrow.setX(newValue);
        } else {
            arrow.setY(newValue);
        }
    }

    public void update() {
        if (lastUpdateTime == -1) {
            lastUpdateTime = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        long passedTime = currentTime - lastUpdateTime;

        float boundedValue = getBoundedValue(isHorizontal, arrow);
        // Example with range 90 to 100: the first call has passedTime 0, lands on 100 and flips.
        // The next call, 16 ms later, gives 101.6, is clamped to 100 and flips back. After that
        // the value falls 1.6 per 16 ms until it is clamped at 90.
        float newValue = boundedValue + speedModifier * (SPEED * passedTime);

        if (newValue <= upperBound || newValue >= lowerBound) {
            speedModifier *= -1f;

            if (newValue <= upperBound) {
                newValue = upperBound;
            }

            if (newValue >= lowerBound) {
                newValue = lowerBound;
            }
        }

        setBoundedValue(isHorizontal, arrow, newValue);

        lastUpdateTime = currentTime;
    }

    public TutorialArrow getArrow() {
        return arrow;
    }
}

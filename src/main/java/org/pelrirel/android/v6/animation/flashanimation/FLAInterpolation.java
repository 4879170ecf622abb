/*
 * Helpers for blending between two keyframe values and for keeping an angle inside a range.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public class FLAInterpolation {

    public static float linear(float from, float to, float weight) {
        return from + (to - from) * weight;
    }

    public static float easeIn(float from, float to, float weight) {
        return from + (to - from) * (weight * weight);
    }

    /**
     * Quadratic ease-out; a weight of 0.5 gives from plus 0.75 of the distance, and a weight of 1
     * lands exactly on to.
     */
    public static float easeOut(float from, float to, float weight) {
        return from - (to - from) * ((weight - 2) * weight);
    }

    public static float wrapAngle(float angle, float minAngle, float maxAngle) {
        float diff = maxAngle - minAngle;

        if (angle >= minAngle && angle <= maxAngle) {
            return angle;
        } else {
            // Double modulo keeps the result non-negative for angles below the range; for example,
            // 370 in the range -180 to 180 becomes 10.
            return ((((angle - minAngle) % diff) + diff) % diff) + minAngle;
        }
    }
}

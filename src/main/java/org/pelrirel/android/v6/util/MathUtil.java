/*
 * Stateless geometry and number helpers: an even-odd point-in-polygon test, a builder that fills
 * four-corner vertex arrays in the layout that test reads, a strict range check, and side-length,
 * percentage and exponential-moving-average helpers.
 */
package org.pelrirel.android.v6.util;

import android.graphics.PointF;

public class MathUtil {

    private static final float K = 0.5f;

    private MathUtil() {

    }

    public static boolean isPointInPolygon(int verticesCount, float[] vertx, float[] verty, float testx, float testy) {
        boolean inside = false;
        // Each edge from vertex j to vertex i that crosses the line y = testy to the right of
        // testx flips inside. The && skips the division unless the edge's two y values differ, so
        // it never divides by zero.
        for (int i = 0, j = verticesCount - 1; i < verticesCount; j = i++) {
            if (((verty[i] > testy) != (verty[j] > testy)) && (testx < (vertx[j] - vertx[i]) * (testy - verty[i]) / (verty[j]
                    - verty[i]) + vertx[i])) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static void calculateZoneVerts(PointF coords, int size, int move, float[] vertx, float[] verty, int tileWidth,
            int tileHeight) {
        vertx[0] = coords.x;
        verty[0] = coords.y;
        // move*tileWidth/2 is integer division before it becomes a float. With size 2, move 1 and
        // 64x32 tiles, the offsets from coords are (32,-16), (96,16) and (64,32).
        vertx[1] = coords.x + (move * tileWidth / 2);
        verty[1] = coords.y - (move * tileHeight / 2);
        vertx[2] = coords.x + (((size + move) * tileWidth) / 2);
        verty[2] = coords.y + (((size - move) * tileHeight) / 2);
        vertx[3] = coords.x + ((size * tileWidth) / 2);
        verty[3] = coords.y + ((size * tileHeight) / 2);
    }

    public static boolean isSectionIntersect(float x1, float y1, float x2, float x3, float x4) {
        float mx = K * (x3 - x1) + (y1 + x4);
        mx /= 2;

        float ymin = Math.min(y1, x2);
        float ymax = Math.max(y1, x2);
        // Both comparisons are strict, so an mx equal to either end counts as no intersection.
        if (ymin < mx && ymax > mx) {
            return true;
        }
        return false;
    }

    public static double getRightTriangleSidePythagorean(float s1, float s2, boolean isHypotenus) {
        if (isHypotenus) {
            return Math.sqrt(Math.pow((double) s1, (double) 2) + Math.pow((double) s2, (double) 2));
        }
        // find catheters
        if (s1 > s2) {
            return Math.sqrt(Math.pow((double) s1, (double) 2) - Math.pow((double) s2, (double) 2));
        } else {
            return Math.sqrt(Math.pow((double) s2, (double) 2) - Math.pow((double) s1, (double) 2));
        }
    }

    public static ExponentialMovingAverage getExponentialMovingAverage(double alpha) {
        return new ExponentialMovingAverage(alpha);
    }

    public static final double calculatePercent(long num, long total) {
        return (double) num / (double) total * 100;
    }

    public static class ExponentialMovingAverage {

        private double alpha;

        private Double oldValue;

        private ExponentialMovingAverage(double alpha) {
            setAlpha(alpha);
        }

        public double average(double value) {
            if (oldValue == null) {
                oldValue = value;
            } else {
                // With alpha 0.5, inputs 10 and then 20 return 10, because the first value seeds
                // the average, and then 15.
                double newValue = oldValue + alpha * (value - oldValue);
                value = newValue;
                oldValue = newValue;
            }
            return value;
        }

        public void setAlpha(double alpha) {
            this.alpha = alpha;
        }
    }
}

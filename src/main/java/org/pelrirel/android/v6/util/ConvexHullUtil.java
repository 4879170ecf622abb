package org.pelrirel.android.v6.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The convex hull of a set of points.
 */
public class ConvexHullUtil {

	private ConvexHullUtil() {
	}

	/**
	 * The hull's corners in order around it, starting from the leftmost point; collinear points
	 * are left out. Fewer than three points are returned as they are.
	 */
	public static List<Point> applyConvexHull(List<Point> points) {
		// Fewer than three points have nothing to drop. A copy is returned, so the caller's list
		// is never the result.
		if (points.size() < 3) {
			return new ArrayList<Point>(points);
		}
		List<Point> sorted = new ArrayList<Point>(points);
		Collections.sort(sorted, new Comparator<Point>() {
			@Override
			public int compare(Point first, Point second) {
				// Sorting by x, then y, lets one pass build the lower chain and one reverse pass
				// build the upper chain.
				return first.x != second.x ? Integer.compare(first.x, second.x) : Integer.compare(first.y, second.y);
			}
		});
		// Each point is pushed at most once per chain, so twice the input size always fits.
		Point[] hull = new Point[sorted.size() * 2];
		int count = 0;
		for (Point point : sorted) {
			// Popping on zero as well as on a right turn keeps only strict turns, which is how
			// collinear points are left out.
			while (count >= 2 && cross(hull[count - 2], hull[count - 1], point) <= 0) {
				count--;
			}
			hull[count++] = point;
		}
		// The upper chain may not pop below this mark, so the lower chain, ending at the rightmost
		// point, stays intact.
		int lowerCount = count + 1;
		for (int i = sorted.size() - 2; i >= 0; i--) {
			Point point = sorted.get(i);
			while (count >= lowerCount && cross(hull[count - 2], hull[count - 1], point) <= 0) {
				count--;
			}
			hull[count++] = point;
		}
		// The last point pushed is the first point again, closing the loop, so it is not copied.
		List<Point> result = new ArrayList<Point>(count - 1);
		for (int i = 0; i < count - 1; i++) {
			result.add(hull[i]);
		}
		return result;
	}

	private static long cross(Point origin, Point first, Point second) {
		// Products are taken in long, so large int coordinates cannot overflow.
		return (long) (first.x - origin.x) * (second.y - origin.y) - (long) (first.y - origin.y) * (second.x - origin.x);
	}
}

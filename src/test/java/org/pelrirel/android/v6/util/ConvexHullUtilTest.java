/*
 * Tests applyConvexHull on a square that holds inner and edge points, and on a list of fewer than
 * three points. Robolectric runs it because android.graphics.Point is a framework class.
 */
package org.pelrirel.android.v6.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tap zone of a village building is the convex hull of its visible pixels. */
@RunWith(RobolectricTestRunner.class)
public class ConvexHullUtilTest {

	@Test
	public void keepsOnlyTheCornersInOrderFromTheLeftmost() {
		List<Point> points = Arrays.asList(new Point(2, 2), new Point(0, 0), new Point(4, 0), new Point(1, 3),
				new Point(2, 0), new Point(4, 4), new Point(0, 4), new Point(2, 4));

		List<Point> hull = ConvexHullUtil.applyConvexHull(points);

		// Collinear edge points such as (2,0) and (2,4) are dropped along with the inner ones, and
		// the corners come back starting at (0,0).
		assertEquals(Arrays.asList(new Point(0, 0), new Point(4, 0), new Point(4, 4), new Point(0, 4)), hull);
	}

	@Test
	public void fewerThanThreePointsAreTheirOwnHull() {
		List<Point> points = Arrays.asList(new Point(3, 1), new Point(1, 1));
		// Two points come back as an equal list, in their given order.
		assertEquals(points, ConvexHullUtil.applyConvexHull(points));
	}
}

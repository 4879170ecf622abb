/*
 * Tests the angle of a point about a centre, and the crossing test between two line segments.
 * Angles start from the positive x axis and turn towards growing y, and every result lies in the
 * range 0 to below 360.
 */
package org.pelrirel.android.v6.util.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The angles and crossings that the wheel of fortune turns a drag into. */
public class ScreenGeometryUtilTest {

	private static LineSegment segment(float x1, float y1, float x2, float y2) {
		return new LineSegment(new Point(x1, y1), new Point(x2, y2));
	}

	@Test
	public void anglesGoFromTheRightTowardsGrowingYAndStayBelow360() {
		// Arguments are the point, then the centre: (20,10) about (10,10) lies straight along the
		// x axis.
		assertEquals(0.0, ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(20, 10, 10, 10), 1e-9);
		assertEquals(90.0, ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(10, 20, 10, 10), 1e-9);
		assertEquals(180.0, ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(0, 10, 10, 10), 1e-9);
		// (20,0) lies at -45 degrees from (10,10), and that angle is reported as 315.
		assertEquals(315.0, ScreenGeometryUtil.getDegreesBetweenPointsAndXAxis(20, 0, 10, 10), 1e-9);
	}

	@Test
	public void aDragAcrossTheRightHalfOfTheAxisIntersectsIt() {
		LineSegment axis = segment(10, 10, 20, 10);
		assertTrue(ScreenGeometryUtil.doLinesIntersect(segment(15, 5, 15, 15), axis));
		// At x = 5 the drag crosses the line y = 10 but lies left of the axis segment's start at x
		// = 10, so it does not count.
		assertFalse(ScreenGeometryUtil.doLinesIntersect(segment(5, 5, 5, 15), axis));
		// Both ends stay on the same side of y = 10 (at 12 and 14), so the segment never reaches
		// the axis.
		assertFalse(ScreenGeometryUtil.doLinesIntersect(segment(12, 12, 18, 14), axis));
	}

	@Test
	public void touchingAndOverlappingSegmentsIntersect() {
		LineSegment axis = segment(10, 10, 20, 10);
		// A shared endpoint at (20,10) counts as an intersection, as does the collinear overlap
		// from 15 to 20 on the next line.
		assertTrue(ScreenGeometryUtil.doLinesIntersect(segment(20, 10, 25, 15), axis));
		assertTrue(ScreenGeometryUtil.doLinesIntersect(segment(15, 10, 30, 10), axis));
		// Collinear again, but starting at 21 leaves a gap after the axis end at 20, so there is
		// no intersection.
		assertFalse(ScreenGeometryUtil.doLinesIntersect(segment(21, 10, 30, 10), axis));
	}
}

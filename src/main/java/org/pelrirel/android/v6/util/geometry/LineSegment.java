/*
 * An immutable pair of end points. ScreenGeometryUtil.doLinesIntersect reads both ends and gives
 * the same answer whichever way round they are given.
 */
package org.pelrirel.android.v6.util.geometry;

/**
 * The straight line between two points.
 */
public class LineSegment {
	private final Point start;
	private final Point end;

	public LineSegment(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Point getStart() {
		return start;
	}

	public Point getEnd() {
		return end;
	}
}

package org.pelrirel.android.v6.util.geometry;

/**
 * Angles and intersections in screen coordinates.
 */
public class ScreenGeometryUtil {

	private ScreenGeometryUtil() {
	}

	/**
	 * The angle in degrees, from 0 up to 360, of the line from the center (centerX, centerY) to the
	 * point (x, y), measured from the x axis towards growing y.
	 */
	public static double getDegreesBetweenPointsAndXAxis(double x, double y, double centerX, double centerY) {
		// atan2 gives -180 to 180, and negatives shift by 360, so -90 becomes 270. With screen y
		// pointing down, angles grow clockwise.
		double degrees = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
		return degrees < 0 ? degrees + 360.0 : degrees;
	}

	/**
	 * True when the two segments share a point, touching ends included.
	 */
	public static boolean doLinesIntersect(LineSegment first, LineSegment second) {
		Point a = first.getStart();
		Point b = first.getEnd();
		Point c = second.getStart();
		Point d = second.getEnd();
		int o1 = orientation(a, b, c);
		int o2 = orientation(a, b, d);
		int o3 = orientation(c, d, a);
		int o4 = orientation(c, d, b);
		// The general case: each segment's ends lie on opposite sides of the other segment's line.
		if (o1 != o2 && o3 != o4) {
			return true;
		}
		// The collinear cases: an end on the other line counts only if it lies within that
		// segment's bounding box.
		return (o1 == 0 && onSegment(a, c, b)) || (o2 == 0 && onSegment(a, d, b))
				|| (o3 == 0 && onSegment(c, a, d)) || (o4 == 0 && onSegment(c, b, d));
	}

	private static int orientation(Point p, Point q, Point r) {
		double cross = (q.getX() - p.getX()) * (r.getY() - p.getY()) - (q.getY() - p.getY()) * (r.getX() - p.getX());
		// Only the sign is kept: 1, -1, or 0 for points on one line.
		return cross == 0 ? 0 : cross > 0 ? 1 : -1;
	}

	private static boolean onSegment(Point p, Point q, Point r) {
		return q.getX() <= Math.max(p.getX(), r.getX()) && q.getX() >= Math.min(p.getX(), r.getX())
				&& q.getY() <= Math.max(p.getY(), r.getY()) && q.getY() >= Math.min(p.getY(), r.getY());
	}
}

/*
 * Converts between screen pixels and blocks of the isometric global map. getPointBlock maps a
 * screen point to an IsometricBlock through IsometricUtil.screenToIsometric plus a y shift of 50,
 * while getLeftEdge removes that shift and maps back with IsometricUtil.isometricToScreen.
 * getPointQuadrants splits a block around the point getLeftEdge returns, and ScreenPointPosition
 * runs both steps once and keeps the results.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.util.IsometricUtil;

public class IsometricGlobalMapUtil {
    /**
     * Builds the block for a screen point. When checkIfIdIsAllowed is true, an id outside 0 to
     * BLOCKS_ON_MAP - 1 yields null. Otherwise a block is returned even for points off the map, so
     * callers passing false cannot assume a valid id.
     */
    public static IsometricBlock getPointBlock(int screnPointX, int screenPointY,
                                               boolean checkIfIdIsAllowed) {
        Point pointCoordinates = IsometricUtil.screenToIsometric(screnPointX,
                screenPointY, IsometricGlobalMapView.MAP_WIDTH,
                IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS);
        int blockX = pointCoordinates.x;
        // The +50 here must match the -50 in getLeftEdge, or a block's screen position would not
        // map back to the same block.
        int blockY = pointCoordinates.y
                + 50;
        IsometricBlock result = new IsometricBlock(blockX, blockY);
        int blockId = result.getId();
        if (checkIfIdIsAllowed) {
            if (blockId < 0 || blockId >= IsometricGlobalMapView.BLOCKS_ON_MAP) {
                // it means that the position is over the borders of the map =>
                // the block id is invalid
                result = null;
            }
        }
        return result;
    }

    private static Point getLeftEdge(IsometricBlock block) {
        int blockX = block.getX();
        int blockY = block.getY();
        int isometricBlockY = blockY
                - 50;
        PointF leftEdge = IsometricUtil.isometricToScreen(blockX,
                isometricBlockY, IsometricGlobalMapView.MAP_WIDTH,
                IsometricGlobalMapView.MAP_HEIGHT,
                IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS,
                IsometricGlobalMapView.BLOCK_HEIGHT_IN_PIXELS,
                100);
        // The casts truncate the float screen point toward zero, so a position of 12.7 becomes 12.
        return new Point((int) leftEdge.x, (int) leftEdge.y);

    }

    /**
     * Compares the point with the vertical line through topX and the horizontal line through the
     * left edge's y, where smaller y counts as upper. Bounds are inclusive, so a point on one line
     * lands in two quadrants and a point on both lands in all four. Example: with topX 232 and
     * leftY 300, point (232, 310) gives {3, 4}.
     */
    public static Set<Integer> getPointQuadrants(int pointX, int pointY,
                                                 IsometricBlock block) {
        Set<Integer> quadrants = new HashSet<>();
        Point leftEdge = getLeftEdge(block);
        int topX = leftEdge.x + IsometricGlobalMapView.BLOCK_WIDTH_IN_PIXELS
                / 2;
        int leftY = leftEdge.y;
        if (pointX >= topX && pointY <= leftY) {
            // point is in the upper right quadrant
            quadrants.add(ScreenPointPosition.FIRST_QUADRANT);
        }
        if (pointX <= topX && pointY <= leftY) {
            // point is in the upper left quadrant
            quadrants.add(ScreenPointPosition.SECOND_QUADRANT);
        }
        if (pointX <= topX && pointY >= leftY) {
            // point is in the lower left quadrant
            quadrants.add(ScreenPointPosition.THIRD_QUADRANT);
        }
        if (pointX >= topX && pointY >= leftY) {
            // point is in the lower right quadrant
            quadrants.add(ScreenPointPosition.FORTH_QUADRANT);
        }
        return quadrants;
    }

    /**
     * @return the block id (x + y * 100), or -1 if the coordinates are out of range
     */
    public static int getBlockIdByCoordinates(int blockX, int blockY) {
        // Accepts 0..99 on each axis, so every block of the map has its own id.
        boolean isXCorrect = blockX >= 0
                && blockX < IsometricGlobalMapView.BLOCKS_PER_ROW;
        if (isXCorrect) {
            boolean isYCorrect = blockY >= 0
                    && blockY < IsometricGlobalMapView.BLOCKS_PER_COLUMN;
            if (isYCorrect) {
                // Row-major index: with R blocks per row, (3, 2) gives 3 + 2R. Only blockY is
                // checked against BLOCKS_PER_COLUMN.
                return blockX + blockY * IsometricGlobalMapView.BLOCKS_PER_ROW;
            }
        }
        return -1;
    }

    /**
     * Quadrants of a screen point relative to the block under it, computed once in the
     * constructor. The set is never null and holds one to four quadrants.
     */
    public static class ScreenPointPosition {
        public static final int FIRST_QUADRANT = 1;
        public static final int SECOND_QUADRANT = 2;
        public static final int THIRD_QUADRANT = 3;
        public static final int FORTH_QUADRANT = 4;

        private IsometricBlock block;
        private Set<Integer> quadrants;

        public ScreenPointPosition(int x, int y) {
            // Passing false keeps off-map points from becoming a null block, which
            // getPointQuadrants would dereference.
            block = IsometricGlobalMapUtil.getPointBlock(x, y, false);
            quadrants = getPointQuadrants(x, y, block);
        }

        public ScreenPointPosition(Point screenPoint) {
            this(screenPoint.x, screenPoint.y);
        }

        public IsometricBlock getBlock() {
            return block;
        }

        public Set<Integer> getQuadrants() {
            return quadrants;
        }

        public boolean isInFirstQuadrant() {
            return quadrants.contains(FIRST_QUADRANT);
        }

        public boolean isInSecondQuadrant() {
            return quadrants.contains(SECOND_QUADRANT);
        }

        public boolean isInThirdQuadrant() {
            return quadrants.contains(THIRD_QUADRANT);
        }

        public boolean isInForthQuadrant() {
            return quadrants.contains(FORTH_QUADRANT);
        }
    }
}

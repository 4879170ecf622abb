/*
 * Works out in the background which map blocks a screen rectangle covers. It then hands their ids
 * back on the main thread, together with the timestamp the task was created with. The four corners
 * of the rectangle are turned into blocks through ScreenPointPosition. Two interleaved sets of
 * diagonal rows, called odd and even lines here, are laid out between those corners. Their union
 * goes through filterBlockIds before the listener receives it. Cancellation is checked before the
 * work starts and again between the two passes.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Rect;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapUtil.ScreenPointPosition;

public class BlocksToLoadAsyncTask extends
		AsyncTask<Rect, Void, Set<IsometricBlock>> {

	private BlocksCalculationEndedListener listener;
	private long timeOfCreation;

	public BlocksToLoadAsyncTask(long timeOfCreation,
			BlocksCalculationEndedListener listener) {
		this.listener = listener;
		this.timeOfCreation = timeOfCreation;
	}

	@Override
	protected Set<IsometricBlock> doInBackground(Rect... params) {
		Set<IsometricBlock> blocksToLoad = new HashSet<>();

		// A task cancelled before it runs returns an empty set at once; AsyncTask then calls
		// onCancelled instead of onPostExecute, so the listener is not called.
		if (isCancelled()) {
			return blocksToLoad;
		}

		// Only a call with exactly one rectangle is computed; zero or several rectangles produce
		// an empty set.
		if (params.length == 1) {
			Rect rect = params[0];

			ScreenPointPosition topLeftPointPosition = new ScreenPointPosition(
					rect.left, rect.top);
			ScreenPointPosition topRightPointPosition = new ScreenPointPosition(
					rect.right, rect.top);
			ScreenPointPosition bottomLeftPointPosition = new ScreenPointPosition(
					rect.left, rect.bottom);
			ScreenPointPosition bottomRightPointPosition = new ScreenPointPosition(
					rect.right, rect.bottom);

			Set<IsometricBlock> oddIdsSet = loadOddLinesOfBlocks(
					topLeftPointPosition, topRightPointPosition,
					bottomLeftPointPosition, bottomRightPointPosition);

			// If the task is cancelled during the odd pass, even the odd results are dropped and
			// the empty set is returned.
			if (!isCancelled()) {
				blocksToLoad.addAll(oddIdsSet);

				Set<IsometricBlock> evenIdsSet = loadEvenLinesOfBlocks(
						topLeftPointPosition, topRightPointPosition,
						bottomLeftPointPosition, bottomRightPointPosition);
				blocksToLoad.addAll(evenIdsSet);
			}
		}

		return blocksToLoad;
	}

	/*
	 * Odd array blocks start calculation functions
	 */

	private Set<IsometricBlock> loadOddLinesOfBlocks(
			ScreenPointPosition topLeftPointPosition,
			ScreenPointPosition topRightPointPosition,
			ScreenPointPosition bottomLeftPointPosition,
			ScreenPointPosition bottomRightPointPosition) {
		// For the odd lines the top-left corner's own block is the anchor; the other three corners
		// are aligned to it so that getBlockInRange receives a rectangle in block coordinates.
		IsometricBlock topLeftBlock = topLeftPointPosition.getBlock();
		IsometricBlock topRightBlock = getRightOddBlock(topLeftPointPosition,
				topRightPointPosition);
		IsometricBlock bottomLeftBlock = getBottomBlock(topLeftBlock,
				bottomLeftPointPosition);
		IsometricBlock bottomRightBlock = getBottomBlock(topRightBlock,
				bottomRightPointPosition);

		return getBlockInRange(topLeftBlock,
				topRightBlock, bottomLeftBlock, bottomRightBlock);
	}

	private IsometricBlock getRightOddBlock(
			ScreenPointPosition leftPointPosition,
			ScreenPointPosition rightPointPosition) {
		IsometricBlock leftBlock = leftPointPosition.getBlock();
		IsometricBlock rightBlock = rightPointPosition.getBlock();

		IsometricBlock rightOddBlock = null;

		boolean areBlocksInSameHorizontalLine = areBlocksInSameHorizontalLine(
				leftBlock, rightBlock);

		// When the right corner's block lies on the same diagonal row as the left corner's block
		// it is used directly; otherwise it is replaced by the neighbouring block chosen from the
		// point's quadrant.
		if (areBlocksInSameHorizontalLine) {
			rightOddBlock = rightBlock;
		} else {
			rightOddBlock = getNearestBlock(rightPointPosition);
		}

		return rightOddBlock;
	}

	private IsometricBlock getBottomBlock(IsometricBlock topPointBlock,
			ScreenPointPosition bottomPointPosition) {
		IsometricBlock bottomBlock = null;

		IsometricBlock bottomPointBlock = bottomPointPosition.getBlock();

		boolean areBlockInSameVerticalColumn = areBlocksInSameVerticalLine(
				topPointBlock, bottomPointBlock);

		// The bottom corner's block is kept when it lies on the same column as the top block, and
		// is otherwise replaced by the neighbour chosen from the point's quadrant.
		if (areBlockInSameVerticalColumn) {
			bottomBlock = bottomPointPosition.getBlock();
		} else {
			bottomBlock = getNearestBlock(bottomPointPosition);
		}

		return bottomBlock;
	}

	/*
	 * Even array blocks start calculation functions
	 */
	private Set<IsometricBlock> loadEvenLinesOfBlocks(
			ScreenPointPosition topLeftPointPosition,
			ScreenPointPosition topRightPointPosition,
			ScreenPointPosition bottomLeftPointPosition,
			ScreenPointPosition bottomRightPointPosition) {
		// The even lines start one step away from the top-left corner's block: one step up for
		// points in the first two quadrants and one step down for the rest. The remaining corners
		// are then aligned to that shifted block.
		IsometricBlock topLeftBlock = getTopEvenBlock(topLeftPointPosition);
		IsometricBlock topRightBlock = getTopRightEvenBlockId(topLeftBlock,
				topRightPointPosition);
		IsometricBlock bottomLeftBlock = getBottomBlock(topLeftBlock,
				bottomLeftPointPosition);
		IsometricBlock bottomRightBlock = getBottomBlock(topRightBlock,
				bottomRightPointPosition);

		return getBlockInRange(topLeftBlock,
				topRightBlock, bottomLeftBlock, bottomRightBlock);
	}

	private IsometricBlock getTopEvenBlock(
			ScreenPointPosition topPointPosition) {
		IsometricBlock topBlock = null;

		boolean inTopQuadrant = topPointPosition.isInFirstQuadrant()
				|| topPointPosition.isInSecondQuadrant();
		if (inTopQuadrant) {
			topBlock = getUpperBlockId(topPointPosition);
		} else {
			topBlock = getBottomBlock(topPointPosition);
		}

		return topBlock;
	}

	private IsometricBlock getTopRightEvenBlockId(
			IsometricBlock topLeftBlockId,
			ScreenPointPosition topRightPointPosition) {
		IsometricBlock topRightBlock = null;

		IsometricBlock topRightPointBlock = topRightPointPosition.getBlock();

		boolean areBlocksInSameHorizontalLine = areBlocksInSameHorizontalLine(
				topLeftBlockId, topRightPointBlock);
		if (areBlocksInSameHorizontalLine) {
			topRightBlock = topRightPointBlock;
		} else {
			topRightBlock = getNearestBlock(topRightPointPosition);
		}

		return topRightBlock;
	}

	private boolean areBlocksInSameHorizontalLine(IsometricBlock leftBlock,
			IsometricBlock rightBlock) {
		int leftX = leftBlock.getX();
		int leftY = leftBlock.getY();
		int rightX = rightBlock.getX();
		int rightY = rightBlock.getY();

		// A row runs with x and y both increasing by one, so two blocks share a row when their
		// differences match: (2, 5) and (4, 7) differ by 2 and 2 and do.
		return (rightX - leftX) == (rightY - leftY);
	}

	private boolean areBlocksInSameVerticalLine(IsometricBlock topPointBlock,
			IsometricBlock bottomPointBlock) {
		int topX = topPointBlock.getX();
		int topY = topPointBlock.getY();
		int bottomX = bottomPointBlock.getX();
		int bottomY = bottomPointBlock.getY();

		// A column runs with x increasing while y decreases, so (2, 5) and (4, 3) share one: 2 - 4
		// = -2 and 3 - 5 = -2.
		return (topX - bottomX) == (bottomY - topY);
	}

	private IsometricBlock getUpperBlockId(
			ScreenPointPosition pointBlockPosition) {
		IsometricBlock pointBlock = pointBlockPosition.getBlock();
		int pointBlockX = pointBlock.getX();
		int pointBlockY = pointBlock.getY();

		int resultX;
		int resultY;

		// For a point in the second quadrant the result is one step back in x; for any other point
		// it is one step forward in y.
		if (pointBlockPosition.isInSecondQuadrant()) {
			resultX = pointBlockX - 1;
			resultY = pointBlockY;
		} else {
			resultX = pointBlockX;
			resultY = pointBlockY + 1;
		}

		return new IsometricBlock(resultX, resultY);
	}

	private IsometricBlock getBottomBlock(
			ScreenPointPosition pointBlockPosition) {
		IsometricBlock pointBlock = pointBlockPosition.getBlock();
		int pointBlockX = pointBlock.getX();
		int pointBlockY = pointBlock.getY();

		int resultX;
		int resultY;

		// For a point in the third quadrant the result is one step back in y; for any other point
		// it is one step forward in x.
		if (pointBlockPosition.isInThirdQuadrant()) {
			resultX = pointBlockX;
			resultY = pointBlockY - 1;
		} else {
			resultX = pointBlockX + 1;
			resultY = pointBlockY;
		}

		return new IsometricBlock(resultX, resultY);
	}

	private IsometricBlock getNearestBlock(
			ScreenPointPosition pointBlockPosition) {
		IsometricBlock nearestBlock = null;

		boolean inTopQuadrant = pointBlockPosition.isInFirstQuadrant()
				|| pointBlockPosition.isInSecondQuadrant();
		if (inTopQuadrant) {
			nearestBlock = getUpperBlockId(pointBlockPosition);
		} else {
			nearestBlock = getBottomBlock(pointBlockPosition);
		}

		return nearestBlock;
	}

	private Set<IsometricBlock> getBlockInRange(IsometricBlock topLeftBlock,
			IsometricBlock topRightBlock, IsometricBlock bottomLeftBlock,
			IsometricBlock bottomRightBlock) {
		Set<IsometricBlock> blocks = new HashSet<>();

		int topLeftX = topLeftBlock.getX();
		int topLeftY = topLeftBlock.getY();
		int bottomLeftX = bottomLeftBlock.getX();
		int bottomLeftY = bottomLeftBlock.getY();

		int blocksPerRow = getBlocksPerRow(topLeftBlock, topRightBlock);

		int leftX = topLeftX;
		int leftY = topLeftY;

		// Each pass emits one diagonal row and then moves the row start one step down the column.
		// For example, a top-left of (3, 10), a top-right of (5, 12) and a bottom-left of (5, 8)
		// give 3 blocks per row, with rows starting at (3, 10), (4, 9) and (5, 8), which is 9
		// blocks. A bottom-left above or left of the top-left yields no rows.
		while (leftX <= bottomLeftX && leftY >= bottomLeftY) {
			int rightX = leftX + blocksPerRow - 1;
			int rightY = leftY + blocksPerRow - 1;

			IsometricBlock rightBlockId = new IsometricBlock(rightX, rightY);
			IsometricBlock leftBlockId = new IsometricBlock(leftX, leftY);

			Set<IsometricBlock> loadOddLine = getBlocksInRow(leftBlockId,
					rightBlockId);
			blocks.addAll(loadOddLine);

			leftX++;
			leftY--;
		}

		return blocks;
	}

	private int getBlocksPerRow(IsometricBlock leftBlock,
			IsometricBlock rightBlock) {
		int leftBlockX = leftBlock.getX();
		int rightBlockX = rightBlock.getX();

		return rightBlockX - leftBlockX + 1;
	}

	private Set<IsometricBlock> getBlocksInRow(IsometricBlock leftBlock,
			IsometricBlock rightBlock) {
		Set<IsometricBlock> blocks = new HashSet<>();

		int leftX = leftBlock.getX();
		int leftY = leftBlock.getY();
		int rightX = rightBlock.getX();
		int rightY = rightBlock.getY();

		int x = leftX;
		int y = leftY;
		// Walks the diagonal from left to right inclusive; a zero or negative width makes the
		// right end lie before the left, and the row comes out empty.
		while (x <= rightX && y <= rightY) {
			IsometricBlock isometricBlock = new IsometricBlock(x, y);
			blocks.add(isometricBlock);

			x++;
			y++;
		}

		return blocks;
	}

	@Override
	protected void onPostExecute(Set<IsometricBlock> blocks) {
		super.onPostExecute(blocks);

		// This runs on the main thread, so the listener may touch views; the creation timestamp
		// lets it tell which request these ids answer.
		if (listener != null) {
			Set<Integer> blockIds = filterBlockIds(blocks);
			listener.blocksLoaded(timeOfCreation, blockIds);
		}
	}

	private Set<Integer> filterBlockIds(Set<IsometricBlock> data) {
		Set<Integer> blocks = new HashSet<>();

		for (IsometricBlock block : data) {
			int blockId = block.getId();
			// Blocks whose id is negative are left out, so only non-negative ids reach the
			// listener.
			if (blockId >= 0) {
				blocks.add(blockId);
			}
		}

		return blocks;
	}

	public interface BlocksCalculationEndedListener {
		void blocksLoaded(long timeOfCreation, Set<Integer> blockIds);
	}
}

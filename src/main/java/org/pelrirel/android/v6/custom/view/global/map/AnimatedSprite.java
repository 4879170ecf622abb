/*
 * Moves a sprite in a straight line from a start point to an end point over a fixed duration,
 * timed by the wall clock. It also cycles through the columns of a sprite sheet and picks the
 * sheet row from the direction still left to travel. The constructor places the sprite at the
 * position for its initial elapsed time. The first update call starts the clock, each later update
 * moves the sprite and advances the frame, and draw renders the state left by the last update. A
 * registered listener is told once, when the position reaches the end point exactly.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Map;

import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;

public class AnimatedSprite extends MapAnimation {

	public enum Direction {
		UP(0), LEFT(1), DOWN(2), RIGHT(3);

		private int value;

		Direction(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	interface OnApplicationFinishedListener {
		void onApplicationFinished(AnimatedSprite animation);
	}

	private static final float TOLERANCE = 0.01f;

	private float width;
	private float height;
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	private float x, y;
	private int currentFrame = 0;
	private int numColumns;
	private boolean isStarted = false;
	private long duration;
	private long startTime;
	private long currentTime;
	private long elapsedTime;
	private RectF dst = new RectF();
	private Rect src = new Rect();
	private float currentValue;
	private boolean listenerNotified = false;
	private OnApplicationFinishedListener listener;
	private Paint paint;
	private String imgPath;

	/**
	 * Indexed by Direction.getValue() and holding a sheet row for each direction; every direction
	 * uses row 0 until setRowForDirection or setRowsForDirections changes it.
	 */
	int[] DIRECTION_TO_ANIMATION_MAP = { 0, 0, 0, 0 };

	public AnimatedSprite(final String imgPath, final float width,
			final float height, int rows, int cols, Point start, Point end,
			long duration, long elapsedTime, int color) {
		this.setImgPath(imgPath);
		this.numColumns = cols;
		// The width and height arguments describe the whole sheet, so the fields hold the size of
		// one frame cell: a 400-wide sheet with 4 columns gives 100 per frame.
		this.width = width / cols;
		this.height = height / rows;
		this.setStartX(start.x);
		this.setStartY(start.y);
		this.setEndX(end.x);
		this.setEndY(end.y);
		this.duration = duration;
		this.elapsedTime = elapsedTime;
		this.initPaint(color);

		// A non-zero elapsedTime starts the sprite part-way along its path rather than at the
		// start point.
		x = getCurrentValueX(elapsedTime);
		y = getCurrentValueY(elapsedTime);
	}

	private void initPaint(int color) {
		paint = new Paint();
		paint.setColor(color);
		paint.setAlpha(128);
		paint.setAntiAlias(false);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setAlpha(128);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3);
	}

	public void setOnApplicationFinishedListener(
			OnApplicationFinishedListener listener) {
		this.listener = listener;
	}

	public float getCurrentValueX(long currentTime) {
		return getCurrentValue(startX, endX, currentTime);
	}

	public float getCurrentValueY(long currentTime) {
		return getCurrentValue(startY, endY, currentTime);
	}

	/**
	 * Linear interpolation clamped at the end: with start 0, end 100 and duration 1000, a time of
	 * 250 gives 0 + 250 * 100 / 1000 = 25, and any time of 1000 or more gives exactly 100.
	 */
	private float getCurrentValue(float startValue, float endValue,
			long currentTime) {

		if (currentTime >= duration) {
			currentValue = endValue;
		} else {
			currentValue = currentTime * (endValue - startValue) / duration
					+ startValue;

			if (currentTime >= duration) {
				currentValue = endValue;
			}
		}

		return currentValue;
	}

	@Override
	public void update(long gameTime) {
		if (!isStarted) {
			// The start time is taken on the first update, not at construction, so the time
			// between creating and first updating the sprite is not counted.
			startTime = System.currentTimeMillis();
			isStarted = true;
		}
		currentTime = System.currentTimeMillis();

		// The time since the first update plus the initial elapsed time, so a sprite created with
		// elapsedTime 300 and updated 200 ms later is evaluated at 500.
		long pathTime = (currentTime - startTime + elapsedTime);

		x = getCurrentValueX(pathTime);
		y = getCurrentValueY(pathTime);

		// listenerNotified keeps the callback to a single call even though later updates keep
		// returning the end point.
		if (x == endX && y == endY && !listenerNotified && listener != null) {
			listener.onApplicationFinished(this);
			listenerNotified = true;
		}

		// One column per update, wrapping: with 4 columns the frames run 0, 1, 2, 3, 0.
		currentFrame = ++currentFrame % numColumns;
	}

	public void draw(Canvas c, Bitmap bmp) {
		float srcX = currentFrame * width;
		float srcY = getAnimationRow() * height;

		src.set(Math.round(srcX), Math.round(srcY), Math.round(srcX + width),
				Math.round(srcY + height));

		// The destination is one frame cell centred on the current position: at (200, 150) with a
		// 100 by 80 cell it spans (150, 110) to (250, 190).
		dst.set(Math.round(x - width / 2), Math.round(y - height / 2),
				Math.round(x + width / 2), Math.round(y + height / 2));

		// The path line is drawn before the bitmap so the sprite sits on top of it; with a null
		// bitmap only the line is drawn.
		c.drawLine(startX, startY, endX, endY, paint);

		if (bmp != null) {
			c.drawBitmap(bmp, src, dst, null);
		}
	}

	// Maps the angle towards the target onto one of the four directions
	private int getAnimationRow() {
		// atan2 takes the x difference first, so angles are measured from the downward y axis.
		// Dividing by a quarter turn and adding 2 gives 0 to 4: straight down yields 0 → 2 (DOWN),
		// right yields 1 + 2 = 3 (RIGHT), left yields -1 + 2 = 1 (LEFT), and up yields 2 + 2 = 4,
		// which the modulo folds to 0 (UP). At the target both differences are zero, so the DOWN
		// row is used.
		double dirDouble = (Math.atan2(endX - x, endY - y) / (Math.PI / 2) + 2);
		int direction = (int) Math.round(dirDouble) % 4;
		return DIRECTION_TO_ANIMATION_MAP[direction];
	}

	public void setRowsForDirections(
			Map<Direction, Integer> directionToRowIndexMap) {
		for (Map.Entry<Direction, Integer> entry : directionToRowIndexMap
				.entrySet()) {
			Direction direction = entry.getKey();
			Integer rowIndex = entry.getValue();
			setRowForDirection(rowIndex, direction);
		}
	}

	public void setRowForDirection(int rowIndex, Direction direction) {
		DIRECTION_TO_ANIMATION_MAP[direction.getValue()] = rowIndex;
	}
	
	/**
	 * Uses a tolerance of 0.01 on each axis, unlike the exact comparison that triggers the
	 * listener in update.
	 */
	public boolean isAtRest() {
		boolean isAtTargetX = Math.abs(endX - x) < TOLERANCE;
		boolean isAtTargetY = Math.abs(endY - y) < TOLERANCE;
		return isAtTargetX && isAtTargetY;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}

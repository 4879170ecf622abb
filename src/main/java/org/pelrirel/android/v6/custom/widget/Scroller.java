/*
 * Tracks a view-sized window (contentView, integer pixels) moving over a larger map rectangle
 * (viewport, floats) for an IsometricMapView. startScroll clamps a pan to the map edges and
 * scrolls the view by the clamped amount. startFling hands the bounds to an OverScroller, which
 * callers advance with computeScroll and read back before committing through
 * updateContentViewPosition. scale resizes the map about its centre and repositions the window
 * using ratios stored by updateContentViewPosition. Each axis scrolls only when the map edge lies
 * beyond the window edge.
 */
package org.pelrirel.android.v6.custom.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.OverScroller;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public class Scroller {

	public static final int LENGTH_SHORT = 250;
	public static final int LENGTH_LONG = 1000;
	/**
	 * Map extent; starts at (0,0) with the map's size and is changed by scale and
	 * onViewportViewSizeChanged.
	 */
	private RectF viewport;
	/**
	 * The visible area in map coordinates; starts at (0,0) with the view's size.
	 */
	private Rect contentView;
	private boolean horizontalScrollEnabled;
	private boolean verticalScrollEnabled;
	private OverScroller scroller;
	private PointF center;
	/**
	 * OverScroller X recorded by computeScroll before advancing, used by getTravelledDistanceX.
	 */
	private int prevX;
	private int prevY;
	/**
	 * Window offset from the map origin as a fraction of map size; written only by
	 * updateContentViewPosition.
	 */
	private float ratioY;
	private float ratioX;
	private IsometricMapView<?, ?> view;

	public Scroller(IsometricMapView<?, ?> view) {
		this.view = view;
		// Sizes are read once here, so a view that has not been laid out yet yields a zero-sized
		// window.
		viewport = creteViewport(view);
		contentView = createContentView(view);
		initScrollEnabled();
		scroller = new OverScroller(view.getContext());
		center = new PointF();
	}

	private Rect createContentView(IsometricMapView<?, ?> view) {
		Rect contentView = new Rect();
		contentView.top = 0;
		contentView.left = 0;
		contentView.right = view.getWidth();
		contentView.bottom = view.getHeight();
		return contentView;
	}

	private RectF creteViewport(IsometricMapView<?, ?> view) {
		RectF viewport = new RectF();
		viewport.top = 0;
		viewport.left = 0;
		viewport.right = view.getMapWidth();
		viewport.bottom = view.getMapHeight();
		return viewport;
	}

	private void initScrollEnabled() {
		// The comparison is strict: a map exactly as wide as the window does not scroll
		// horizontally.
		horizontalScrollEnabled = contentView.right < viewport.right;
		verticalScrollEnabled = contentView.bottom < viewport.bottom;
	}

	public float getMinX() {
		return viewport.left;
	}

	public float getMinY() {
		return viewport.top;
	}

	public float getMaxX() {
		return viewport.right;
	}

	public float getMaxY() {
		return viewport.bottom;
	}

	public int getOffsetX() {
		return (int) (contentView.left - viewport.left);
	}

	public int getOffsetY() {
		return (int) (contentView.top - viewport.top);
	}

	public int getScreenX() {
		return contentView.left;
	}

	public int getScreenY() {
		return contentView.top;
	}

	public int getScreenWidth() {
		return contentView.right - contentView.left;
	}

	public int getScreenHeight() {
		return contentView.bottom - contentView.top;
	}

	public boolean isHorizontalScrollEnabled() {
		return horizontalScrollEnabled;
	}

	public boolean isVerticalScrollEnabled() {
		return verticalScrollEnabled;
	}

	public PointF getViewportCenter() {
		center.x = viewport.centerX();
		center.y = viewport.centerY();
		return center;
	}

	public void startScroll(float dx, float dy, int duration) {
		int startX = contentView.left;
		int startY = contentView.top;

		// With the window at 100..1180 on a 0..2000 map, dx = -150 clamps to -100 and dx = 900
		// clamps to 820. The int cast truncates toward zero.
		int distanceX = dx < 0 ? (int) Math.max(viewport.left - startX, dx) : (int) Math.min(viewport.right - contentView.right, dx);
		int distanceY = dy < 0 ? (int) Math.max(viewport.top - startY, dy) : (int) Math.min(viewport.bottom - contentView.bottom, dy);
		updateContentViewPosition(startX + distanceX, startY + distanceY);
		// The view is scrolled by the same clamped amounts, so its scroll position and contentView
		// move together.
		view.scrollBy(distanceX, distanceY);
	}

	public void startFling(float vx, float vy) {
		int startX = contentView.left;
		int startY = contentView.top;
		int minX = (int) viewport.left;
		// The largest left edge is map right minus window width, so a fling cannot carry the
		// window past the map edge. A running animation is aborted first.
		int maxX = (int) (viewport.right - contentView.width());
		int minY = (int) viewport.top;
		int maxY = (int) (viewport.bottom - contentView.height());
		scroller.forceFinished(true);
		scroller.fling(startX, startY, (int) vx, (int) vy, minX, maxX, minY, maxY);
	}

	public boolean computeScroll() {
		// The previous position is saved before computeScrollOffset advances it, so the
		// travelled-distance getters return this frame's step.
		prevX = scroller.getCurrX();
		prevY = scroller.getCurrY();
		return scroller.computeScrollOffset();
	}

	public void updateContentViewPosition(int x, int y) {
		contentView.left = x;
		contentView.top = y;
		// Right and bottom are taken from the view's current size, not the rectangle's old width.
		contentView.right = view.getWidth() + x;
		contentView.bottom = view.getHeight() + y;
		// A left edge of 500 on a 0..2000 map gives ratioX 0.25. A zero-width map makes this
		// division produce Infinity or NaN.
		ratioX = (contentView.left - viewport.left) / viewport.width();
		ratioY = (contentView.top - viewport.top) / viewport.height();
	}

	public int getCurrentX() {
		return scroller.getCurrX();
	}

	public int getCurrentY() {
		return scroller.getCurrY();
	}

	public boolean scale(float scaleFactor) {
		float centerX = viewport.centerX();
		float centerY = viewport.centerY();
		// The new size is the map's base size times scaleFactor, not the current viewport times
		// it. A 2000-wide map centred at 1000 at 1.5 becomes -500..2500.
		float dWidth = (view.getMapWidth() * scaleFactor) / 2;
		float dHeight = (view.getMapHeight() * scaleFactor) / 2;

		viewport.left = centerX - dWidth;
		viewport.top = centerY - dHeight;
		viewport.right = centerX + dWidth;
		viewport.bottom = centerY + dHeight;

		boolean isScrollNeeded = false;
		int width = contentView.width();
		// Continuing that example with ratioX 0.25 puts the window's left edge at -500 + 3000 ×
		// 0.25 = 250.
		int x = (int) (viewport.left + viewport.width() * ratioX);
		int right = x + width;

		// Only one clamp applies per axis. If the window is wider than the map, it is pinned to
		// the left edge and still overhangs on the right.
		if (x < viewport.left) {
			x = (int) viewport.left;
			isScrollNeeded = true;
		} else if (right > viewport.right) {
			x = (int) (x - (right - viewport.right));
			isScrollNeeded = true;
		}

		int height = contentView.height();
		int y = (int) (viewport.top + viewport.height() * ratioY);
		int bottom = y + height;

		if (y < viewport.top) {
			y = (int) viewport.top;
			isScrollNeeded = true;
		} else if (bottom > viewport.bottom) {
			y = (int) (y - (bottom - viewport.bottom));
			isScrollNeeded = true;
		}

		// ratioX and ratioY are not rewritten here, so a later scale still uses the ratios from
		// the last updateContentViewPosition.
		contentView.left = x;
		contentView.top = y;
		contentView.right = x + width;
		contentView.bottom = y + height;

		initScrollEnabled();
		return isScrollNeeded;
	}

	/**
	 * Keeps the window's top-left corner and resizes it, then recomputes which axes can scroll.
	 */
	public void onContentViewSizeChanged(int newWidth, int newHeight) {
		int left = contentView.left;
		int top = contentView.top;
		contentView.left = left;
		contentView.top = top;
		contentView.right = left + newWidth;
		contentView.bottom = top + newHeight;
		initScrollEnabled();
	}

	/**
	 * Keeps the map's top-left corner and resizes it; the stored ratios are left untouched.
	 */
	public void onViewportViewSizeChanged(int newWidth, int newHeight) {
		float left = viewport.left;
		float top = viewport.top;
		viewport.left = left;
		viewport.top = top;
		viewport.right = left + newWidth;
		viewport.bottom = top + newHeight;
		initScrollEnabled();
	}

	public void forceFinish() {
		// When a fling is cut short, the window is committed to wherever the animation stopped so
		// contentView matches the visible position.
		if (!scroller.isFinished()) {
			scroller.forceFinished(true);
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			updateContentViewPosition(x, y);
		}
	}

	public boolean isFinished() {
		return scroller.isFinished();
	}

	public int getTravelledDistanceX() {
		// Distance moved since the last computeScroll; it is only meaningful after computeScroll
		// has run for this frame.
		return scroller.getCurrX() - prevX;
	}

	public int getTravelledDistanceY() {
		return scroller.getCurrY() - prevY;
	}
}

/*
 * Draws a grey bar from the first tick to the last, a coloured line between the two thumbs and a
 * white circle for each thumb, and lets touches move the thumbs. Every position is worked out from
 * the view's width, its padding and the thumb radius, so tick positions only mean something after
 * layout. Each touch is mapped to the nearest tick. ACTION_DOWN picks which thumb moves, and every
 * later event of the gesture moves that same thumb, clamped so the thumbs never pass each other.
 * setThumbIndices is where the indices change, the view is redrawn and the listener is told.
 */
package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with evenly spaced ticks and two thumbs that pick a range of them. A thumb snaps to the
 * nearest tick, and the thumbs never cross. The listener hears each change of the thumbs' ticks.
 */
public class RangeBar extends View {

	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	private static final int DEFAULT_TICK_COUNT = 2;
	private static final float THUMB_RADIUS_DP = 12f;
	private static final float LINE_WIDTH_DP = 4f;
	private static final float DEFAULT_HEIGHT_DP = 40f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int tickCount = DEFAULT_TICK_COUNT;
	private int leftIndex;
	private int rightIndex = DEFAULT_TICK_COUNT - 1;
	private int connectingLineColor = Color.YELLOW;
	private boolean draggingLeft;
	private OnRangeBarChangeListener listener;

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	public void setConnectingLineColor(int color) {
		connectingLineColor = color;
		invalidate();
	}

	/**
	 * Sets the number of ticks (at least two) and moves the thumbs to the first and last.
	 */
	public void setTickCount(int tickCount) {
		// Counts below two become two, so tickWidth never divides by zero. Moving the thumbs to
		// both ends here also calls the listener if either thumb actually moves.
		this.tickCount = Math.max(DEFAULT_TICK_COUNT, tickCount);
		setThumbIndices(0, this.tickCount - 1);
	}

	private void setThumbIndices(int left, int right) {
		// The view is redrawn on every call, but the listener only hears of a call that really
		// changes an index.
		boolean changed = left != leftIndex || right != rightIndex;
		leftIndex = left;
		rightIndex = right;
		invalidate();
		if (changed && listener != null) {
			listener.onIndexChangeListener(this, leftIndex, rightIndex);
		}
	}

	private float barLeft() {
		// The first tick sits one thumb radius in from the left padding, so a thumb at an end is
		// drawn fully inside the view; tickWidth keeps the same margin on the right.
		return getPaddingLeft() + THUMB_RADIUS_DP * density;
	}

	private float tickWidth() {
		float barWidth = getWidth() - getPaddingRight() - THUMB_RADIUS_DP * density - barLeft();
		return barWidth / (tickCount - 1);
	}

	private float tickX(int index) {
		return barLeft() + index * tickWidth();
	}

	int nearestTick(float x) {
		// Example: with barLeft 30 px and tickWidth 100 px, x = 185 gives round(1.55) = 2. Touches
		// beyond either end clamp to 0 or tickCount - 1.
		int index = Math.round((x - barLeft()) / tickWidth());
		return Math.max(0, Math.min(tickCount - 1, index));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int tick = nearestTick(event.getX());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The nearer thumb is taken. On a tie, as when both thumbs share a tick, the right
			// thumb moves unless the touch lies left of the left thumb.
			draggingLeft = Math.abs(event.getX() - tickX(leftIndex)) < Math.abs(event.getX() - tickX(rightIndex))
					|| tick < leftIndex;
			// Keeps a scrolling parent from taking the drag away from the bar.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (draggingLeft) {
			// The left thumb can reach the right thumb's tick but never pass it; the right thumb
			// is held at or above the left one in the same way.
			setThumbIndices(Math.min(tick, rightIndex), rightIndex);
		} else {
			setThumbIndices(leftIndex, Math.max(tick, leftIndex));
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default height is 40 dp. An exact spec replaces it, and an at-most spec can only
		// make it smaller. The width is always the size the spec gives.
		int height = (int) (DEFAULT_HEIGHT_DP * density);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		switch (MeasureSpecMode.getMode(heightMeasureSpec)) {
		case EXACTLY:
			height = specHeight;
			break;
		case AT_MOST:
			height = Math.min(height, specHeight);
			break;
		default:
			break;
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(LINE_WIDTH_DP * density);
		paint.setColor(Color.GRAY);
		canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
		paint.setColor(connectingLineColor);
		canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(tickX(leftIndex), y, THUMB_RADIUS_DP * density, paint);
		canvas.drawCircle(tickX(rightIndex), y, THUMB_RADIUS_DP * density, paint);
	}
}

package org.pelrirel.android.v6.custom.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * <p>
 * OverscrollBounceHelper help ScrollView to have a nicer overscrollBACK.
 * </p>
 * Only use with 1 scrollable at a time
 */
public class OverscrollBounceHelper {

	private static final float OVER_SCROLL_DEFAULT_SLOWING_UP = 0.25f;
	private OverScrollable scrollable;
	/**
	 * Shared by every caller, and use() swaps its scrollable each time, so only one scrollable is
	 * served at a time.
	 */
	private static OverscrollBounceHelper uniqueInstance;
	// Workaround: on some devices overScroll will get stuck
	private static final float STUCK_BUG_WORKAROUND_FACTOR = 0.8f;
	
	/**
	 * Set only once both glow and edge drawables were tinted, so later calls skip the resource
	 * lookups.
	 */
	private static boolean samsungOverGlowGone = false;
	
	//suppress default constructor
	private OverscrollBounceHelper() {
		
	}
	
	/**
	 * Rebinds the shared instance to the given scrollable on every call, so take the returned
	 * helper right before calling overScroll.
	 */
	public static OverscrollBounceHelper use(OverScrollable overScrollable) {
		if(overScrollable == null) {
			throw new IllegalArgumentException("Can not work with a null as scrollable");
		}
		
		if(uniqueInstance == null) {
			uniqueInstance = new OverscrollBounceHelper();
		}
		uniqueInstance.setScrollable(overScrollable);
		
		return uniqueInstance;
	}
	
	@SuppressWarnings("deprecation")
	public static void getRidOfSamsungOverGlow(Resources res) {
		if(samsungOverGlowGone) {
			return;
		}
		
		//Remove the samsung custom over glow
		int resourceId = res.getIdentifier("overscroll_glow", "drawable", "android");
		// getIdentifier returns 0 when the platform has no such drawable, so devices without it
		// are left untouched.
		if(resourceId > 0) {
			Drawable overGlowDrawable = res.getDrawable(resourceId);
			overGlowDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			int overScrollEdgeId = res.getIdentifier("overscroll_edge", "drawable", "android");
			if(overScrollEdgeId > 0) {
				Drawable overEdge = res.getDrawable(overScrollEdgeId);
				overEdge.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				samsungOverGlowGone = true;
			}
		}
	}
	
	/**
	 * Performs the scrolling
	 * <P/>
	 * No need for maxBouncing
	 * 
	 * @param deltaX
	 *            Change in X in pixels
	 * @param deltaY
	 *            Change in Y in pixels
	 * @param scrollX
	 *            Current X scroll value in pixels before applying deltaX
	 * @param scrollY
	 *            Current Y scroll value in pixels before applying deltaY
	 * @param scrollRangeX
	 *            Maximum content scroll range along the X axis
	 * @param scrollRangeY
	 *            Maximum content scroll range along the Y axis
	 * @param maxOverScrollX
	 *            Number of pixels to overscroll by in either direction along
	 *            the X axis.
	 * @param maxOverScrollY
	 *            Number of pixels to overscroll by in either direction along
	 *            the Y axis.
	 * @param isTouchEvent
	 *            true if this scroll operation is the result of a touch event.
	 * 
	 * @return true if scrolling was clamped to an over-scroll boundary along
	 *         either axis, false otherwise.
	 */
	public boolean overScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return overScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent, false);
	}

	/**
	 * If not sure use #{@link overScroll(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent)}
	 * <P/>
	 * Do not use if not sure with stuckBug.
	 * <P/>
	 * Performs the scrolling
	 * 
	 * @param deltaX
	 *            Change in X in pixels
	 * @param deltaY
	 *            Change in Y in pixels
	 * @param scrollX
	 *            Current X scroll value in pixels before applying deltaX
	 * @param scrollY
	 *            Current Y scroll value in pixels before applying deltaY
	 * @param scrollRangeX
	 *            Maximum content scroll range along the X axis
	 * @param scrollRangeY
	 *            Maximum content scroll range along the Y axis
	 * @param maxOverScrollX
	 *            Number of pixels to overscroll by in either direction along
	 *            the X axis.
	 * @param maxOverScrollY
	 *            Number of pixels to overscroll by in either direction along
	 *            the Y axis.
	 * @param isTouchEvent
	 *            true if this scroll operation is the result of a touch event.
	 * @param stuckBug
	 *            true to limit the over-scroll when it is not a touch event.
	 * 
	 * @return true if scrolling was clamped to an over-scroll boundary along
	 *         either axis, false otherwise.
	 */
	public boolean overScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, boolean stuckBug) {
		
		// When true, overScroll is only called past the content edge, so the position itself is
		// the overscroll distance.
		boolean calledOnOverScrollOnly = scrollable.calledOnOverScrollOnly();
		int maxBouncing = scrollable.getMaxBouncing();
		if(scrollable.getDirection() == OverScrollable.ScrollDirection.HORIZONTAL) { 
			if(calledOnOverScrollOnly) {
				deltaX = adjustDelta(deltaX, scrollX, maxBouncing);
			} else {
				deltaX = adjustDeltaForOverScrollCalledAlways(deltaX, scrollX, scrollRangeX, maxBouncing);
			}
			
			if(stuckBug) {
				// The horizontal path measures overshoot from the range end; the vertical path
				// below does so when overScroll is called always.
				maxOverScrollX = adjustMaxBouncingHorizontal(maxBouncing, scrollX, scrollRangeX, isTouchEvent);
			} else {
				// Without stuckBug the caller's maxOverScroll is always replaced by the
				// scrollable's maxBouncing.
				maxOverScrollX = maxBouncing;
			}
		} else if(scrollable.getDirection() == OverScrollable.ScrollDirection.VERTICAL) {
			if(calledOnOverScrollOnly) {
				deltaY = adjustDelta(deltaY, scrollY, maxBouncing);
			} else {
				deltaY = adjustDeltaForOverScrollCalledAlways(deltaY, scrollY, scrollRangeY, maxBouncing);
			}
			
			if(stuckBug) {
				maxOverScrollY = calledOnOverScrollOnly ? adjustMaxBouncing(maxBouncing, scrollY, isTouchEvent)
						: adjustMaxBouncingHorizontal(maxBouncing, scrollY, scrollRangeY, isTouchEvent);
			} else {
				maxOverScrollY = maxBouncing;
			}
		}
		
		return scrollable.overScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
	
	/**
	 * Slows a delta as the overshoot grows; value is the overshoot past an edge, delta the
	 * requested move.
	 */
	private int adjustDelta(int delta, int value, int maxBouncing) {
		// A delta opposite to a nonzero overshoot moves back toward the content and passes
		// unchanged.
		if(!sameSign(delta, value) && Math.abs(value) > 0) {
			return delta; 
		}
		if(delta > maxBouncing) {
			delta = maxBouncing;
		}
		// Integer division: with |value| below maxBouncing, Math.abs(value)/maxBouncing is 0, so
		// the factor stays 0.25; e.g. delta 40, value 10, maxBouncing 100 gives 10.
		float slowingFactor = (maxBouncing == 0) ? 1f : (1-Math.abs(value)/maxBouncing)* OVER_SCROLL_DEFAULT_SLOWING_UP; 
	    delta *= slowingFactor;
        return delta;
	}
	
	private int adjustDeltaForOverScrollCalledAlways(int delta, int value, int valueRange, int maxBouncing) {
		// Inside the range the delta passes unchanged; past the end the overshoot is value minus
		// range, before 0 it is value.
		if(value >= valueRange || value <= 0) {
			if(value >= valueRange) {
				delta = adjustDelta(delta, value-valueRange, maxBouncing);
			} else {
				delta = adjustDelta(delta, value, maxBouncing);
			}
		}
		return delta;
	}
	
	private boolean sameSign(int value1, int value2) {
		// Zero counts as no sign, so a zero delta or position gives false.
		return (value1*value2 > 0);
	}
	
	private int adjustMaxBouncing(int maxBouncing, int value, boolean isTouchEvent) {
		if(isTouchEvent) {
			return scrollable.getMaxBouncing();
		}
		// Off touch the limit follows 80% of the current overshoot, e.g. 50 px gives 40, pulling
		// it back each step.
		maxBouncing = (int) (Math.abs(value) * STUCK_BUG_WORKAROUND_FACTOR);
        return maxBouncing;
	}
	
	/**
	 * Measures the bouncing from the end of the scroll range when scrolled past it.
	 */
	private int adjustMaxBouncingHorizontal(int maxBouncing, int value, int rangeValue, boolean isTouchEvent) {
		int bouncingReference = value;
		// Only past the range end is the overshoot rebased; a negative scrollX is used as is.
		if(value > rangeValue) {
			bouncingReference = value - rangeValue;
		}
		
		return adjustMaxBouncing(maxBouncing, bouncingReference, isTouchEvent);
	}
	
	private void setScrollable(OverScrollable overScrollable) {
		this.scrollable = overScrollable;
	}
}

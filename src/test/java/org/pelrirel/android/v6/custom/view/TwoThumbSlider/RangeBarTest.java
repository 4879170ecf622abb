/*
 * Lays a RangeBar out 1000 pixels wide, feeds it synthetic touch events and checks the thumb
 * indices reported to its change listener.
 */
package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeBarTest {

	private RangeBar bar;
	/**
	 * -1 shows that the listener has not fired yet.
	 */
	private int left = -1;
	private int right = -1;

	@Before
	public void createBar() {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		bar = new RangeBar(RuntimeEnvironment.getApplication());
		parent.addView(bar);
		bar.layout(0, 0, 1000, 100);
		bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				left = leftThumbIndex;
				right = rightThumbIndex;
			}
		});
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
	}

	@Test
	public void newTicksPutTheThumbsAtBothEnds() {
		// Eleven ticks give indices 0 to 10, and both thumbs are reported at the ends.
		bar.setTickCount(11);
		assertEquals(0, left);
		assertEquals(10, right);
	}

	@Test
	public void aDraggedThumbSnapsToTheNearestTickAndStopsAtTheOtherThumb() {
		bar.setTickCount(11);
		float start = bar.getPaddingLeft();
		touch(MotionEvent.ACTION_DOWN, start);
		// A press at the left padding grabs the left thumb, and x 330 snaps it to tick 3. Dragging
		// far past the end then stops it at the right thumb's index of 10.
		touch(MotionEvent.ACTION_MOVE, 330);
		assertEquals(3, left);
		touch(MotionEvent.ACTION_MOVE, 2000);
		assertEquals(10, left);
		assertEquals(10, right);
		touch(MotionEvent.ACTION_UP, 2000);

		// Both thumbs now sit at 10, and a press near the right end followed by a drag to the left
		// is expected to leave both there.
		touch(MotionEvent.ACTION_DOWN, 990);
		touch(MotionEvent.ACTION_MOVE, 500);
		assertEquals(10, left);
		assertEquals(10, right);
	}
}

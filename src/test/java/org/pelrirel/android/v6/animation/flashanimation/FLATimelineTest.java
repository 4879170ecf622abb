/*
 * Tests how a two-key-frame FLATimeline interpolates x, and what it does past its last frame, with
 * and without looping.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FLATimelineTest {

	/** Five frames (0-4) that move x from 0 towards the next key frame's 100. */
	private FLATimeline timeline() {
		// The first key frame covers frames 0-4 and is tweened towards the second key frame at
		// frame 5, where x is 100. Frame 2 therefore gives 100 × 2 / 5 = 40, and frame 4 gives 80.
		FLATimeline timeline = new FLATimeline("glow", 0);
		timeline.addKeyFrame(new FLAKeyFrame(0, 4, true, 0f, 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f));
		timeline.addKeyFrame(new FLAKeyFrame(5, 1, false, 0f, 100f, 0f, 0f, 1f, 1f, 0f, 0f, 1f));
		return timeline;
	}

	@Test
	public void aFrameBetweenKeyFramesIsInterpolated() {
		FLATimeline timeline = timeline();
		timeline.playAtFrame(2);
		assertEquals(40f, timeline.getCurrentPositionX(), 0.001f);
		timeline.playAtFrame(7);
		assertEquals(40f, timeline.getCurrentPositionX(), 0.001f);
	}

	@Test
	public void pastTheLastFrameItStopsThereOrLoopsFromTheLoopStart() throws InterruptedException {
		FLATimeline once = timeline();
		once.playAtFrame(4);
		// The 60 ms sleep lets the timeline's clock pass its last frame before update is called.
		Thread.sleep(60);
		// Without looping, update returns false, the timeline reports finished, and x stays at
		// frame 4's 80.
		assertFalse(once.update());
		assertTrue(once.hasFinished());
		assertEquals(80f, once.getCurrentPositionX(), 0.001f);

		FLATimeline looping = timeline();
		looping.setShouldLoop(true);
		looping.setLoopStartFrame(2);
		looping.playAtFrame(4);
		Thread.sleep(60);
		// With looping from frame 2, update returns true and play resumes at frame 2, where x is
		// 40.
		assertTrue(looping.update());
		assertFalse(looping.hasFinished());
		assertEquals(40f, looping.getCurrentPositionX(), 0.001f);
	}
}

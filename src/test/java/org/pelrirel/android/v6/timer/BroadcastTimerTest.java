/*
 * Robolectric test of BroadcastTimer: a subscriber added right after clear() must still tick every
 * second and blink the colon of its countdown.
 */
package org.pelrirel.android.v6.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTimerTest {

	@Test
	public void aCountdownSubscribedRightAfterAClearBlinksItsColonOnceASecond() {
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		BroadcastTimer timer = new BroadcastTimer(null);
		// Without seconds, 600000 ms (ten minutes) one second on reads "00:09", hours and whole
		// minutes.
		timer.setIncludeSeconds(false);
		timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(600000, 1, text));
		timer.clear();
		// Subscribed again right after clear(), the case the test checks still ticks.
		timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(600000, 1, text));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:09", text.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// On the next second the colon gives way to a space, while the minutes still read 09.
		assertEquals("00 09", text.getText().toString());
	}
}

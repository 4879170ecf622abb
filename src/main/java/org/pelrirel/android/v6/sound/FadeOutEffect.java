/*
 * Fades a set of music players to zero over about six seconds, then notifies a listener. Callers
 * clear(), then addPlayer() for each player, which snapshots its current volume, then start(). A
 * Runnable reposted on a Handler every 120 ms turns the step count into progress, passes it
 * through the interpolator and sets each player's volume. start() and the runnable share the step
 * counter and player list, so calls belong on the Handler's thread.
 */
package org.pelrirel.android.v6.sound;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.sound.player.IOMusicPlayer;

public class FadeOutEffect {

	public interface OnFadeOutListener {
		public void onFadeOutComplete();
	}

	private static final int FADE_OUT_STEPS_COUNT = 50;

	private static final float FADE_OUT_SPEED = 0.02f; // progress(0..1) per
														// step
	private static final long FADE_OUT_STEP_INTERVAL = 120; // in milliseconds

	private static final long FADE_OUT_INTERVAL = FADE_OUT_STEP_INTERVAL
			* FADE_OUT_STEPS_COUNT;

	private int currentStep;

	private OnFadeOutListener onFadeOutListener;

	/**
	 * A factor of 0.5 gives the curve progress^1, so volumes fall linearly.
	 */
	private Interpolator interpolator = new AccelerateInterpolator(0.5f);

	/**
	 * The no-arg Handler binds to the creating thread's Looper, so construct this on a thread that
	 * has one.
	 */
	private Handler handler = new Handler();

	private class PlayerFadeOutInfo {
		private IOMusicPlayer player;

		private float originalVolume;

		/**
		 * The amount removed at full progress. It equals originalVolume, so the player ends at
		 * zero.
		 */
		private float ratio;
	}

	private List<PlayerFadeOutInfo> fadeOutInfo = new LinkedList<PlayerFadeOutInfo>();

	public FadeOutEffect(OnFadeOutListener listener) {
		onFadeOutListener = listener;
		currentStep = 0;
	}

	protected void setPlayerVolumes(float progress) {
		for (PlayerFadeOutInfo info : fadeOutInfo) {
			// For example, original 0.8 at progress 0.5 gives 0.8 - 0.8*0.5 = 0.4.
			float volume = info.originalVolume - info.ratio * progress;
			info.player.setVolume(volume);
		}
	}

	public void addPlayer(IOMusicPlayer player) {
		PlayerFadeOutInfo info = createInfo(player);
		fadeOutInfo.add(info);
	}

	private PlayerFadeOutInfo createInfo(IOMusicPlayer player) {
		PlayerFadeOutInfo info = new PlayerFadeOutInfo();
		info.player = player;
		float originalVolume = player.getVolume();
		info.originalVolume = originalVolume;
		info.ratio = originalVolume / 1.0f;
		return info;
	}

	public void clear() {
		fadeOutInfo.clear();
	}

	public void start() {
		currentStep = 0;
		handler.post(fadeOutRunnable);
	}

	private Runnable fadeOutRunnable = new Runnable() {

		@Override
		public void run() {
			// This step's volume is applied before the next step is posted; on the final step the
			// volumes are set first and the listener runs afterwards.
			// With 0.02 per step, step 50 gives progress 1.0, the last value applied.
			float progress = currentStep * FADE_OUT_SPEED;
			float interpolation = interpolator.getInterpolation(progress);
			setPlayerVolumes(interpolation);
			currentStep++;

			// Steps 0 through 50 run, 51 in all, 120 ms apart, so the listener fires about 6 s
			// after start().
			if (currentStep <= FADE_OUT_STEPS_COUNT) {
				handler.postDelayed(this, FADE_OUT_STEP_INTERVAL);
			} else {
				handler.removeCallbacks(this);
				if(onFadeOutListener != null) {
					onFadeOutListener.onFadeOutComplete();
				}
			}
		}
	};
}

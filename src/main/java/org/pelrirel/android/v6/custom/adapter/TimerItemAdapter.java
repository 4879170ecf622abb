package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * This Adapter provides callbacks for when a timer of one of its items
 * finishes.
 * 
 * 
 * @param <T>
 *            The type of the items contained in the Adapter.
 */
public abstract class TimerItemAdapter<T> extends ItemAdapter<T> {

	private OnItemTimerFinishedListener<T> onItemTimerFinishedListener;

	private Handler handler = new Handler();
	private boolean isRunning;

	public TimerItemAdapter(Context ctx, ViewProvider<T> viewProvider,
			T[] items, OnItemTimerFinishedListener<T> onItemTimerFinishedListener) {
		this(ctx, viewProvider, items, TimeUnit.SECONDS,
				onItemTimerFinishedListener);
	}

	public TimerItemAdapter(Context ctx, ViewProvider<T> viewProvider,
			T[] items, TimeUnit timeUnit,
			OnItemTimerFinishedListener<T> onItemTimerFinishedListener) {
		super(ctx, viewProvider, items);

		// The tick starts from the constructor, one time unit after the adapter is created.
		startHandler(timeUnit);

		this.onItemTimerFinishedListener = onItemTimerFinishedListener;
		this.onItemTimerFinishedListener = onItemTimerFinishedListener;
	}

	public void setOnItemTimerFinishedListener(
			OnItemTimerFinishedListener<T> onItemTimerFinishedListener) {
		this.onItemTimerFinishedListener = onItemTimerFinishedListener;
	}

	protected abstract boolean isTimerActive(T item);

	protected abstract long getTimeLeftInSeconds(T item);

	protected abstract void setTimeLeftInSeconds(T item, long timeLeftInSeconds);

	private void startHandler(final TimeUnit timeUnit) {
		isRunning = true;
		// The length of one tick: one unit of the given TimeUnit, which is 1000 ms by default.
		final long delayMillis = TimeUnit.MILLISECONDS.convert(1, timeUnit);

		handler.postDelayed(new Runnable() {

			// Tick time not yet taken off the items, below one whole second.
			private long carriedMillis;

			@Override
			public void run() {

				// stopTimer only sets the flag, so the timer ends on the next tick, not at once.
				if (!isRunning) {
					handler.removeCallbacks(this);
				} else {
					boolean dataSetChanged = false;
					carriedMillis += delayMillis;
					final long elapsedMillis = carriedMillis - carriedMillis % 1000;
					carriedMillis -= elapsedMillis;

					if (mItems != null) {
						for (T item : mItems) {
							if (isTimerActive(item)) {
								long timeLeft = getTimeLeftInSeconds(item);

								long millis = TimeUnit.MILLISECONDS.convert(
										timeLeft, TimeUnit.SECONDS);
								if (millis > 0) {
									dataSetChanged = true;

									// Elapsed whole seconds are taken off the remaining time; an item
									// whose time runs out is set to 0 and reported once.
									millis -= elapsedMillis;

									if (millis <= 0) {
										setTimeLeftInSeconds(item, 0);
										if (onItemTimerFinishedListener != null) {
											onItemTimerFinishedListener
													.onItemTimerFinished(item);
										}
									} else {
										// Only whole seconds are taken off, so the conversion
										// is exact.
										timeLeft = TimeUnit.SECONDS.convert(
												millis, TimeUnit.MILLISECONDS);
										setTimeLeftInSeconds(item, timeLeft);
									}
								}
							}
						}
					}
					if (dataSetChanged) {
						notifyDataSetChanged();
						handler.postDelayed(this, delayMillis);
					} else {
						// When no item is counting down any more, the loop stops and is not
						// restarted by this class.
						isRunning = false;
						handler.removeCallbacks(this);
					}
				}
			}
		}, delayMillis);
	}

	public void stopTimer() {
		isRunning = false;
	}

	/**
	 * Callback interface to notify classes when timer of items is finished
	 */
	public interface OnItemTimerFinishedListener<T> {

		/**
		 * Called when item timer is finished
		 */
		void onItemTimerFinished(T item);

	}

}

/*
 * Counts down a single label through CountDownTimer, writing the remaining time each second and
 * calling the listener once the time runs out.
 */
package org.pelrirel.android.v6.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

import org.pelrirel.android.v6.util.DateUtils;

public class TimeCountdownTimer extends CountDownTimer {
	protected TextView textView;
	protected OnTimerFinishedListener listener;

	public interface OnTimerFinishedListener {
		void onTimerFinished();
	}

	public TimeCountdownTimer(long millisInFuture,  TextView textView, OnTimerFinishedListener listener) {
		super(millisInFuture, DateUtils.MILLIS_PER_SECOND);
		this.textView = textView;
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		if(listener != null)
			listener.onTimerFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(textView != null) {
			String text = DateUtils.getTimerString(millisUntilFinished, true);
			textView.setText(text);			
		}
	}
	
	
	/**
	 * Swaps the target label; the next tick writes there.
	 */
	public void setField(TextView textView) {
		this.textView = textView;
	}
	
}

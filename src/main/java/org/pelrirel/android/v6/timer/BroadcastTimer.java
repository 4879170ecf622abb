/*
 * Drives many countdown labels from one Handler that wakes once a second. subscribe() stores a
 * keyed subscriber and starts the loop if it is not already running. Each pass of the loop works
 * out each subscriber's remaining time from elapsedRealtime and sends itself a TICK (1) or FINISH
 * (2) message. handleMessage routes these to onTick, which writes the label and caches the
 * remaining time, or to onFinish, which notifies the listener and drops the subscriber. The loop
 * stops reposting once isRunning is false, and the Handler must be built on a thread with a
 * Looper.
 */
package org.pelrirel.android.v6.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.TextView;

import org.pelrirel.android.v6.util.DateUtils;

public class BroadcastTimer {
	
	private OnBroadcastSubscriberFinished listener;

	private Handler handler;
	private boolean isRunning;
	/**
	 * Subscribers by key; a later subscribe with the same key replaces the earlier entry.
	 */
	private SparseArray<BroadcastTimerSubscriber> subscribers;
	/**
	 * Last remaining milliseconds seen per key, so a subscriber re-subscribed under the same key
	 * resumes instead of restarting.
	 */
	private SparseArray<Long> timeCache;
	/**
	 * Flipped on every seconds-less tick by any subscriber; with one subscriber, colons show on
	 * one tick and become spaces on the next, so the separator blinks once a second.
	 */
	private boolean lastSecondLessTickWithColon = false;
	private boolean includeSeconds = true;
	
	public interface OnBroadcastSubscriberFinished {
		void onTimerFinished(int key);
	}
	
	
	public static class BroadcastTimerSubscriber { 
		private int key;
		private long endTime;
		private TextView textView;
		private boolean isActive;
		
		public BroadcastTimerSubscriber(long millisInFuture, int key, TextView textView) {
			super();
			this.key = key;
			this.textView = textView;
			this.isActive = true;
			setEndTime(millisInFuture);
		}

		public int getKey() {
			return key;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long millisInFuture) {
			this.endTime = SystemClock.elapsedRealtime() + millisInFuture;
			//  SystemClock.elapsedRealtime() is used because it is independent from the value of the device clock which can be changed by the user
		}

		public TextView getTextView() {
			return textView;
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}
	}
	
	public BroadcastTimer(OnBroadcastSubscriberFinished listener) {
		this.listener = listener;
		this.isRunning = false;
		this.subscribers = new SparseArray<BroadcastTimerSubscriber>();
		this.timeCache = new SparseArray<Long>();
		// Runs on the constructing thread's Looper, so onTick and onFinish touch TextViews on that
		// thread.
		this.handler = new Handler() {
			
			@Override
            public void handleMessage(Message msg) { // The message is taken from the current iteration of the runnable
				int key = msg.getData().getInt("key");
				if(msg.what == 1) { // 1 is TICK, 2 is FINISH
					long millisUntilFinished = msg.getData().getLong("millisLeft");
					onTick(key, millisUntilFinished);
				} else
					onFinish(key);
            }
		};
	}
	
	public void subscribe(BroadcastTimerSubscriber subscriber) {
		if(subscriber != null) {
			int key = subscriber.getKey();
			Long millisInFuture = timeCache.get(key);
			if(millisInFuture != null) // a subscriber with this key has been timed before
				subscriber.setEndTime(millisInFuture); // so it continues from its cached remaining time

			subscribers.put(key, subscriber);
			// Only the first subscriber starts the loop; later ones are picked up on its next
			// pass.
			if(!isRunning) {
				isRunning = true;
				start();
			}
		}
	}
	
	/**
	 * Matched subscribers keep counting and caching time but get no label updates or finished
	 * callback; removal still happens in onFinish.
	 */
	public void markInactive(TextView prevTextView) {
		for(int i = 0; i < subscribers.size(); i++) {
			int key = subscribers.keyAt(i);
			BroadcastTimerSubscriber subscriber = subscribers.get(key);
			if(subscriber != null && subscriber.isActive) { // not interested in inactive subscribers
				TextView textView = subscriber.getTextView();
				if(textView != null && textView.equals(prevTextView))
					subscriber.isActive = false;
			}
		}
	}
	
	/**
	 * Also drops the cached time, so the same key subscribed again starts from its own
	 * millisInFuture.
	 */
	public void removeSubscriber(int key) {
		subscribers.remove(key);
		timeCache.remove(key);
	}
	
	/**
	 * With isRunning false the loop stops reposting after its next pass; messages that arrive
	 * later find no subscriber and do nothing.
	 */
	public void clear() {
		subscribers.clear();
		timeCache.clear();
		isRunning = false;
	}
	
	public void onTick(int key, long millisUntilFinished) {
		BroadcastTimerSubscriber subscriber = subscribers.get(key);
		if(subscriber != null) {
			TextView textView = subscriber.getTextView();
			if(textView != null && subscriber.isActive) { // not interested in inactive subscribers
				String text;
				if (includeSeconds) {
					text = DateUtils.getTimerString(millisUntilFinished, true);
				} else {
					text = DateUtils.getTimerStringWithoutSeconds(millisUntilFinished, true);
					if (lastSecondLessTickWithColon) {
						text = text.replace(":", " ");
					}
					lastSecondLessTickWithColon = !lastSecondLessTickWithColon;
				}

		        textView.setText(text);
			}
			// Cached even for inactive subscribers, so their time is remembered while no label
			// shows it.
			timeCache.put(key, millisUntilFinished);
		}
	}
	
	public void setIncludeSeconds(boolean includeSeconds) {
		this.includeSeconds = includeSeconds;
	}
	
	public void onFinish(int key) {
		BroadcastTimerSubscriber subscriber = subscribers.get(key);
		if(subscriber != null) {
			if(listener != null && subscriber.isActive) // not interested in inactive subscribers
				listener.onTimerFinished(key);
			subscribers.remove(key);
			timeCache.remove(key);
		}
		// Checked even for unknown keys, so a finish after clear() still leaves isRunning false.
		if(subscribers.size() == 0)
			isRunning = false;
	}
	
	public boolean isRunning() {
		return isRunning;
	}
	
	public void start() {
		// Drops any earlier loop and undelivered TICK/FINISH messages so only one loop posts at a
		// time.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				long currentTime = SystemClock.elapsedRealtime();
				for(int i = 0; i < subscribers.size(); i++) {
    				int key = subscribers.keyAt(i);
    				BroadcastTimerSubscriber subscriber = subscribers.get(key);
    				if(subscriber != null) {
    					Message msg = getSubscriberMessage(currentTime, subscriber);
    					handler.sendMessage(msg);
    				}
    			}
				// onFinish of the last subscriber or clear() ends the loop here.
				if(isRunning)
					handler.postDelayed(this, DateUtils.MILLIS_PER_SECOND);
			}
		}, DateUtils.MILLIS_PER_SECOND);
	}
	
	/**
	 * Returns the live array, so callers' changes affect the running loop.
	 */
	public SparseArray<BroadcastTimerSubscriber> getSubscribers() {
		return subscribers;
	}
	
	/**
	 * Example: endTime 10000, currentTime 9400 gives millisLeft 600 and a TICK carrying 600; at
	 * currentTime 10000 or later, millisLeft is 0 or less and a FINISH goes out with only the key.
	 */
	private Message getSubscriberMessage(long currentTime, BroadcastTimerSubscriber subscriber) {
		Message msg = Message.obtain();
        long endTime = subscriber.getEndTime();
        long millisLeft = endTime - currentTime;
        
		Bundle data = new Bundle();
		data.putInt("key", subscriber.getKey());
 
		if(millisLeft > 0) { // ON TICK
			msg.what = 1; // 1 is TICK, 2 is FINISH
			data.putLong("millisLeft", millisLeft);
		} else // ON FINISH
			msg.what = 2;
		msg.setData(data);
		return msg;
	}
}

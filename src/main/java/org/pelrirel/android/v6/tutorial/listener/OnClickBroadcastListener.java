package org.pelrirel.android.v6.tutorial.listener;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;

/**
 * Broadcast listener for onClick. Allows having multiple Listeners on one
 * object. Attached listeners are notified once and then removed.
 * 
 */
public class OnClickBroadcastListener extends AbstractBroadcastListener<OnClickListener> implements
		OnClickListener {

	/**
	 * The main listener is always called first on every click; attached listeners run after it.
	 */
	public OnClickBroadcastListener(OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public void onClick(View v) {
		notifyOnClick(v);
	}

	private void notifyOnClick(View v) {
		if (mainListener != null) {
			mainListener.onClick(v);
		}
		notifyAttachedListeners(v);
	}

	private void notifyAttachedListeners(View v) {
		Iterator<OnClickListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			OnClickListener listener = iter.next();
			if (listener != null) {
				listener.onClick(v);
			}
			// Each attached listener is removed after its single call, even when it is null, so a
			// second click reaches only the main listener.
			iter.remove();
		}
	}
}

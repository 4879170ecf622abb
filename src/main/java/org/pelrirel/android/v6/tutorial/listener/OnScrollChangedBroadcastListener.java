/*
 * Fans one scroll-change event out to several listeners: onScrollChanged passes the new and old
 * positions first to the main listener, if there is one, and then to each non-null attached
 * listener in the collection's iteration order.
 */
package org.pelrirel.android.v6.tutorial.listener;

import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView.OnScrollChangedListener;

public class OnScrollChangedBroadcastListener extends
		AbstractBroadcastListener<OnScrollChangedListener> implements
		OnScrollChangedListener {

	public OnScrollChangedBroadcastListener(OnScrollChangedListener listener) {
		super(listener);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (mainListener != null) {
			mainListener.onScrollChanged(l, t, oldl, oldt);
		}
		notifySecondaryListeners(l, t, oldl, oldt);
	}

	private void notifySecondaryListeners(int l, int t, int oldl, int oldt) {
		Iterator<OnScrollChangedListener> iter = listeners.iterator();
		// Attached listeners are not removed here, so each one hears every later scroll.
		while (iter.hasNext()) {
			OnScrollChangedListener listener = iter.next();
			if (listener != null) {
				listener.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
}

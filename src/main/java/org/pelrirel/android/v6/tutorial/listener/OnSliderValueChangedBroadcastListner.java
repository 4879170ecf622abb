/*
 * Fans a slider value change out to several listeners: valueChanged hands the new value first to
 * the main listener, if there is one, and then to each non-null attached listener in the
 * collection's iteration order.
 */
package org.pelrirel.android.v6.tutorial.listener;

import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomSlider.OnSliderValueChangedListener;

public class OnSliderValueChangedBroadcastListner extends
		AbstractBroadcastListener<OnSliderValueChangedListener> implements
		OnSliderValueChangedListener {

	public OnSliderValueChangedBroadcastListner(OnSliderValueChangedListener listener) {
		super(listener);
	}

	@Override
	public void valueChanged(int newValue) {
		notifyValueChanged(newValue);
	}

	private void notifyValueChanged(int newValue) {
		if (mainListener != null) {
			mainListener.valueChanged(newValue);
		}
		notifyAttachedListeners(newValue);
	}

	private void notifyAttachedListeners(int newValue) {
		// Nothing is removed while iterating, so attached listeners receive every later value, not
		// just the next one.
		Iterator<OnSliderValueChangedListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			OnSliderValueChangedListener listener = iter.next();
			if (listener != null) {
				listener.valueChanged(newValue);
			}
		}
	}
}

package org.pelrirel.android.v6.tutorial.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets one view event reach several listeners: the main listener, set once, and the listeners that
 * the tutorial attaches and clears. Subclasses decide when the attached ones are called.
 */
public abstract class AbstractBroadcastListener<T> {
	/**
	 * Set once in the constructor; clearListeners leaves it in place.
	 */
	protected T mainListener;
	protected List<T> listeners = new ArrayList<T>();

	public AbstractBroadcastListener(T mainListener) {
		this.mainListener = mainListener;
	}

	/**
	 * Adding the same listener twice keeps both entries.
	 */
	public void addListener(T listener) {
		listeners.add(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}
}

package org.pelrirel.android.v6.util;

import java.io.Serializable;

/**
 * Two values that travel together in a Bundle or a list item.
 */
public class SerializablePair<F extends Serializable, S extends Serializable> implements Serializable {
	/**
	 * Fixed, so pairs stored through serialization still read back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 2891646317464921653L;
	public final F first;
	public final S second;

	public SerializablePair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}

package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

/**
 * A list of wars, running or ended.
 */
public interface IWarsEntity extends Serializable {
	/**
	 * Both war lists return null here until their wars are set.
	 */
	public IWarsItem[] getWars();
}

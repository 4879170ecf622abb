/*
 * Stores only x and y map coordinates as ints; both read 0 until set, which cannot be told apart
 * from a true position of 0.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Where a searched player is on the map.
 */
public class SearchPlayersEntity extends BaseEntity {
	private static final long serialVersionUID = 4340738980800450667L;

	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}

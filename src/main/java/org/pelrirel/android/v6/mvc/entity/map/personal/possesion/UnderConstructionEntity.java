/*
 * Holds one holding that is still being built: its distance, an info text, the time left and the
 * int fields x and y. Each is set and read through plain accessors with no checks, so a negative
 * timeLeft is stored as given.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One of the player's holdings that is still being built.
 */
public class UnderConstructionEntity extends BaseEntity {
	private static final long serialVersionUID = 1340959036764552986L;

	private int distance;
	private String info;
	private int timeLeft;
	private int y;
	private int x;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}
}

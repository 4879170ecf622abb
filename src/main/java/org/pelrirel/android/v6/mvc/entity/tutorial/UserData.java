/*
 * Describes the player a tutorial step leads to as a serializable bean: id and username identify
 * him, and x and y give a map position. distance is kept as a String, so no arithmetic is done on
 * it here.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

/**
 * The player that a tutorial step points at, with the map position of his holding.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String username;
	private String distance;
	private int x;
	private int y;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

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

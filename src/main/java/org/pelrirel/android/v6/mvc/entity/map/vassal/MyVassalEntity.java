/*
 * Holds one vassal as an id, a name, a distance, points and an x, y position, each with a plain
 * getter and setter. Unlike the ally and enemy vassal classes, it has no owner or alliance fields,
 * and its id field plays the role of their vassalId.
 */
package org.pelrirel.android.v6.mvc.entity.map.vassal;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One of the player's own vassals.
 */
public class MyVassalEntity extends BaseEntity {
	private static final long serialVersionUID = 2690876029097298888L;

	private int id;
	private String name;
	private int distance;
	private int points;
	private int x;
	private int y;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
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

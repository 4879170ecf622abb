package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;

/**
 * The NPC holding that a tutorial step spies on or attacks, with its map position.
 */
public class NPCData implements Serializable {

	/**
	 * Keep at 1L unless the fields change incompatibly; another value makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int num;
	private int ownerId;
	/**
	 * No bounds are checked on x and y.
	 */
	private int x;
	private int y;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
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

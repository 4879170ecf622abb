package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import java.io.Serializable;

/**
 * One of the player's realms that diamonds can be moved to or from.
 */
public class RealmItem implements Serializable {

	/**
	 * Subclasses such as DiamondsTransferEntity.PlayerRealmsItem declare their own version.
	 */
	private static final long serialVersionUID = 7023641458237431095L;

	private int id;
	private String name;
	/**
	 * The diamonds held in this realm, 0 until set.
	 */
	private int diamonds;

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

	public int getDiamonds() {
		return diamonds;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}
}

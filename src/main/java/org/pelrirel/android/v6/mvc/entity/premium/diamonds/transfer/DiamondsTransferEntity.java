/*
 * Holds the diamond balance and an array of realm records for a transfer.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The diamonds of this realm and of the player's other realms.
 */
public class DiamondsTransferEntity extends BaseEntity {

	private static final long serialVersionUID = -8957134519946373330L;

	private int availableDiamonds;
	private PlayerRealmsItem[] playerRealms;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public PlayerRealmsItem[] getPlayerRealms() {
		return playerRealms;
	}

	public void setPlayerRealms(PlayerRealmsItem[] playerRealms) {
		this.playerRealms = playerRealms;
	}

	/**
	 * Adds only a serialVersionUID to RealmItem, so each entry has RealmItem's id, name and
	 * diamonds. A plain RealmItem cannot be stored in this array.
	 */
	public static class PlayerRealmsItem extends RealmItem {

		private static final long serialVersionUID = 3331092436317411651L;

	}
}

/*
 * Holds the block list as an array of nested PlayersItem entries, each with a player id and name
 * that can be read through getters.
 */
package org.pelrirel.android.v6.mvc.entity.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The players whom this player has blocked.
 */
public class BlockListEntity extends BaseEntity {

	private PlayersItem[] players;

	public PlayersItem[] getPlayers() {
		return players;
	}

	public void setPlayers(PlayersItem[] players) {
		this.players = players;
	}

	public static class PlayersItem implements Serializable {

		/**
		 * An int id that defaults to 0; the name is stored alongside it, not looked up from it.
		 */
		private int playerId;
		private String playerName;

		public int getPlayerId() {
			return playerId;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public String getPlayerName() {
			return playerName;
		}

		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}
	}
}

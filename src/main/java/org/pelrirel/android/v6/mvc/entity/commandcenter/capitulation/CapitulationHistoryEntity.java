/*
 * Carries two lists of capitulations: those the player made and those made to him, each entry
 * being a player name, an end string and a user id. MyCapitulationsItem extends
 * CapitulatedToMeItem and adds nothing, so both lists hold the same three fields. A
 * MyCapitulationsItem can go wherever a CapitulatedToMeItem is expected, but not the other way
 * round.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Who capitulated to whom: the player's own capitulations and those made to him.
 */
public class CapitulationHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private MyCapitulationsItem[] myCapitulations;
	private CapitulatedToMeItem[] capitulatedToMe;

	public MyCapitulationsItem[] getMyCapitulations() {
		return myCapitulations;
	}

	public void setMyCapitulations(MyCapitulationsItem[] myCapitulations) {
		this.myCapitulations = myCapitulations;
	}

	public CapitulatedToMeItem[] getCapitulatedToMe() {
		return capitulatedToMe;
	}

	public void setCapitulatedToMe(CapitulatedToMeItem[] capitulatedToMe) {
		this.capitulatedToMe = capitulatedToMe;
	}

	public static class MyCapitulationsItem extends CapitulatedToMeItem {
		private static final long serialVersionUID = 1L;
	}

	public static class CapitulatedToMeItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String player;
		/**
		 * Kept as text. Nothing here parses it, so any format checks fall to the code that reads
		 * it.
		 */
		private String end;
		private int userId;

		public String getPlayer() {
			return player;
		}

		public void setPlayer(String player) {
			this.player = player;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.politics.wars;

/**
 * One war: its two sides and its start and end times as given.
 */
public interface IWarsItem {
	public IParticipantInWar getAggressor();

	public IParticipantInWar getDefender();

	/**
	 * Start and end stay strings as sent. Nothing in these entities parses them.
	 */
	public String getStart();

	public String getEnd();
}

package org.pelrirel.android.v6.mvc.entity.politics.wars;

/**
 * One side of a war, with its war points and its relation to the player's alliance.
 */
public interface IParticipantInWar {
	/**
	 * Implemented by PoliticsActiveWarsEntity.WarsItem.Aggressor, which both war lists reuse for
	 * every side.
	 */
	public String getName();

	public int getPoints();

	public int getAllianceRelationId();
}

package org.pelrirel.android.v6.mvc.entity.messages.system;

/**
 * One side of a free war, shown as a row of the war's list.
 */
public interface IAlliance {
	/**
	 * This lets one list row show either side of a free war through the same getters.
	 */
	public int getId();

	public String getName();

	public int getMembers();

	public int getPoints();

	public int getMilitaryPoints();

	public String getAvatarURL();

	public int getStandings();
}

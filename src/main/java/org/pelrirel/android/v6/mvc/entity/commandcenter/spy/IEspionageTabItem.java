package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * Provides global espionage Tab functionality.
 */
public interface IEspionageTabItem extends Serializable {

	/**
	 * @return The id of the Tab.
	 */
	int getId();

	/**
	 * @return The title/name of the Tab.
	 */
	String getName();

	/**
	 * @return The type of the Tab.
	 */
	int getType();

	/**
	 * @return The level of the target.
	 */
	int getLevel();

	/**
	 * @return The points of the target.
	 */
	int getPoints();

	/**
	 * @return true if this tab item is a barbarian camp.
	 */
	boolean isBarbarianCamp();

	/**
	 * 
	 * @return Distance to the target.
	 */
	int getDistance();

	/**
	 * 
	 * @return Count of spies sent to this Tab.
	 */
	int getSpyCount();

	/**
	 * Undocumented mission id for the capital target, given as a raw int.
	 */
	int getSpyCapitalMissionId();

	/**
	 * 
	 * @return is this empire abandoned.
	 */
	boolean getIsAbandonedEmpire();

	/**
	 * 
	 * @return whether the capital can be spied on.
	 */
	boolean getCanSpyCapital();

	/**
	 * @return the holding of a barbarian camp target.
	 */
	int getHoldingId();

}

/*
 * Adds name, image path, baby, children and mission queries to IProfilePerson; every person class
 * nested in these entities implements it.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IProfilePerson;

public interface IGreatPerson extends IProfilePerson {

	public String getName();

	public String getImgPath();
	
	public boolean isBaby();

	public boolean getHaveChildren();

	public boolean getIsOnMission();

}

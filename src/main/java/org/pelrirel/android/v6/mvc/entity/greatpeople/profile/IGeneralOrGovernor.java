/*
 * Extends IProfilePerson with queries for emperor status, skill names, level, real-person status
 * and loss of skill bonuses.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

public interface IGeneralOrGovernor extends IProfilePerson {

	boolean getIsEmperor();
	
	String[] getSkills();
	
	int getLevel();
	
	boolean getIsRealPerson();
	
	boolean getWillLoseSkillBonuses();
}

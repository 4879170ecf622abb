/*
 * One skill or talent: its name, description, numeric id and level.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface ISkillsTalents {
	public String getName();
	public String getDescription();
	public int getId();
	public int getLevel();
}

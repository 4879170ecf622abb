/*
 * Shared skill view where id, name, description and level are readable, but only name, level and
 * the level-up flag are writable.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

/**
 * Model interface for person skills. 
 */
public interface IPersonSkills {

	int getId();

	String getName();

	void setName(String name);

	String getDescription();

	int getLevel();

	void setLevel(int level);

	boolean getIsLevelUp();

	void setIsLevelUp(boolean isLevelUp);

}

/*
 * Holds a player's level figures as plain ints that stay 0 until their setters run. It is
 * Serializable, so it can be serialized inside the Player record that embeds it.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

/**
 * A player's level and the experience towards the next one.
 */
public class LevelInfo implements Serializable {

	private int level;
	private int progress;
	private int experience;
	/**
	 * Kept apart from experience; nothing here derives one value from the other, so each must be
	 * set.
	 */
	private int experienceToNextLevel;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperienceToNextLevel() {
		return experienceToNextLevel;
	}

	public void setExperienceToNextLevel(int experienceToNextLevel) {
		this.experienceToNextLevel = experienceToNextLevel;
	}
}

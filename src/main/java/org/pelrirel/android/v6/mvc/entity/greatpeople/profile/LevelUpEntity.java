package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;

/**
 * A level up of a general or governor: the skills still to choose, the diamond cost of new offers,
 * the player's diamonds and the skills on offer.
 */
public class LevelUpEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The number of skills still to be chosen, 0 until set.
	 */
	private int pendingSkillCount;
	/**
	 * Nothing here deducts the cost. availableDiamonds stays as sent until a new reply replaces
	 * it.
	 */
	private int generateSkillsDiamondCost;
	private int availableDiamonds;
	private SkillsItem[] skills;

	public int getPendingSkillCount() {
		return pendingSkillCount;
	}

	public void setPendingSkillCount(int pendingSkillCount) {
		this.pendingSkillCount = pendingSkillCount;
	}

	public int getGenerateSkillsDiamondCost() {
		return generateSkillsDiamondCost;
	}

	public void setGenerateSkillsDiamondCost(int generateSkillsDiamondCost) {
		this.generateSkillsDiamondCost = generateSkillsDiamondCost;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public SkillsItem[] getSkills() {
		return skills;
	}

	public void setSkills(SkillsItem[] skills) {
		this.skills = skills;
	}

	/**
	 * Adds no field, so every field is inherited from GreatManEntity.Skill. Its own
	 * serialVersionUID versions its serialized form separately.
	 */
	public static class SkillsItem extends GreatManEntity.Skill {
		private static final long serialVersionUID = 1L;
	}
}

package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * A level up of a general or governor: the skills still to choose, the diamond cost of new offers,
 * the player's diamonds and the skills on offer.
 */
public class LevelUpEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private int pendingSkillCount;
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

	public static class SkillsItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private String name;
		private String description;
		private int level;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}
	}
}

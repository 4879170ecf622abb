/*
 * Holds the generals part of a military report: a winner string and, for each side, a name and one
 * General. General stores the report's fields and also implements IGreatPersonMilitaryReport. It
 * answers that interface from its own fields where it can, and with fixed values where it has no
 * field to read. Attacker and Defender are separate classes with the same two fields, both
 * implementing IAttackerDefenderGenerals. General and its nested xp, talent and skill items serve
 * both sides.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IAttackerDefenderGenerals;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IGainedXPItem;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IGreatPersonMilitaryReport;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.ISkillsTalents;

public class MilitaryReportGeneralsEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * A plain string stored as given; nothing here checks it against the attacker or defender
	 * names.
	 */
	private String winner;
	private Attacker attacker;
	private Defender defender;

	public String getWinner() {
		return winner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public Attacker getAttacker() {
		return attacker;
	}

	public void setAttacker(Attacker attacker) {
		this.attacker = attacker;
	}

	public Defender getDefender() {
		return defender;
	}

	public void setDefender(Defender defender) {
		this.defender = defender;
	}

	/**
	 * Defender below has the same fields and interface but does not extend this class, so neither
	 * type can stand in for the other.
	 */
	public static class Attacker implements Serializable, IAttackerDefenderGenerals {
		private static final long serialVersionUID = 1L;

		private String name;
		private General general;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public General getGeneral() {
			return general;
		}

		public void setGeneral(General general) {
			this.general = general;
		}
	}

	public static class General implements Serializable, IGreatPersonMilitaryReport {
		private static final long serialVersionUID = 1L;

		private String name;
		private int level;
		private String imgPath;
		/**
		 * Read both by getIsBaby and by the interface method isBaby, which return the same field.
		 */
		private boolean isBaby;
		/**
		 * The three arrays are stored and returned as given, so a null array stays null for
		 * callers.
		 */
		private GainedXPItem[] gainedXP;
		private TalentsItem[] talents;
		private SkillsItem[] skills;
		/**
		 * The interface's getIsAlive returns the negation of this field; since it defaults to
		 * false, a General never given isDead reports alive.
		 */
		private boolean isDead;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public boolean getIsBaby() {
			return isBaby;
		}

		public void setIsBaby(boolean isBaby) {
			this.isBaby = isBaby;
		}

		public GainedXPItem[] getGainedXP() {
			return gainedXP;
		}

		public void setGainedXP(GainedXPItem[] gainedXP) {
			this.gainedXP = gainedXP;
		}

		public TalentsItem[] getTalents() {
			return talents;
		}

		public void setTalents(TalentsItem[] talents) {
			this.talents = talents;
		}

		public SkillsItem[] getSkills() {
			return skills;
		}

		public void setSkills(SkillsItem[] skills) {
			this.skills = skills;
		}

		public boolean getIsDead() {
			return isDead;
		}

		public void setIsDead(boolean isDead) {
			this.isDead = isDead;
		}

		/**
		 * Pairs an int amount with its reason string; nothing here sums the entries, so any total
		 * is left to the caller.
		 */
		public static class GainedXPItem implements Serializable, IGainedXPItem {
			private static final long serialVersionUID = 1L;

			private int value;
			private String reason;

			public int getValue() {
				return value;
			}

			public void setValue(int value) {
				this.value = value;
			}

			public String getReason() {
				return reason;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}
		}

		/**
		 * Has the same name, description and id as SkillsItem but no level field; both implement
		 * ISkillsTalents, so code typed on that interface reads talents and skills alike.
		 */
		public static class TalentsItem implements Serializable, ISkillsTalents {
			private static final long serialVersionUID = 1L;

			private String name;
			private String description;
			private int id;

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

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * Talents come without a level, so none is shown for them.
			 */
			@Override
			public int getLevel() {
				return 0;
			}
		}

		/**
		 * Its getLevel returns the stored level and fulfils the ISkillsTalents method that
		 * TalentsItem answers with 0.
		 */
		public static class SkillsItem implements Serializable, ISkillsTalents {
			private static final long serialVersionUID = 1L;

			private String name;
			private String description;
			private int id;
			private int level;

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

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}
		}

		/**
		 * Interface form of getIsBaby; both read the isBaby field.
		 */
		@Override
		public boolean isBaby() {
			return isBaby;
		}

		/**
		 * Example: after setIsDead(true) this returns false; after setIsDead(false), or with no
		 * call at all, it returns true.
		 */
		@Override
		public boolean getIsAlive() {
			return !isDead;
		}

		/**
		 * Exposes imgPath under the interface's name, so getImg and getImgPath always agree.
		 */
		@Override
		public String getImg() {
			return imgPath;
		}

		/**
		 * The report names a general but sends no id for him.
		 */
		@Override
		public int getId() {
			return 0;
		}

		/**
		 * This method and the eight after it return false whatever was stored, since General has
		 * no fields for missions, pending skills or training, heirs, marriage, children or
		 * emperor.
		 */
		@Override
		public boolean getIsOnMission() {
			return false;
		}

		@Override
		public boolean getHasPendingGeneralSkills() {
			return false;
		}

		@Override
		public boolean getHasPendingGovernorSkills() {
			return false;
		}

		@Override
		public boolean getHasPendingGeneralTraining() {
			return false;
		}

		@Override
		public boolean getHasPendingGovernorTraining() {
			return false;
		}

		@Override
		public boolean getIsHeir() {
			return false;
		}

		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}

		@Override
		public boolean getHaveChildren() {
			return false;
		}

		@Override
		public boolean getIsEmperor() {
			return false;
		}
	}

	public static class Defender implements Serializable, IAttackerDefenderGenerals {
		private static final long serialVersionUID = 1L;

		private String name;
		private General general;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public General getGeneral() {
			return general;
		}

		public void setGeneral(General general) {
			this.general = general;
		}
	}
}

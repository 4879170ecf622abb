/*
 * Holds the donor's diamond balance and an array of teams, each a static Serializable record of an
 * int id and a name.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The diamond balance and the national teams that a donation can go to.
 */
public class DiamondsDonateEntity extends BaseEntity {

	private static final long serialVersionUID = 2958309475519744632L;

	private int availableDiamonds;
	/**
	 * Null until set. The array is the caller's own and keeps the caller's order.
	 */
	private NationalTeamsItem[] nationalTeams;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public NationalTeamsItem[] getNationalTeams() {
		return nationalTeams;
	}

	public void setNationalTeams(NationalTeamsItem[] nationalTeams) {
		this.nationalTeams = nationalTeams;
	}

	public static class NationalTeamsItem implements Serializable {

		private static final long serialVersionUID = -1464961829712016702L;

		/**
		 * id is an int and name is free text, and nothing here checks ids for duplicates.
		 */
		private int id;
		private String name;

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
	}
}

/*
 * Holds the data for a capitulation screen as plain mutable fields: two hour counts, a diamond
 * balance and an array of player rows. Each row is a PlayersItem carrying an id, name, alliance,
 * two point totals and a price. Nothing is computed or checked here; a caller fills the entity
 * through its setters and reads it back through its getters.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CapitulationEntity extends BaseEntity {

	private static final long serialVersionUID = 2233712201009908010L;
	private int hoursCapitulationLasts;
	private int hoursCantCapitulate;
	private int availableDiamonds;
	/**
	 * The getter and setter share this array reference, so changes made to its elements after
	 * setPlayers are visible through getPlayers. It stays null until set.
	 */
	private PlayersItem[] players;

	public int getHoursCapitulationLasts() {
		return hoursCapitulationLasts;
	}

	public void setHoursCapitulationLasts(int hoursCapitulationLasts) {
		this.hoursCapitulationLasts = hoursCapitulationLasts;
	}

	public int getHoursCantCapitulate() {
		return hoursCantCapitulate;
	}

	public void setHoursCantCapitulate(int hoursCantCapitulate) {
		this.hoursCantCapitulate = hoursCantCapitulate;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public PlayersItem[] getPlayers() {
		return players;
	}

	public void setPlayers(PlayersItem[] players) {
		this.players = players;
	}

	/**
	 * Static nested, so a row can be built and serialized without an enclosing CapitulationEntity
	 * instance. All int fields default to 0 and the strings to null.
	 */
	public static class PlayersItem implements Serializable {
		private static final long serialVersionUID = 2993411426143666191L;

		private int id;
		private String name;
		private String alliance;
		private int points;
		private int militaryPoints;
		private int capitulationPrice;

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

		public String getAlliance() {
			return alliance;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public int getPoints() {
			return points;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public int getCapitulationPrice() {
			return capitulationPrice;
		}

		public void setCapitulationPrice(int capitulationPrice) {
			this.capitulationPrice = capitulationPrice;
		}

	}
}

/*
 * Holds the data for a gold transfer screen: the player's gold, the amounts to send and receive,
 * the wagon count and capacity, a list of alliance members to choose from, and the details of the
 * chosen member. The outer object and its two nested types only store values through getters and
 * setters. Nothing is computed, checked or kept in sync between fields, so any rule, such as
 * sending no more than is held, must be enforced by whoever fills or reads them.
 */
package org.pelrirel.android.v6.mvc.entity.depotstation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DepotStationGoldTransferEntity extends BaseEntity {

	private static final long serialVersionUID = -6875388459235085250L;
	/**
	 * The amount fields are long while gold and capacity are int, so assigning one of these
	 * amounts to gold needs an explicit narrowing cast.
	 */
	private long goldToReceive;
	private long goldToSend;
	private long supplyWagonCount;
	private int capacity;
	private int gold;
	/**
	 * Stays null until set. The getter returns this same array, so changes to its elements are
	 * seen by every holder of this entity.
	 */
	private AllianceMembersItem[] allianceMembers;
	private SelectedMember selectedMember;

	public long getGoldToReceive() {
		return goldToReceive;
	}

	public void setGoldToReceive(long goldToReceive) {
		this.goldToReceive = goldToReceive;
	}

	public long getGoldToSend() {
		return goldToSend;
	}

	public void setGoldToSend(long goldToSend) {
		this.goldToSend = goldToSend;
	}

	public long getSupplyWagonCount() {
		return supplyWagonCount;
	}

	public void setSupplyWagonCount(long supplyWagonCount) {
		this.supplyWagonCount = supplyWagonCount;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public AllianceMembersItem[] getAllianceMembers() {
		return allianceMembers;
	}

	public void setAllianceMembers(AllianceMembersItem[] allianceMembers) {
		this.allianceMembers = allianceMembers;
	}

	public SelectedMember getSelectedMember() {
		return selectedMember;
	}

	public void setSelectedMember(SelectedMember selectedMember) {
		this.selectedMember = selectedMember;
	}

	public static class AllianceMembersItem implements Serializable {

		private static final long serialVersionUID = 5122006278281251564L;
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

	/**
	 * Holds the chosen member's figures. goldToReceive, tax and goldToArrive are stored
	 * independently, so nothing here makes goldToArrive equal goldToReceive minus tax.
	 */
	public static class SelectedMember implements Serializable {

		private static final long serialVersionUID = 8325993543108233847L;
		private int id;
		private String name;
		private long goldToReceive;
		private long tax;
		private long goldToArrive;
		private String time;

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

		public long getGoldToReceive() {
			return goldToReceive;
		}

		public void setGoldToReceive(long goldToReceive) {
			this.goldToReceive = goldToReceive;
		}

		public long getTax() {
			return tax;
		}

		public void setTax(long tax) {
			this.tax = tax;
		}

		public long getGoldToArrive() {
			return goldToArrive;
		}

		public void setGoldToArrive(long goldToArrive) {
			this.goldToArrive = goldToArrive;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}
}

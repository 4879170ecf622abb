/*
 * Carries the data for a tavern ticket-buying screen: an ImperialItem, a reward, a count of sold
 * tickets, available diamonds and gold, and an array of TicketPack offers. Each TicketPack holds
 * an amount and its gold, diamond and item-count costs. Every member is a plain field read and
 * written through getters and setters, with no checks on its value.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TavernLoadBuyTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = -4668641670452918834L;
	
	private ImperialItem ioItems;
	private int reward;
	private int soldTickets;
	/**
	 * Kept as long while TicketPack values are int; comparing a pack's gold or diamonds against
	 * these balances widens the int to long.
	 */
	private long availableDiamonds;
	private long availableGold;
	private TicketPack[] ticketPacks;

	public ImperialItem getIoItems() {
		return ioItems;
	}

	public void setIoItems(ImperialItem ioItems) {
		this.ioItems = ioItems;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public int getSoldTickets() {
		return soldTickets;
	}

	public void setSoldTickets(int soldTickets) {
		this.soldTickets = soldTickets;
	}

	public TicketPack[] getTicketPacks() {
		return ticketPacks;
	}

	public void setTicketPacks(TicketPack[] ticketPacks) {
		this.ticketPacks = ticketPacks;
	}

	/**
	 * Serializable, so the ticketPacks array can be serialized along with its elements.
	 */
	public static class TicketPack implements Serializable {
		private static final long serialVersionUID = 9105591158951639436L;
		private int itemCountCost;
		private int amount;
		private int gold;
		private int diamonds;

		public int getItemCountCost() {
			return itemCountCost;
		}

		public void setItemCountCost(int itemCountCost) {
			this.itemCountCost = itemCountCost;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}
	}

	public long getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(long availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public long getAvailableGold() {
		return availableGold;
	}

	public void setAvailableGold(long availableGold) {
		this.availableGold = availableGold;
	}

}

package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Holds the town hall overview of every holding's construction queue, with the diamond balance and
 * items used to shorten it. Array fields are stored and returned by reference, so callers share
 * the same arrays.
 */
public class TownHallAllConstructionsEntity extends BaseEntity {
	/**
	 * Fixed so that serialized copies of this entity stay readable as long as the field layout is
	 * compatible; change it only when the layout stops being compatible.
	 */
	private static final long serialVersionUID = 1739671832643391639L;
	/**
	 * The imperial items.
	 */
	private ImperialItem[] imperialItems;
	/**
	 * The can cut short.
	 */
	private boolean canCutShort;
	/**
	 * The available diamonds.
	 */
	private int availableDiamonds;
	/**
	 * The holdings.
	 */
	private HoldingsItem[] holdings;
	/**
	 * The cut short from.
	 */
	private String cutShortFrom;

	/**
	 * Gets the imperial items.
	 * 
	 * @return the imperial items
	 */
	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	/**
	 * Sets the imperial items.
	 * 
	 * @param imperialItems
	 *            the new imperial items
	 */
	public void setImperialItems(ImperialItem[] imperialItems) {
		// The array is kept as given, not copied, so later changes made through the caller's
		// reference show up here too.
		this.imperialItems = imperialItems;
	}

	/**
	 * Gets the can cut short.
	 * 
	 * @return the can cut short
	 */
	public boolean getCanCutShort() {
		return canCutShort;
	}

	/**
	 * Sets the can cut short.
	 * 
	 * @param canCutShort
	 *            the new can cut short
	 */
	public void setCanCutShort(boolean canCutShort) {
		this.canCutShort = canCutShort;
	}

	/**
	 * Gets the available diamonds.
	 * 
	 * @return the available diamonds
	 */
	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * Sets the available diamonds.
	 * 
	 * @param availableDiamonds
	 *            the new available diamonds
	 */
	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Gets the holdings.
	 * 
	 * @return the holdings
	 */
	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	/**
	 * Sets the holdings.
	 * 
	 * @param holdings
	 *            the new holdings
	 */
	public void setHoldings(HoldingsItem[] holdings) {
		// Stored without a copy; null is accepted and reaches callers of getHoldings unchanged.
		this.holdings = holdings;
	}

	/**
	 * Gets the cut short from.
	 * 
	 * @return the cut short from
	 */
	public String getCutShortFrom() {
		return cutShortFrom;
	}

	/**
	 * Sets the cut short from.
	 * 
	 * @param cutShortFrom
	 *            the new cut short from
	 */
	public void setCutShortFrom(String cutShortFrom) {
		this.cutShortFrom = cutShortFrom;
	}

	/**
	 * Inner class for holding all info about holdings.
	 * 
	 * @see HoldingsItem info about holdings
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = 3248484637683493712L;
		/**
		 * The id.
		 */
		private int id;
		/**
		 * The type id.
		 */
		private int typeId;
		/**
		 * The name.
		 */
		private String name;
		/**
		 * The queue.
		 */
		private QueueItem[] queue;

		/**
		 * Gets the id.
		 * 
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * Sets the id.
		 * 
		 * @param id
		 *            the new id
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Gets the type id.
		 * 
		 * @return the type id
		 */
		public int getTypeId() {
			return typeId;
		}

		/**
		 * Sets the type id.
		 * 
		 * @param typeId
		 *            the new type id
		 */
		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Gets the queue.
		 * 
		 * @return the queue
		 */
		public QueueItem[] getQueue() {
			// May be null or empty when the holding has nothing queued; callers must check before
			// iterating.
			return queue;
		}

		/**
		 * Sets the queue.
		 * 
		 * @param queue
		 *            the new queue
		 */
		public void setQueue(QueueItem[] queue) {
			this.queue = queue;
		}

		/**
		 * Inner class for queue item.
		 * 
		 * @see QueueItem info about queue item
		 */
		public static class QueueItem implements Serializable, IQueueItem {
			private static final long serialVersionUID = 3150587407995107299L;
			/**
			 * The id.
			 */
			private int id;
			/**
			 * The type id.
			 */
			private int typeId;
			/**
			 * The level.
			 */
			private int level;
			/**
			 * The in construction.
			 */
			private boolean inConstruction;
			/**
			 * The time left.
			 */
			private int timeLeft;
			/**
			 * The name.
			 */
			private String name;
			/**
			 * The description.
			 */
			private String description;
			/**
			 * The purpose type.
			 */
			private String purposeType;
			/**
			 * The diamond cost.
			 */
			private int diamondCost;
			/**
			 * The refund wood.
			 */
			private int refundWood;
			/**
			 * The refund iron.
			 */
			private int refundIron;
			/**
			 * The refund stone.
			 */
			private int refundStone;
			/**
			 * The refund gold.
			 */
			private int refundGold;
			/**
			 * The available options.
			 */
			private AvailableOptions availableOptions;

			/**
			 * Inner class for available options.
			 * 
			 * @see AvailableOptions info about available options
			 */
			public static class AvailableOptions implements Serializable,
					IQueueItem.IAvailableOptions {
				private static final long serialVersionUID = 7754845162185032003L;
				/**
				 * The can switch.
				 */
				private boolean canSwitch;
				/**
				 * The can cancel.
				 */
				private boolean canCancel;
				/**
				 * The can fast end.
				 */
				private boolean canFastEnd;

				/**
				 * Gets the can switch.
				 * 
				 * @return the can switch
				 */
				public boolean getCanSwitch() {
					return canSwitch;
				}

				/**
				 * Sets the can switch.
				 * 
				 * @param canSwitch
				 *            the new can switch
				 */
				public void setCanSwitch(boolean canSwitch) {
					this.canSwitch = canSwitch;
				}

				/**
				 * Gets the can cancel.
				 * 
				 * @return the can cancel
				 */
				public boolean getCanCancel() {
					return canCancel;
				}

				/**
				 * Sets the can cancel.
				 * 
				 * @param canCancel
				 *            the new can cancel
				 */
				public void setCanCancel(boolean canCancel) {
					this.canCancel = canCancel;
				}

				/**
				 * Gets the can fast end.
				 * 
				 * @return the can fast end
				 */
				public boolean getCanFastEnd() {
					return canFastEnd;
				}

				/**
				 * Sets the can fast end.
				 * 
				 * @param canFastEnd
				 *            the new can fast end
				 */
				public void setCanFastEnd(boolean canFastEnd) {
					this.canFastEnd = canFastEnd;
				}
			}

			/**
			 * Gets the id.
			 * 
			 * @return the id
			 */
			public int getId() {
				return id;
			}

			/**
			 * Sets the id.
			 * 
			 * @param id
			 *            the new id
			 */
			public void setId(int id) {
				this.id = id;
			}

			/**
			 * Gets the type id.
			 * 
			 * @return the type id
			 */
			public int getTypeId() {
				return typeId;
			}

			/**
			 * Sets the type id.
			 * 
			 * @param typeId
			 *            the new type id
			 */
			public void setTypeId(int typeId) {
				this.typeId = typeId;
			}

			/**
			 * Gets the level.
			 * 
			 * @return the level
			 */
			public int getLevel() {
				return level;
			}

			/**
			 * Sets the level.
			 * 
			 * @param level
			 *            the new level
			 */
			public void setLevel(int level) {
				this.level = level;
			}

			/**
			 * Gets the in construction.
			 * 
			 * @return the in construction
			 */
			public boolean getInConstruction() {
				return inConstruction;
			}

			/**
			 * Sets the in construction.
			 * 
			 * @param inConstruction
			 *            the new in construction
			 */
			public void setInConstruction(boolean inConstruction) {
				this.inConstruction = inConstruction;
			}

			/**
			 * Gets the time left.
			 * 
			 * @return the time left
			 */
			public int getTimeLeft() {
				return timeLeft;
			}

			/**
			 * Sets the time left.
			 * 
			 * @param timeLeft
			 *            the new time left
			 */
			public void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			/**
			 * Gets the name.
			 * 
			 * @return the name
			 */
			public String getName() {
				return name;
			}

			/**
			 * Sets the name.
			 * 
			 * @param name
			 *            the new name
			 */
			public void setName(String name) {
				this.name = name;
			}

			/**
			 * Gets the description.
			 * 
			 * @return the description
			 */
			public String getDescription() {
				return description;
			}

			/**
			 * Sets the description.
			 * 
			 * @param description
			 *            the new description
			 */
			public void setDescription(String description) {
				this.description = description;
			}

			/**
			 * Gets the diamond cost.
			 * 
			 * @return the diamond cost
			 */
			public int getDiamondCost() {
				return diamondCost;
			}

			/**
			 * Sets the diamond cost.
			 * 
			 * @param diamondCost
			 *            the new diamond cost
			 */
			public void setDiamondCost(int diamondCost) {
				this.diamondCost = diamondCost;
			}

			/**
			 * Gets the refund wood.
			 * 
			 * @return the refund wood
			 */
			public int getRefundWood() {
				return refundWood;
			}

			/**
			 * Sets the refund wood.
			 * 
			 * @param refundWood
			 *            the new refund wood
			 */
			public void setRefundWood(int refundWood) {
				this.refundWood = refundWood;
			}

			/**
			 * Gets the refund iron.
			 * 
			 * @return the refund iron
			 */
			public int getRefundIron() {
				return refundIron;
			}

			/**
			 * Sets the refund iron.
			 * 
			 * @param refundIron
			 *            the new refund iron
			 */
			public void setRefundIron(int refundIron) {
				this.refundIron = refundIron;
			}

			/**
			 * Gets the refund stone.
			 * 
			 * @return the refund stone
			 */
			public int getRefundStone() {
				return refundStone;
			}

			/**
			 * Sets the refund stone.
			 * 
			 * @param refundStone
			 *            the new refund stone
			 */
			public void setRefundStone(int refundStone) {
				this.refundStone = refundStone;
			}

			/**
			 * Gets the refund gold.
			 * 
			 * @return the refund gold
			 */
			public int getRefundGold() {
				return refundGold;
			}

			/**
			 * Sets the refund gold.
			 * 
			 * @param refundGold
			 *            the new refund gold
			 */
			public void setRefundGold(int refundGold) {
				this.refundGold = refundGold;
			}

			/**
			 * Gets the available options.
			 * 
			 * @return the available options
			 */
			public AvailableOptions getAvailableOptions() {
				return availableOptions;
			}

			/**
			 * Sets the available options.
			 * 
			 * @param availableOptions
			 *            the new available options
			 */
			public void setAvailableOptions(AvailableOptions availableOptions) {
				this.availableOptions = availableOptions;
			}

			/**
			 * Gets the purpose type.
			 * 
			 * @return the purpose type
			 */
			public String getPurposeType() {
				return purposeType;
			}

			/**
			 * Sets the purpose type.
			 * 
			 * @param purposeType
			 *            the new purpose type
			 */
			public void setPurposeType(String purposeType) {
				this.purposeType = purposeType;
			}

			/**
			 * This type has no refund description of its own and always returns null, so callers
			 * of IQueueItem must handle a null result.
			 */
			@Override
			public String getRefundDescription() {
				return null;
			}
		}
	}
}

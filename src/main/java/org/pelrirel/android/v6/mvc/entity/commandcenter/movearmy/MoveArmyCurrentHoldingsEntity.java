/*
 * Lists the holdings an army can move between, grouped by kind into six arrays, plus a flag for
 * alliance holdings. Every kind extends AbstractHoldingItem, which stores the id, number, free
 * garrison count and selection flag and implements the view's HoldingsItems interface. Each
 * subclass adds only getType, which returns a fixed code, so a view that handles mixed holdings
 * through the interface can still tell their kinds apart. The selection flag lives on the item, so
 * toggling it from the view changes the entity's own state.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;

public class MoveArmyCurrentHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 3104724466025955417L;
	private boolean isInAllianceHolding;
	private ProvincesItem[] provinces;
	private ColoniesItem[] colonies;
	private MilitaryPostsItem[] militaryPosts;
	private RallyPointsItem[] rallyPoints;
	private CastlesItem[] castles;
	/**
	 * Its accessors come after the nested classes. Like the other arrays, it is null until set.
	 */
	private TradingPostItem[] tradingPosts;

	public boolean getIsInAllianceHolding() {
		return isInAllianceHolding;
	}

	public void setIsInAllianceHolding(boolean isInAllianceHolding) {
		this.isInAllianceHolding = isInAllianceHolding;
	}

	public ProvincesItem[] getProvinces() {
		return provinces;
	}

	public void setProvinces(ProvincesItem[] provinces) {
		this.provinces = provinces;
	}

	public ColoniesItem[] getColonies() {
		return colonies;
	}

	public void setColonies(ColoniesItem[] colonies) {
		this.colonies = colonies;
	}

	public MilitaryPostsItem[] getMilitaryPosts() {
		return militaryPosts;
	}

	public void setMilitaryPosts(MilitaryPostsItem[] militaryPosts) {
		this.militaryPosts = militaryPosts;
	}

	public RallyPointsItem[] getRallyPoints() {
		return rallyPoints;
	}

	public void setRallyPoints(RallyPointsItem[] rallyPoints) {
		this.rallyPoints = rallyPoints;
	}

	public CastlesItem[] getCastles() {
		return castles;
	}

	public void setCastles(CastlesItem[] castles) {
		this.castles = castles;
	}

	/**
	 * Leaves getType to the subclasses, so no holding item can be created without a kind.
	 */
	public static abstract class AbstractHoldingItem implements MoveArmyCurrentHoldingsView.HoldingsItems,
			Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private int number;
		private int freeGarrisonCount;
		/**
		 * Defaults to false. Every holder of the same item reference sees the same value, because
		 * the flag is plain mutable state that is never reset here.
		 */
		private boolean isSelected;

		@Override
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@Override
		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		@Override
		public int getFreeGarrisonCount() {
			return freeGarrisonCount;
		}

		public void setFreeGarrisonCount(int freeGarrisonCount) {
			this.freeGarrisonCount = freeGarrisonCount;
		}

		@Override
		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public boolean getIsSelected() {
			return isSelected;
		}

	}

	/**
	 * The six subclasses return 2, 3, 5, 21, 22 and 4, all different, so the code alone identifies
	 * an item's class. A new subclass needs an unused code to keep this true.
	 */
	public static class ProvincesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = -5371264742374922318L;

		@Override
		public int getType() {
			return 2;
		}

	}

	public static class ColoniesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = -750494335441014158L;

		@Override
		public int getType() {
			return 3;
		}

	}

	public static class MilitaryPostsItem extends AbstractHoldingItem {

		private static final long serialVersionUID = -7726737386952514270L;

		@Override
		public int getType() {
			return 5;
		}

	}

	public static class RallyPointsItem extends AbstractHoldingItem {

		private static final long serialVersionUID = 5140645490625256594L;

		@Override
		public int getType() {
			return 21;
		}

	}

	public static class CastlesItem extends AbstractHoldingItem {

		private static final long serialVersionUID = -6701960046672459094L;

		@Override
		public int getType() {
			return 22;
		}

	}

	/**
	 * Returns 4, the one code among the six subclasses not used by any other.
	 */
	public static class TradingPostItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -750494335441014158L;

		@Override
		public int getType() {
			return 4;
		}
	}

	public TradingPostItem[] getTradingPosts() {
		return tradingPosts;
	}

	public void setTradingPosts(TradingPostItem[] tradingPosts) {
		this.tradingPosts = tradingPosts;
	}

}

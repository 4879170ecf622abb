/*
 * Holds one wonder as plain data: the outer entity pairs a Wonder with a title, an activation flag
 * and an array of owner rows, and the nested types carry the wonder's levels, cost resource and
 * map position. Every member is a field with a getter and setter, and nothing is computed or
 * checked, so each value stays at its Java default (0, false or null) until a setter runs. The
 * nested types implement Serializable so that an entity holding them can have these fields written
 * when it is serialized.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One wonder, whether it can be activated, and its owners.
 */
public class WonderEntity extends BaseEntity {

	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable; changing it makes
	 * them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8442389735155627915L;

	private Wonder wonder;
	private String wonderTitle;
	private boolean canActivateWonder;
	/**
	 * Null until set; the getter hands back this same array, not a copy, so edits by a caller show
	 * up here.
	 */
	private WonderOwnersItem[] wonderOwners;

	public Wonder getWonder() {
		return wonder;
	}

	public void setWonder(Wonder wonder) {
		this.wonder = wonder;
	}

	public String getWonderTitle() {
		return wonderTitle;
	}

	public void setWonderTitle(String wonderTitle) {
		this.wonderTitle = wonderTitle;
	}

	public boolean getCanActivateWonder() {
		return canActivateWonder;
	}

	public void setCanActivateWonder(boolean canActivateWonder) {
		this.canActivateWonder = canActivateWonder;
	}

	public WonderOwnersItem[] getWonderOwners() {
		return wonderOwners;
	}

	public void setWonderOwners(WonderOwnersItem[] wonderOwners) {
		this.wonderOwners = wonderOwners;
	}

	public static class Wonder implements Serializable {

		private static final long serialVersionUID = 1357064400917858394L;

		private int id;
		private String name;
		/**
		 * currentMaxLevel and ownLevel are separate ints; nothing here ties them together or keeps
		 * either within a range.
		 */
		private int currentMaxLevel;
		private int ownLevel;
		private String ownerName;
		private String description;
		/**
		 * Resource and MapCoordinates are null until set, so a caller must check them before
		 * reading their fields.
		 */
		private Resource resource;
		private MapCoordinates mapCoordinates;
		/**
		 * Set from outside; no code here derives it from the resource.
		 */
		private boolean isSufficientResource;
		private int stateImage;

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

		public int getCurrentMaxLevel() {
			return currentMaxLevel;
		}

		public void setCurrentMaxLevel(int currentMaxLevel) {
			this.currentMaxLevel = currentMaxLevel;
		}

		public int getOwnLevel() {
			return ownLevel;
		}

		public void setOwnLevel(int ownLevel) {
			this.ownLevel = ownLevel;
		}

		public String getOwnerName() {
			return ownerName;
		}

		public void setOwnerName(String ownerName) {
			this.ownerName = ownerName;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public Resource getResource() {
			return resource;
		}

		public void setResource(Resource resource) {
			this.resource = resource;
		}

		public MapCoordinates getMapCoordinates() {
			return mapCoordinates;
		}

		public void setMapCoordinates(MapCoordinates mapCoordinates) {
			this.mapCoordinates = mapCoordinates;
		}

		public boolean getIsSufficientResource() {
			return isSufficientResource;
		}

		public void setIsSufficientResource(boolean isSufficientResource) {
			this.isSufficientResource = isSufficientResource;
		}

		public int getStateImage() {
			return stateImage;
		}

		public void setStateImage(int stateImage) {
			this.stateImage = stateImage;
		}

		public static class Resource implements Serializable {

			private static final long serialVersionUID = -5546102519005566170L;

			private int type;
			private int amount;

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getAmount() {
				return amount;
			}

			public void setAmount(int amount) {
				this.amount = amount;
			}
		}

		public static class MapCoordinates implements Serializable {

			private static final long serialVersionUID = 4451238915740071305L;

			/**
			 * Coordinates are kept as strings, so numeric use needs parsing such as
			 * Integer.parseInt, which throws NumberFormatException on non-numeric text.
			 */
			private String x;
			private String y;

			public String getX() {
				return x;
			}

			public void setX(String x) {
				this.x = x;
			}

			public String getY() {
				return y;
			}

			public void setY(String y) {
				this.y = y;
			}
		}
	}

	public static class WonderOwnersItem implements Serializable {

		private static final long serialVersionUID = 2078312985530390647L;

		private String userName;
		private int level;
		/**
		 * isActive and own are independent flags; a JavaBeans-style reader sees getIsActive as
		 * property isActive and isOwn as property own.
		 */
		private boolean isActive;
		private boolean own;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public boolean getIsActive() {
			return isActive;
		}

		public void setIsActive(boolean isActive) {
			this.isActive = isActive;
		}

		public boolean isOwn() {
			return own;
		}

		public void setOwn(boolean own) {
			this.own = own;
		}
	}
}

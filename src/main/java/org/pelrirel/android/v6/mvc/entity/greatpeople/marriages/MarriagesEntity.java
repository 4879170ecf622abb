/*
 * Holds two independent lists. Each current marriage pairs a number with a User that carries id,
 * name, points and an Alliance. Each archived marriage has a status code, date and description
 * text, plus a smaller User of only id and name. The two nested User classes share a simple name
 * but are separate types, so code must name them through their outer class, and neither converts
 * into the other. Every level nests its own Serializable type, so a serialized graph reaches down
 * to Alliance.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The current marriages of the empire and the archive of past ones.
 */
public class MarriagesEntity extends BaseEntity {
	/**
	 * A fixed value of 1L is shared by each class here; it must be changed by hand if a change
	 * should make older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both arrays are stored by reference and stay null until set, so callers need a null check
	 * before iterating either one.
	 */
	private CurrentMarriagesItem[] currentMarriages;
	private MarriagesArchiveItem[] marriagesArchive;

	public CurrentMarriagesItem[] getCurrentMarriages() {
		return currentMarriages;
	}

	public void setCurrentMarriages(CurrentMarriagesItem[] currentMarriages) {
		this.currentMarriages = currentMarriages;
	}

	public MarriagesArchiveItem[] getMarriagesArchive() {
		return marriagesArchive;
	}

	public void setMarriagesArchive(MarriagesArchiveItem[] marriagesArchive) {
		this.marriagesArchive = marriagesArchive;
	}

	/**
	 * A current marriage: its rank and the player married to.
	 */
	public static class CurrentMarriagesItem implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Holds whatever ordering value was set; nothing here checks that numbers are unique or
		 * consecutive across the array.
		 */
		private int number;
		private User user;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public static class User implements Serializable {
			private static final long serialVersionUID = 1L;
			private int id;
			private String name;
			/**
			 * An int here, unlike the text points in SpecialEventEntity, so it can be compared or
			 * summed directly.
			 */
			private int points;
			/**
			 * Null until setAlliance is called, so callers need a null check before reading its id
			 * or name.
			 */
			private Alliance alliance;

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

			public int getPoints() {
				return points;
			}

			public void setPoints(int points) {
				this.points = points;
			}

			public Alliance getAlliance() {
				return alliance;
			}

			public void setAlliance(Alliance alliance) {
				this.alliance = alliance;
			}

			public static class Alliance implements Serializable {
				private static final long serialVersionUID = 1L;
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
	}

	/**
	 * A past marriage: how it ended, when, its description and the player.
	 */
	public static class MarriagesArchiveItem implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A bare int code with no constants defined here, so what each value means rests with the
		 * code that sets and reads it.
		 */
		private int status;
		/**
		 * Kept as text, so ordering the archive by date needs parsing first.
		 */
		private String date;
		private String description;
		private User user;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		/**
		 * A separate type from CurrentMarriagesItem.User, holding no points or alliance.
		 */
		public static class User implements Serializable {
			private static final long serialVersionUID = 1L;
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
}

/*
 * Holds one answer about the global map: the map blocks that were asked for, the player's
 * missions, and two bottom-bar values, an unread-message count and an alliance flag. Blocks sit in
 * a HashSet and are matched only by id through the overridden equals and hashCode, so a block
 * counts as one set element however many of its fields differ. Each block carries an array of map
 * objects. An object may hold an owner card and a move, which has a start point and an end point.
 * Every type here is a plain holder: setters store the reference they are given, and getters
 * return that same reference.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;
import java.util.HashSet;

import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * The blocks of the global map that were asked for, with the player's missions and the counters of
 * the bottom bar.
 */
public class GlobalMapEntity extends MissionsAbstractEntity {
	/**
	 * Java serialization compares this value with the one written into stored bytes, so changing
	 * it makes instances written before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1191262342320312844L;

	/**
	 * Holds the number the server sent; nothing here checks it against a message list or keeps it
	 * from going negative.
	 */
	private int unreadMessagesCount;
	private boolean hasAlliance;
	private Missions missions;
	/**
	 * Set membership depends on BlocksItem.equals and hashCode, which look only at id. Two blocks
	 * with id 7 and different data arrays therefore count as one element.
	 */
	private HashSet<BlocksItem> blocks;

	public int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	public void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

	public boolean hasAlliance() {
		return hasAlliance;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public Missions getMissions() {
		return missions;
	}

	public void setMissions(Missions missions) {
		this.missions = missions;
	}

	public HashSet<BlocksItem> getBlocks() {
		return blocks;
	}

	public void setBlocks(HashSet<BlocksItem> blocks) {
		this.blocks = blocks;
	}

	/**
	 * It is Serializable because the enclosing entity holds it in a field, and Java serialization
	 * needs every non-transient field value to be serializable as well.
	 */
	public static class Missions implements IMissions, Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Counts incoming attacks on the player, kept apart from the alliance count on the next
		 * field.
		 */
		private int incommingAttacks;
		private int incommingAllianceAttacks;
		/**
		 * Both arrays stay null until they are set. The getters hand back the stored array itself,
		 * so changing an element through a getter changes this entity.
		 */
		private PersonalItem[] personal;
		private AllianceItem[] alliance;

		public int getIncommingAttacks() {
			return incommingAttacks;
		}

		public void setIncommingAttacks(int incommingAttacks) {
			this.incommingAttacks = incommingAttacks;
		}

		public int getIncommingAllianceAttacks() {
			return incommingAllianceAttacks;
		}

		public void setIncommingAllianceAttacks(int incommingAllianceAttacks) {
			this.incommingAllianceAttacks = incommingAllianceAttacks;
		}

		public PersonalItem[] getPersonal() {
			return personal;
		}

		public void setPersonal(PersonalItem[] personal) {
			this.personal = personal;
		}

		public AllianceItem[] getAlliance() {
			return alliance;
		}

		public void setAlliance(AllianceItem[] alliance) {
			this.alliance = alliance;
		}

		/**
		 * Adds no fields and takes every field of the village mission item, so both screens read
		 * personal missions the same way. It declares its own serialVersionUID because each
		 * serializable class has its own.
		 */
		public static class PersonalItem extends VillageEntity.Missions.PersonalItem {
			private static final long serialVersionUID = 1L;
		}

		/**
		 * The same keys as a personal mission; the server sends no holding fields for these.
		 */
		public static class AllianceItem extends PersonalItem {
			/**
			 * As a subclass of PersonalItem, an alliance item can go anywhere a personal item of
			 * this entity is expected.
			 */
			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One block of the map, known by its int id, with the objects placed in it.
	 */
	public static class BlocksItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private DataItem[] data;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public DataItem[] getData() {
			return data;
		}

		public void setData(DataItem[] data) {
			this.data = data;
		}

		/**
		 * Blocks are equal by id, so a block loaded again replaces the one held in a set.
		 */
		@Override
		public boolean equals(Object o) {
			// A null argument, or any non-BlocksItem argument, fails the instanceof test and
			// returns false. A subclass instance with the same id counts as equal.
			return o instanceof BlocksItem && ((BlocksItem) o).id == id;
		}

		@Override
		public int hashCode() {
			// This keeps equals and hashCode consistent: equal ids give equal hashes. For example,
			// id 42 gives hash 42, so two blocks with id 42 land in the same HashSet bucket and
			// then compare equal.
			return id;
		}

		/**
		 * One object placed inside a block. Its fields are stored exactly as given, with no checks
		 * between them.
		 */
		public static class DataItem implements Serializable {
			private static final long serialVersionUID = 1L;

			private String id;
			private String subId;
			private int provinceNumber;
			private int w;
			private int h;
			private boolean isOwn;
			private boolean isOwnAlliance;
			private int type;
			private int subtype;
			private int constructionTime;
			/**
			 * Stays null unless a card is set. Callers that read it must allow for null.
			 */
			private Card card;
			/**
			 * Held as an int, not a boolean, so callers test it numerically.
			 */
			private int hasExclusive;
			/**
			 * These are boxed Integer arrays, so unlike an int[] any element may be null. Unboxing
			 * a null element into an int throws NullPointerException.
			 */
			private Integer[] border;
			private int bColor;
			private int box;
			private Integer[] provinceStatuses;
			private int specialResource;
			private String wonderImage;
			private int x;
			private int y;
			/**
			 * Stays null unless set. It holds the move's timing and its two end points.
			 */
			private Move move;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getSubId() {
				return subId;
			}

			public void setSubId(String subId) {
				this.subId = subId;
			}

			public int getProvinceNumber() {
				return provinceNumber;
			}

			public void setProvinceNumber(int provinceNumber) {
				this.provinceNumber = provinceNumber;
			}

			public int getW() {
				return w;
			}

			public void setW(int w) {
				this.w = w;
			}

			public int getH() {
				return h;
			}

			public void setH(int h) {
				this.h = h;
			}

			public boolean getIsOwn() {
				return isOwn;
			}

			public void setIsOwn(boolean isOwn) {
				this.isOwn = isOwn;
			}

			public boolean getIsOwnAlliance() {
				return isOwnAlliance;
			}

			public void setIsOwnAlliance(boolean isOwnAlliance) {
				this.isOwnAlliance = isOwnAlliance;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getSubtype() {
				return subtype;
			}

			public void setSubtype(int subtype) {
				this.subtype = subtype;
			}

			public int getConstructionTime() {
				return constructionTime;
			}

			public void setConstructionTime(int constructionTime) {
				this.constructionTime = constructionTime;
			}

			public Card getCard() {
				return card;
			}

			public void setCard(Card card) {
				this.card = card;
			}

			public int getHasExclusive() {
				return hasExclusive;
			}

			public void setHasExclusive(int hasExclusive) {
				this.hasExclusive = hasExclusive;
			}

			public Integer[] getBorder() {
				return border;
			}

			public void setBorder(Integer[] border) {
				this.border = border;
			}

			public int getBColor() {
				return bColor;
			}

			public void setBColor(int bColor) {
				this.bColor = bColor;
			}

			public int getBox() {
				return box;
			}

			public void setBox(int box) {
				this.box = box;
			}

			public Integer[] getProvinceStatuses() {
				return provinceStatuses;
			}

			public void setProvinceStatuses(Integer[] provinceStatuses) {
				this.provinceStatuses = provinceStatuses;
			}

			public int getSpecialResource() {
				return specialResource;
			}

			public void setSpecialResource(int specialResource) {
				this.specialResource = specialResource;
			}

			public String getWonderImage() {
				return wonderImage;
			}

			public void setWonderImage(String wonderImage) {
				this.wonderImage = wonderImage;
			}

			public int getX() {
				return x;
			}

			public void setX(int x) {
				this.x = x;
			}

			public int getY() {
				return y;
			}

			public void setY(int y) {
				this.y = y;
			}

			public Move getMove() {
				return move;
			}

			public void setMove(Move move) {
				this.move = move;
			}

			/**
			 * The owner details shown for a map object: name, avatar URL, points and alliance
			 * name.
			 */
			public static class Card implements Serializable {
				private static final long serialVersionUID = 1L;

				private String userName;
				private String avatarUrl;
				private int points;
				private String allianceName;

				public String getUserName() {
					return userName;
				}

				public void setUserName(String userName) {
					this.userName = userName;
				}

				public String getAvatarUrl() {
					return avatarUrl;
				}

				public void setAvatarUrl(String avatarUrl) {
					this.avatarUrl = avatarUrl;
				}

				public int getPoints() {
					return points;
				}

				public void setPoints(int points) {
					this.points = points;
				}

				public String getAllianceName() {
					return allianceName;
				}

				public void setAllianceName(String allianceName) {
					this.allianceName = allianceName;
				}
			}

			/**
			 * Groups the two timing ints with the start point and the end point. Nothing here
			 * checks elapsedSeconds against duration.
			 */
			public static class Move implements Serializable {
				private static final long serialVersionUID = 1L;

				private int duration;
				private int elapsedSeconds;
				private Start start;
				private End end;

				public int getDuration() {
					return duration;
				}

				public void setDuration(int duration) {
					this.duration = duration;
				}

				public int getElapsedSeconds() {
					return elapsedSeconds;
				}

				public void setElapsedSeconds(int elapsedSeconds) {
					this.elapsedSeconds = elapsedSeconds;
				}

				public Start getStart() {
					return start;
				}

				public void setStart(Start start) {
					this.start = start;
				}

				public End getEnd() {
					return end;
				}

				public void setEnd(End end) {
					this.end = end;
				}

				/**
				 * Start and End hold the same three ints in their own types, so neither can be
				 * passed where the other is wanted. Java serialization matches fields by name, so
				 * the different declaration order in each type has no effect.
				 */
				public static class Start implements Serializable {
					private static final long serialVersionUID = 1L;

					private int w;
					private int y;
					private int x;

					public int getW() {
						return w;
					}

					public void setW(int w) {
						this.w = w;
					}

					public int getY() {
						return y;
					}

					public void setY(int y) {
						this.y = y;
					}

					public int getX() {
						return x;
					}

					public void setX(int x) {
						this.x = x;
					}
				}

				public static class End implements Serializable {
					private static final long serialVersionUID = 1L;

					private int w;
					private int x;
					private int y;

					public int getW() {
						return w;
					}

					public void setW(int w) {
						this.w = w;
					}

					public int getX() {
						return x;
					}

					public void setX(int x) {
						this.x = x;
					}

					public int getY() {
						return y;
					}

					public void setY(int y) {
						this.y = y;
					}
				}
			}
		}
	}
}

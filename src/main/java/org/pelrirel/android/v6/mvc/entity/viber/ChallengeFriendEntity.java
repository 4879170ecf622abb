package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the friends who can be challenged.
 */
public class ChallengeFriendEntity extends BaseEntity {

	private FriendItem[] friends;
	private boolean isLastPage;

	public FriendItem[] getFriends() {
		return friends;
	}

	public void setFriends(FriendItem[] friends) {
		this.friends = friends;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	/**
	 * One friend, identified by friendId.
	 */
	public static class FriendItem implements Serializable {

		/**
		 * Declares no serialVersionUID, so Java derives one from the class shape, and any change
		 * to its members changes it.
		 */
		private String friendId;
		private String name;
		private String ioLevel;
		private String avatarUrl;

		public String getFriendId() {
			return friendId;
		}

		public void setFriendId(String friendId) {
			this.friendId = friendId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIoLevel(String ioLevel) {
			this.ioLevel = ioLevel;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		/**
		 * Equality uses friendId alone, so a friend met again on a later page is the same item.
		 */
		@Override
		public boolean equals(Object o) {
			// With a null friendId, equals returns false for every argument, the item itself
			// included.
			return o instanceof FriendItem && friendId != null
					&& friendId.equals(((FriendItem) o).getFriendId());
		}

		@Override
		public int hashCode() {
			// A null friendId hashes to 0, which keeps hashCode consistent with equals.
			return friendId == null ? 0 : friendId.hashCode();
		}
	}
}

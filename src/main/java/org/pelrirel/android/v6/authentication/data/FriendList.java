/*
 * Serializable holder for a friend list. It pairs an array of UserData with a total count that has
 * its own setter, so the two values are kept independently.
 */
package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

public class FriendList implements Serializable {
	private int totalFriendsCount;
	private UserData[] friends;

	public int getTotalFriendsCount() {
		return totalFriendsCount;
	}

	public void setTotalFriendsCount(int totalFriendsCount) {
		this.totalFriendsCount = totalFriendsCount;
	}

	public UserData[] getFriends() {
		return friends;
	}

	public void setFriends(UserData[] friends) {
		this.friends = friends;
	}
}

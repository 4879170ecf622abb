/*
 * Holds the numbers for the messages home screen: an in-alliance flag and four separate counts for
 * private, system, tribune and announcement messages, each with a getter and setter. The counts
 * are independent ints with no total kept, and all read 0 until set.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesHomeViewEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Read through getIsInAlliance, not through an is-prefixed getter.
	 */
	private boolean isInAlliance;
	private int privateCount;
	private int systemCount;
	private int tribuneCount;
	private int announcementCount;

	public boolean getIsInAlliance() {
		return isInAlliance;
	}

	public void setIsInAlliance(boolean isInAlliance) {
		this.isInAlliance = isInAlliance;
	}

	public int getPrivateCount() {
		return privateCount;
	}

	public void setPrivateCount(int privateCount) {
		this.privateCount = privateCount;
	}

	public int getSystemCount() {
		return systemCount;
	}

	public void setSystemCount(int systemCount) {
		this.systemCount = systemCount;
	}

	public int getTribuneCount() {
		return tribuneCount;
	}

	public void setTribuneCount(int tribuneCount) {
		this.tribuneCount = tribuneCount;
	}

	public int getAnnouncementCount() {
		return announcementCount;
	}

	public void setAnnouncementCount(int announcementCount) {
		this.announcementCount = announcementCount;
	}
}

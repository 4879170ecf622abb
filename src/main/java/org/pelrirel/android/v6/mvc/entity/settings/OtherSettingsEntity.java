package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The push notification settings; notifications stays null until loaded.
 */
public class OtherSettingsEntity extends BaseEntity {

	private NotificationsItem[] notifications;

	/**
	 * Returns the stored array itself, so a change to an element shows in this entity too.
	 */
	public NotificationsItem[] getNotifications() {
		return notifications;
	}

	public void setNotifications(NotificationsItem[] notifications) {
		this.notifications = notifications;
	}

	/**
	 * One kind of push notification, by its type code, and whether it is on.
	 */
	public static class NotificationsItem implements Serializable {

		/**
		 * Nothing here keeps type codes unique across items.
		 */
		private int type;
		/**
		 * Stays false, meaning off, until set.
		 */
		private boolean value;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public boolean getValue() {
			return value;
		}

		public void setValue(boolean value) {
			this.value = value;
		}
	}
}

package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

/**
 * A player's avatar and free-text description, with the ban and report flags. Gson fills it by
 * field name from the "descriptionInfo" object of the profile.
 */
public class MyProfileDescriptionEntity implements Serializable {

	/**
	 * Field names must match the JSON keys, so a renamed field stays null or false. There are no
	 * setters, so only reflection fills it.
	 */
	private String description;
	private String imageUrl;
	private boolean isAvatarBanned;
	private boolean canReportAvatar;
	private boolean canReportDescription;

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean getIsAvatarBanned() {
		return isAvatarBanned;
	}

	public boolean isCanReportAvatar() {
		return canReportAvatar;
	}

	public boolean isCanReportDescription() {
		return canReportDescription;
	}

}

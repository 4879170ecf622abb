package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply to a description or avatar update: what the server stored, each with its banned flag.
 */
public class MyProfileUpdateDescriptionEntity extends BaseEntity {

	private String description;
	/**
	 * Both banned flags stay false unless set, so a reply that omits them reads as not banned.
	 */
	private boolean isDescriptionBanned;
	/**
	 * Stays null unless the reply sets it.
	 */
	private String imageUrl;
	private boolean isAvatarBanned;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsDescriptionBanned(boolean isDescriptionBanned) {
		this.isDescriptionBanned = isDescriptionBanned;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsAvatarBanned(boolean isAvatarBanned) {
		this.isAvatarBanned = isAvatarBanned;
	}

}

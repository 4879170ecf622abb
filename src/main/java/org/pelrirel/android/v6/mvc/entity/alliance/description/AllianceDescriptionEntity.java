/*
 * Holds an alliance's description text, avatar URL, the viewer's rights flag, and banned and
 * reported flags for both the avatar and the description. Each value sits in its own mutable field
 * behind a plain getter and setter, with no checks and no derived values.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDescriptionEntity extends BaseEntity {

	private static final long serialVersionUID = -7815306008234749475L;

	private int allianceId;

	/**
	 * Null until setDescription is called, and the setter stores whatever it is given, including
	 * null or empty text.
	 */
	private String description;

	private String avatarUrl;

	private boolean hasRights;

	private boolean isAvatarBanned;

	private boolean isDescriptionBanned;

	private boolean isAvatarReported;

	private boolean isDescriptionReported;

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public boolean getHasRights() {
		return hasRights;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public boolean getIsAvatarBanned() {
		return isAvatarBanned;
	}

	public void setIsAvatarBanned(boolean isAvatarBanned) {
		this.isAvatarBanned = isAvatarBanned;
	}

	public boolean getIsDescriptionBanned() {
		return isDescriptionBanned;
	}

	public void setIsDescriptionBanned(boolean isDescriptionBanned) {
		this.isDescriptionBanned = isDescriptionBanned;
	}

	/**
	 * Unlike the getIs accessors above, this pair uses the is-prefix bean pattern, so JavaBeans
	 * introspection names the property avatarReported rather than isAvatarReported; keep that in
	 * mind before renaming either style.
	 */
	public boolean isAvatarReported() {
		return isAvatarReported;
	}

	public void setAvatarReported(boolean isAvatarReported) {
		this.isAvatarReported = isAvatarReported;
	}

	public boolean isDescriptionReported() {
		return isDescriptionReported;
	}

	public void setDescriptionReported(boolean isDescriptionReported) {
		this.isDescriptionReported = isDescriptionReported;
	}

}

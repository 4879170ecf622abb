/*
 * Adds only the description text to the shared response fields; the text stays null until
 * setDescription is called.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The alliance description as it is edited.
 */
public class AllianceDescriptionEditEntity extends BaseEntity {
	private static final long serialVersionUID = -1830647782211546904L;
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

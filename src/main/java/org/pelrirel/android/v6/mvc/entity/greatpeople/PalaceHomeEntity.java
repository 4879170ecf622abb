/*
 * Holds two flags, one for whether a tutorial is in progress and one for whether an archive is
 * available, as a serializable entity whose getters and setters only store and return them.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PalaceHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 6768259990482140049L;

	private boolean inTutorial;
	private boolean isArchiveAvailable;

	public boolean getInTutorial() {
		return inTutorial;
	}

	public void setInTutorial(boolean inTutorial) {
		this.inTutorial = inTutorial;
	}

	public boolean getIsArchiveAvailable() {
		return isArchiveAvailable;
	}

	public void setIsArchiveAvailable(boolean isArchiveAvailable) {
		this.isArchiveAvailable = isArchiveAvailable;
	}
	
}

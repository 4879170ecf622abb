/*
 * Carries one flag, hasHoldingOnSpecialResource, which reads false until its setter runs. The
 * fixed serialVersionUID must stay unchanged for earlier serialized copies to load.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEntity extends BaseEntity {

	private static final long serialVersionUID = -8744588133253032850L;

	private boolean hasHoldingOnSpecialResource;

	public boolean getHasHoldingOnSpecialResource() {
		return hasHoldingOnSpecialResource;
	}

	public void setHasHoldingOnSpecialResource(
			boolean hasHoldingOnSpecialResource) {
		this.hasHoldingOnSpecialResource = hasHoldingOnSpecialResource;
	}

}

/*
 * Result entity for an infiltration attempt; it holds only the success flag, which defaults to
 * false.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfiltrateSpiesEntity extends BaseEntity {

	private boolean isSuccessfull;
	
	public boolean getIsSuccessfull() {
		return isSuccessfull;
	}
	
	public void setIsSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}
}

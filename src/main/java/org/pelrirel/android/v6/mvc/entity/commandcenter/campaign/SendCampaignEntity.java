package org.pelrirel.android.v6.mvc.entity.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Result of sending an army on a campaign.
 */
public class SendCampaignEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean defaults to false, so an unset result reads the same as a failed send.
	 */
	private boolean success;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

/*
 * Serializable holder pairing a view id and title with an Error; unlike the other entities it does
 * not extend BaseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.phonegap;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.Error;

public class PhoneGapEntity implements Serializable {

	private static final long serialVersionUID = -8926264893243690961L;
	private String viewId;
	private String viewTitle;
	/**
	 * This is the imported entity Error, which shadows java.lang.Error throughout the file.
	 */
	private Error error;

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getViewTitle() {
		return viewTitle;
	}

	public void setViewTitle(String viewTitle) {
		this.viewTitle = viewTitle;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}

/*
 * Adds to the base controller a RefreshParentViewListener held for subclasses. It stays null until
 * setRefreshParentListener is called, so a subclass that uses it must check for null or require
 * that call first.
 */
package org.pelrirel.android.v6.mvc.controller;

import org.pelrirel.android.v6.dialog.BaseDialog;

public abstract class AbstractDialogController extends AbstractController {

	// ======================================================
	// Fields
	// ======================================================

	protected BaseDialog.RefreshParentViewListener refreshParentListener;

	// ======================================================
	// Methods
	// ======================================================

	public void setRefreshParentListener(BaseDialog.RefreshParentViewListener refreshParentListener) {
		this.refreshParentListener = refreshParentListener;
	}

}

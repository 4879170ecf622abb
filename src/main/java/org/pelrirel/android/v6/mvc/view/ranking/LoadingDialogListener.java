/*
 * Single-method callback for hiding a loading dialog.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

public interface LoadingDialogListener {
	public void hideLoadingDialog();
}

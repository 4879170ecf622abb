/*
 * Contract for inflating a screen's layout into a root and naming its base layout.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract interface ViewState {
	public View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId);

	public int getViewBaseLayoutId();
}

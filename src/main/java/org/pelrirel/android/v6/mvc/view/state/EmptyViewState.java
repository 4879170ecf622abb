/*
 * View state with no base layout: inflateView builds a fresh relative layout with the view_root
 * id, inflates the requested layout into it and returns that wrapper, while getViewBaseLayoutId
 * returns 0.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

public class EmptyViewState implements ViewState {
	private final Context ctx;

	public EmptyViewState(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {
		IORelativeLayout rootView = new IORelativeLayout(ctx);
		rootView.setId(R.id.view_root);
		return inflater.inflate(viewLayoutId, rootView);
	}

	@Override
	public int getViewBaseLayoutId() {
		return 0;
	}
}

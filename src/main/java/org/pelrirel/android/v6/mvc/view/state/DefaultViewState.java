/*
 * Standard view state: inflates a layout into the given root and chooses a base layout from
 * premium and scrollable flags set at construction.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

public class DefaultViewState implements ViewState {
	private boolean shouldBeScrollable;
	private boolean isPremium;

	public DefaultViewState(boolean isPremium, boolean shouldBeScrollable) {
		this.shouldBeScrollable = shouldBeScrollable;
		this.isPremium = isPremium;
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {

		View viewChild = inflater.inflate(viewLayoutId, root);
		// With a root, inflate returns the root itself, so the newly attached view is taken as its
		// last child.
		if (null != root) {
			int lastChildIndex = root.getChildCount() - 1;
			viewChild = root.getChildAt(lastChildIndex);
		}
		return viewChild;
	}

	@Override
	public int getViewBaseLayoutId() {
		// Premium wins over scrollable.
		return isPremium ? R.layout.view_base_premium
				: (shouldBeScrollable ? R.layout.view_base_default
						: R.layout.view_base_default_non_scrollable);
	}
}

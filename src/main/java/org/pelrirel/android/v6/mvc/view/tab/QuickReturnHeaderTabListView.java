/*
 * Base for list screens with a quick-return header that can live inside a tab. While isInTabHost
 * is true, its default, the init steps hide the view's own title bar, top bar and tab bar and
 * clear tablet padding after the superclass builds them. Loading, enabling and disabling are
 * forwarded to the tab listener when one is set.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.QuickReturnHeaderListView;

public abstract class QuickReturnHeaderTabListView<E extends Serializable, C extends IOController,LI extends Serializable>
		extends QuickReturnHeaderListView<E, C,LI> implements IOTab<E, C> {
	protected TabView.IOTabListener tabListener;
	protected boolean isInTabHost = true;

	/**
	 * Must be set before the init methods run to change which bars are hidden.
	 */
	public void setInTabHost(boolean inTabHost) {
		isInTabHost = inTabHost;
	}

	@Override
	protected void initViewTitle(ViewGroup root) {
		super.initViewTitle(root);
		if (isInTabHost) {
			hideTitleBar();
		}
	}

	@Override
	protected void initHeader(LayoutInflater inflater, ViewGroup root) {
		super.initHeader(inflater, root);
		if (isInTabHost) {
			hideDefaultTopBar();
		}
	}

	@Override
	protected void initContainers(ViewGroup root) {
		super.initContainers(root);
		if (isInTabHost) {
			hideTabBar();
			clearTabletFramePadding();
		}
	}

	@Override
	public void initTabUI(View rootView) {
		super.invokeInitUI(rootView);
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	public int getViewLayoutId() {
		return super.getViewLayoutId();
	}

	@Override
	public void updateTab(Serializable rawEntity, Bundle params) {
		// The cast is unchecked, so an entity of the wrong type is not caught here; params is
		// stored before update so the update can read it.
		@SuppressWarnings("unchecked")
		E entity = (E) rawEntity;
		this.params = params;
		update(entity);
	}

	public void hideLoadingDialog() {
		if (tabListener != null) {
			tabListener.hideLoadingDialog();
		}
	}

	@Override
	public void enableRoot() {
		super.enableRoot();
		if (tabListener != null) {
			tabListener.enableRoot();
		}
	}

	@Override
	protected void disableRoot() {
		if (tabListener != null) {
			tabListener.disableRoot();
		}
	}

	@Override
	public void onTabWillBeChanged(
			Bundle params,
			IOTab<? extends Serializable, ? extends IOController> tabView) {

	}

	@Override
	public void setTabListener(TabView.IOTabListener tabListener) {
		this.tabListener = tabListener;
	}

	public abstract boolean isSwipable();
}

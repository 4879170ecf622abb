/*
 * Base for list screens that can sit as a tab inside TabHostView. While isInTabHost is true, which
 * is the default, it hides its own title bar, top bar and tab bar and clears tablet frame padding,
 * leaving that chrome to the host. Loading and root-enable calls are forwarded to the host through
 * the IOTabListener set by setTabListener.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public abstract class TabListView<E extends Serializable, C extends IOController, LI extends Serializable>
		extends AbstractListView<E, C, LI> implements IOTab<E, C> {

	protected TabView.IOTabListener tabListener;
	protected boolean isInTabHost = true;

	public void setInTabHost(boolean isInTabHost) {
		this.isInTabHost = isInTabHost;
	}

	@Override
	protected void initViewTitle(ViewGroup view) {
		super.initViewTitle(view);
		if (isInTabHost) {
			hideTitleBar();
		}
	}

	@Override
	protected void initHeader(LayoutInflater inflater, ViewGroup view) {
		super.initHeader(inflater, view);
		if (isInTabHost) {
			hideDefaultTopBar();
		}
	}

	@Override
	protected void initContainers(ViewGroup view) {
		super.initContainers(view);
		if (isInTabHost) {
			hideTabBar();
			clearTabletFramePadding();
		}
	}

	@Override
	public void initTabUI(View view) {
		// The host calls this from its own initUI to run this list's normal UI setup.
		super.invokeInitUI(view);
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
		// The cast is unchecked, so an entity of the wrong type surfaces only where it is used.
		@SuppressWarnings("unchecked")
		E entity = (E) rawEntity;
		// Takes the host's params before updating.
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

	/**
	 * Unlike enableRoot, this does not call super, so only the listener's disableRoot runs.
	 */
	@Override
	protected void disableRoot() {
		if (tabListener != null) {
			tabListener.disableRoot();
		}
	}

	@Override
	public void onTabWillBeChanged(Bundle params,
			IOTab<? extends Serializable, ? extends IOController> targetTab) {
	}

	@Override
	public void setTabListener(TabView.IOTabListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public abstract boolean isSwipable();

}
